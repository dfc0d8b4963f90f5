/*
 * Checks the new password before ReviseCodeActivity.submitNewPassword sends it. An empty entry
 * only shows a toast. Otherwise submitButton is disabled, then re-enabled if there is no network.
 * If there is a network, the shared loading dialog is shown before the call, and
 * ReviseCodeCallback dismisses it in each of its outcomes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class ReviseCodeSubmitListener implements OnClickListener {

	final ReviseCodeActivity activity;

	ReviseCodeSubmitListener(ReviseCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String password = activity.passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(activity.context, "密码不能为空");
		} else {
			activity.submitButton.setEnabled(false);
			if (!NetworkUtils.isNetworkAvailable(activity.context)) {
				ToastUtil.showToast(activity.context, "请检查网络是否正常连接");
				activity.submitButton.setEnabled(true);
			} else {
				LoadingDialog.getInstance().show(activity.context, "修改中...");
				activity.submitNewPassword(password);
			}
		}
	}
}
