/*
 * Splash screen: it shows the start layout, reads the stored user, turns on Umeng encryption and
 * posts SplashRunnable to run 1.5 seconds later. onResume and onPause report the page to PageIO
 * and MobclickAgent before calling through to super.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import analytics.page.lifecycle.tracker.PageIO;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.umeng.analytics.MobclickAgent;

public class AppStrartActivity extends BaseActivity {

	User user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.app_start_layout, null);
		setContentView(view);
		user = Apps.getInstance().getUserInfo();
		MobclickAgent.enableEncrypt(true);
		// The Handler is tied to the creating thread's looper, so SplashRunnable runs on that
		// thread after a 1500 ms delay.
		new Handler().postDelayed(new SplashRunnable(this), 1500);
	}

	@Override
	protected void onResume() {
		PageIO.onResume(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		PageIO.onPause(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
