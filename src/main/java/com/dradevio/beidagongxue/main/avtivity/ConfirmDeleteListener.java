/*
 * Confirm-button handler for a delete dialog: it asks the activity to delete the event with the
 * stored guid at the stored list position, then dismisses the dialog. The guid, position and
 * dialog are fixed when the listener is built for one row.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final String eventGuid;
    private final int position;
    private final Dialog dialog;

    ConfirmDeleteListener(NotifyActivity activity, String eventGuid, int position, Dialog dialog) {
        this.activity = activity;
        this.eventGuid = eventGuid;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //delete notify
        activity.deleteNotify(this.eventGuid, this.position);

        //dismiss dialog
        dialog.dismiss();
    }
}
