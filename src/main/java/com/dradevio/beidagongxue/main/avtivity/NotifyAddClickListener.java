/*
 * Opens the notification editor with no data extra, for a new entry, under request code 1, the
 * same code the item click uses to view an entry.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

class NotifyAddClickListener implements View.OnClickListener {
    final NotifyActivity activity;

    NotifyAddClickListener(NotifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity.context, NotifyEditActivity.class),
                1);
    }
}
