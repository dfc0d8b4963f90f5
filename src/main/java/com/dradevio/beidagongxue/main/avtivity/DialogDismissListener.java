/*
 * Dialog button handler that closes the dialog and re-enables the next button, which
 * SendCodeClickListener disables just before the confirm dialog is shown.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final Register1Activity activity;

    DialogDismissListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface confirmDialog, int which) {
        confirmDialog.dismiss();

        //enable button
        activity.nextButton.setEnabled(true);
    }
}
