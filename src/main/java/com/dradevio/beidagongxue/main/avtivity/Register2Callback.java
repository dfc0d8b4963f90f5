/*
 * Handles the server's verdict on the verification code sent from Register2Activity. Code 200
 * opens Register3Activity and passes that activity's phone and type. Other codes show msg as a
 * toast. verifyButton is re-enabled on every path, including cancel, error and finish. Only
 * onError adds its own failure toast.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;

import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class Register2Callback implements Callback.CommonCallback<String> {

	final Register2Activity activity;

	Register2Callback(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		activity.verifyButton.setEnabled(true);
		try {
			JSONObject object = new JSONObject(response);
			// A missing or non-numeric code throws into the catch, which prints the trace and
			// shows no toast.
			int code = Integer.parseInt(object.getString("code"));
			String msg = object.getString("msg");
			if (code == 200) {
				Intent intent = new Intent(activity.context,
						Register3Activity.class);
				intent.putExtra("phone", activity.phone);
				intent.putExtra("type", activity.type);
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast(activity.context, msg);
				activity.verifyButton.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		activity.verifyButton.setEnabled(true);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		ToastUtil.showToast(activity.context, "提交失败");
		activity.verifyButton.setEnabled(true);
	}

	@Override
	public void onFinished() {
		activity.verifyButton.setEnabled(true);
	}
}
