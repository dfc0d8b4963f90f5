/*
 * Updates the login button's background on every text change, using the click drawable only while
 * both the user name and the password are non-empty.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dradevio.beidagongxue.R;

class LoginButtonWatcher implements TextWatcher
{
  final LoginInActivity activity;

  LoginButtonWatcher(LoginInActivity loginInActivity)
  {
    this.activity = loginInActivity;
  }

  public void afterTextChanged(Editable editable)
  {
    // Only the background changes, not the enabled state. Both fields are read from the activity
    // rather than from the editable passed in.
    if ((!TextUtils.isEmpty(this.activity.userNameInput.getText().toString())) && (!TextUtils.isEmpty(this.activity.passwordInput.getText().toString())))
      this.activity.loginButton.setBackgroundResource(R.drawable.login_button_click);
    else
      this.activity.loginButton.setBackgroundResource(R.drawable.login_button_default);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
