package com.dradevio.beidagongxue.main.avtivity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's screens: keeps the activity on ActivityStack while it exists.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	/** 返回按钮，布局里用 android:onClick="back" 调用 */
	public void back(View v) {
		finish();
	}
}
