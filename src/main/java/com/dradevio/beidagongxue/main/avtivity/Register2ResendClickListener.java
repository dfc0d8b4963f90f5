/*
 * Passes a click on the resend control to Register2Activity.resendCode. The listener keeps no
 * state of its own.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.view.View.OnClickListener;

class Register2ResendClickListener implements OnClickListener {

	final Register2Activity activity;

	Register2ResendClickListener(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.resendCode();
	}
}
