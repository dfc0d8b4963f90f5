/*
 * Checks the verification-code entry before it is sent. An empty field, or no network, only shows
 * a toast. Otherwise verifyButton is disabled before verifyCode runs, so a second tap cannot
 * resend until the button is re-enabled, as Register2Callback does in each of its outcomes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

/**
 * 提交验证码进行验证的点击事件监听
 */
class Register2NextClickListener implements OnClickListener {

	final Register2Activity activity;

	Register2NextClickListener(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String code = activity.codeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(activity.context, "主人，您还没有告诉我验证码呢");
		} else {
			if (!NetworkUtils.isNetworkAvailable(activity.context)) {
				ToastUtil.showToast(activity.context, "请检查网络是否正常连接");
			} else {
				activity.verifyButton.setEnabled(false);
				activity.verifyCode(code);
			}
		}
	}
}
