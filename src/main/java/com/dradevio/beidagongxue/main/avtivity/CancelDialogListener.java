/*
 * Dialog button handler that cancels its dialog, which, unlike dismiss, also runs the dialog's
 * cancel listener if one is set.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final NotifyEditActivity activity;

    CancelDialogListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
