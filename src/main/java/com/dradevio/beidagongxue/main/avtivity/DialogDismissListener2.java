package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    DialogDismissListener2(UserInfoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
