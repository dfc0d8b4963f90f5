/*
 * Restores the activity's window alpha to 1.0 (fully opaque) whenever the popup window it is
 * attached to closes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.PopupWindow;

//close popupWindow listener
class AboutDismissListener implements PopupWindow.OnDismissListener {
    final AboutActivity activity;

    AboutDismissListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        //set background alpha
        activity.setWindowAlpha(1.0f);
    }
}
