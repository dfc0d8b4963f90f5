/*
 * Handles the server reply to the phone-number step sent from Register1Activity. If the reply's
 * code is 200, it opens Register2Activity and passes the phone number and the activity's type as
 * extras. Any other code shows the reply's msg as a toast. Every callback path, including error,
 * cancel and finish, dismisses the shared loading dialog and re-enables nextButton, so the user
 * can submit again.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 注册界面提交手机号码的回调
 */
class Register1Callback implements Callback.CommonCallback<String> {

	/**
	 * Phone number that is passed on to the next screen as the "phone" extra.
	 */
	private final String phone;
	final Register1Activity activity;

	Register1Callback(Register1Activity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		activity.nextButton.setEnabled(true);
		LoadingDialog.getInstance().dismiss();
		try {
			JSONObject object = new JSONObject(response);
			// code is read as a string and then parsed. A missing key or a non-numeric value
			// throws into the catch, which only prints the stack trace.
			int code = Integer.parseInt(object.getString("code"));
			String msg = object.getString("msg");
			if (code == 200) {
				Intent intent = new Intent(activity.context,
						Register2Activity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("type", activity.type);
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast(activity.context, msg);
				activity.nextButton.setEnabled(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		LoadingDialog.getInstance().dismiss();
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showToast(activity.context, "登录失败");
		activity.nextButton.setEnabled(true);
	}

	@Override
	public void onFinished() {
		LoadingDialog.getInstance().dismiss();
		activity.nextButton.setEnabled(true);
	}
}
