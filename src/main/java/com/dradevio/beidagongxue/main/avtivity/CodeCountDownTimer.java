/*
 * Shows a countdown on a Register2Activity's resend text. Each tick shows the whole seconds left
 * and keeps the text disabled. When the countdown finishes, the prompt is restored and the text is
 * enabled again.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

	final Register2Activity activity;

	public CodeCountDownTimer(Register2Activity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resendText.setText("收不到验证码?");
		activity.resendText.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59,400 ms left is shown as 59 seconds.
		activity.resendText.setText("接送短信大约需要"
				+ millisUntilFinished / 1000 + "秒");
		activity.resendText.setEnabled(false);
	}
}
