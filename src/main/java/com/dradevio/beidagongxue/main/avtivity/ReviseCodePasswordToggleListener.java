/*
 * Switches ReviseCodeActivity's password field between shown and hidden text. It keeps the
 * showPasswordText icon matching activity.showPassword, so the flag, the icon and the input type
 * always change together.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import com.dradevio.beidagongxue.R;

class ReviseCodePasswordToggleListener implements OnClickListener {

	final ReviseCodeActivity activity;

	ReviseCodePasswordToggleListener(ReviseCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Flips the flag. Both states use the text class: visible with the visible-password
		// variation, hidden with the password variation.
		activity.showPassword = !activity.showPassword;
		if (activity.showPassword) {
			activity.showPasswordText.setBackgroundResource(R.drawable.login_password_open);
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.showPasswordText.setBackgroundResource(R.drawable.login_password_close);
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Focus is requested and the cursor is placed after the last character, so typing
		// continues at the end. For example, an 8-character password gives setSelection(8).
		activity.passwordInput.requestFocus();
		activity.passwordInput.setSelection(activity.passwordInput.getText()
				.toString().length());
	}
}
