/*
 * Keeps the next button's clickability and background in step with the phone field. Empty text
 * makes the button unclickable with login_button_default, and any text makes it clickable with
 * login_button_click. Only clickability is set here, while SendCodeClickListener and
 * DialogDismissListener change the separate enabled flag.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dradevio.beidagongxue.R;

class PhoneTextWatcher implements TextWatcher {
    final Register1Activity activity;

    PhoneTextWatcher(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable input) {
        if (TextUtils.isEmpty(input)) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.login_button_default);

        } else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.login_button_click);

        }
    }
}
