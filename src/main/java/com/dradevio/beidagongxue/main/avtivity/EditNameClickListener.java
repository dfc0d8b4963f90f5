/*
 * Opens NotifyEditName for a result with request code 1. NameConfirmClickListener sends the
 * entered text back there under the "data" extra.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

class EditNameClickListener implements View.OnClickListener {
    final NotifyEditActivity activity;

    EditNameClickListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //start name activity
        Intent intent = new Intent(activity.context, NotifyEditName.class);
        activity.startActivityForResult(intent , 1);
    }
}
