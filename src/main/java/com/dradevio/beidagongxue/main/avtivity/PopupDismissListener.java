/*
 * When the popup closes, sets UserInfoActivity's window alpha back to 1, so the window is fully
 * opaque again.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final UserInfoActivity activity;

    PopupDismissListener(UserInfoActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
