/*
 * Runnable that hides VideoActivity's notice layout, so the hide can be posted or delayed on a
 * handler.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

class HideViewRunnable implements Runnable {

    final VideoActivity activity;

    HideViewRunnable(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void run() {
        activity.noticeLayout.setVisibility(View.GONE);
    }
}
