/*
 * Keeps registerButton in step with the password field. An empty field makes the button
 * unclickable and gives it the default background. Any text makes it clickable again with the
 * click background.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dradevio.beidagongxue.R;

class Register3TextWatcher implements TextWatcher {

	final Register3Activity activity;

	Register3TextWatcher(Register3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only clickability and background change here. The enabled state is set by the submit
		// listener and the callback.
		if (TextUtils.isEmpty(s)) {
			activity.registerButton.setClickable(false);
			activity.registerButton.setBackgroundResource(R.drawable.login_button_default);
		} else {
			activity.registerButton.setClickable(true);
			activity.registerButton.setBackgroundResource(R.drawable.login_button_click);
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
