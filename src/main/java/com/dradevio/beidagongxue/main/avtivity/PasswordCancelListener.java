/*
 * A dialog button listener built with a UserInfoActivity. onClick ignores which button fired and
 * does nothing to the activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog.
 */
class PasswordCancelListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    PasswordCancelListener(UserInfoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
