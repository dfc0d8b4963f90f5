/*
 * Approves a pending member request: a click shows a loading dialog, then asks the home activity
 * to send a relation update with status 1 for the user this listener holds.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

class ApproveClickListener implements View.OnClickListener {
    final MyHomeActivity activity;
    private final User user;

    ApproveClickListener(MyHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public void onClick(View v) {
        LoadingDialog.getInstance().show(activity.context, "审核中...");
        activity.sendRelationUpdate(1, user);
    }
}
