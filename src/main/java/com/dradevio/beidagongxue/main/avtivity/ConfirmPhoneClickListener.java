package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

class ConfirmPhoneClickListener implements DialogInterface.OnClickListener {
    final Register1Activity activity;
    private final String phone;

    ConfirmPhoneClickListener(Register1Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the code to the phone captured when the dialog was built, then closes the
        // dialog.
        activity.sendSmsCode(this.phone);

        //dismiss dialog
        dialog.dismiss();
    }
}
