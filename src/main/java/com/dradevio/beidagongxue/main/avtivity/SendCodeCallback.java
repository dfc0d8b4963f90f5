/*
 * Handles the reply to a request that sends a verification code for Register2Activity. Success
 * starts a CodeCountDownTimer, stored in activity.countDownTimer, which keeps the resend text
 * disabled until it runs out. A non-200 code, an unparsable reply and a network error all
 * re-enable verifyButton. onCancelled and onFinished do nothing.
 */
package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 提交手机号码后的回调方法
 */
class SendCodeCallback implements Callback.CommonCallback<String> {

	final Register2Activity activity;

	SendCodeCallback(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		handleResponse(response);
	}

	/**
	 * Code 200 starts the resend countdown. Any other code shows msg and re-enables the verify
	 * button; an unparsable reply does so as a network error does.
	 */
	public void handleResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			int code = Integer.parseInt(object.getString("code"));
			String msg = object.getString("msg");
			if (code == 200) {
				// 1000 * 60 gives a 60,000 ms countdown with 1,000 ms ticks, so the resend text
				// counts down about one second per tick.
				activity.countDownTimer = new CodeCountDownTimer(activity,
						1000 * 60, 1000);
				activity.countDownTimer.start();
			} else {
				ToastUtil.showToast(activity.context, msg);
				activity.verifyButton.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity.context, "发送失败");
			activity.verifyButton.setEnabled(true);
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		ToastUtil.showToast(activity.context, "发送失败");
		activity.verifyButton.setEnabled(true);
	}

	@Override
	public void onFinished() {
	}
}
