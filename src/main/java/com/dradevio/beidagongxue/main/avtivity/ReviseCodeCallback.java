/*
 * Handles the reply to the password change sent from ReviseCodeActivity. Every callback dismisses
 * the shared loading dialog. submitButton is re-enabled on error, on a non-200 code and on a reply
 * that cannot be parsed. It is not re-enabled in onCancelled or onFinished.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.util.Log;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class ReviseCodeCallback implements Callback.CommonCallback<String> {

	final ReviseCodeActivity activity;

	ReviseCodeCallback(ReviseCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		handleResponse(response);
	}

	/**
	 * Code 200 saves activity.user to the application and closes the screen. Other codes show msg
	 * and, like an unparsable reply, re-enable submit.
	 */
	public void handleResponse(String response) {
		// Logs the full raw reply under the tag "tag" before anything is parsed.
		Log.i("tag", "网络上传的数据的内容是:" + response);
		LoadingDialog.getInstance().dismiss();
		try {
			JSONObject object = new JSONObject(response);
			// A missing or non-numeric code throws into the catch, which re-enables submit so the
			// user can try again.
			int code = Integer.parseInt(object.getString("code"));
			String msg = object.getString("msg");
			if (code == 200) {
				// activity.user is saved as it is. No user data is read from the reply.
				Apps.getInstance().saveUser(activity.user);// 成功更新用户对象信息
				ToastUtil.showToast(activity.context, "密码修改成功");
				activity.finish();
			} else {
				ToastUtil.showToast(activity.context, msg);
				activity.submitButton.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		LoadingDialog.getInstance().dismiss();
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showToast(activity.context, "请求失败");
		activity.submitButton.setEnabled(true);
	}

	@Override
	public void onFinished() {
		LoadingDialog.getInstance().dismiss();
	}
}
