/*
 * Checks the password entry before Register3Activity.submitRegister sends it. An empty password
 * only shows a toast. registerButton is disabled before the network check and re-enabled if there
 * is no network, so it stays disabled only after submitRegister has been called.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class Register3SubmitListener implements OnClickListener {

	final Register3Activity activity;

	Register3SubmitListener(Register3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String password = activity.passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(activity.context, "密码不能为空");
		} else {
			activity.registerButton.setEnabled(false);
			if (!NetworkUtils.isNetworkAvailable(activity.context)) {
				ToastUtil.showToast(activity.context, "请检查网络是否正常连接");
				activity.registerButton.setEnabled(true);
			} else {
				activity.submitRegister(password);
			}
		}
	}
}
