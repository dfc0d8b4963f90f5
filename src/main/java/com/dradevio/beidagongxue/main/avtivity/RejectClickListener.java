/*
 * Rejects a pending member request: a click shows a loading dialog, then asks the home activity to
 * send a relation update with status 3 for the user this listener holds.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

class RejectClickListener implements View.OnClickListener {
    final MyHomeActivity activity;
    private final User user;

    RejectClickListener(MyHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public void onClick(View v) {
        LoadingDialog.getInstance().show(activity.context, "拒绝中...");
        activity.sendRelationUpdate(3, user);
    }
}
