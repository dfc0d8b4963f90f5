/*
 * Keeps verifyButton in step with the code field. An empty field makes the button unclickable and
 * gives it the default background. Any text makes it clickable again with the click background.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dradevio.beidagongxue.R;

class Register2TextWatcher implements TextWatcher {

	final Register2Activity activity;

	Register2TextWatcher(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only clickability and background change here. The enabled state is set separately by the
		// click listener and the callbacks.
		if (TextUtils.isEmpty(s)) {
			activity.verifyButton.setClickable(false);
			activity.verifyButton.setBackgroundResource(R.drawable.login_button_default);
		} else {
			activity.verifyButton.setClickable(true);
			activity.verifyButton.setBackgroundResource(R.drawable.login_button_click);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
