/*
 * Opens NotifyEditRepeat for a result with request code 2, which lets the activity's result
 * handler tell it apart from the name screen's code 1.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

class EditRepeatClickListener implements View.OnClickListener {
    final NotifyEditActivity activity;

    EditRepeatClickListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //start repeat activity
        Intent intent = new Intent(activity.context, NotifyEditRepeat.class);
        activity.startActivityForResult(intent, 2);
    }
}
