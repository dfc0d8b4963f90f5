/*
 * Runs both checks after every edit, reading both fields from the activity rather than from the
 * editable passed in, and keeps no state of its own.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dradevio.beidagongxue.R;

/**
 * Watches the user name field. It keeps the clear-name icon and the login button background in step
 * with the current text.
 */
class LoginInputWatcher implements TextWatcher {
	final LoginInActivity activity;

	LoginInputWatcher(LoginInActivity loginInActivity) {
		this.activity = loginInActivity;
	}

	public void afterTextChanged(Editable editable) {
		// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when the
		// first character is typed or the last is deleted.
		if (activity.userNameInput.getText().toString().length() == 0)
			activity.clearNameButton.setVisibility(View.INVISIBLE);
		else
			activity.clearNameButton.setVisibility(View.VISIBLE);
		// This is the same rule as LoginButtonWatcher, so whichever field changes last sets the
		// background.
		if ((!TextUtils.isEmpty(activity.userNameInput.getText().toString()))
				&& (!TextUtils.isEmpty(activity.passwordInput.getText().toString())))
			activity.loginButton.setBackgroundResource(R.drawable.login_button_click);
		else
			activity.loginButton.setBackgroundResource(R.drawable.login_button_default);
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
