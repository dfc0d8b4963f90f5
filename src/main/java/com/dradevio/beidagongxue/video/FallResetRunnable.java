/*
 * Ends a fall alert: it clears fallAlertShowing so the next fall message can show again, and hides
 * and pauses the animation.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

class FallResetRunnable implements Runnable {
    final BusinessMessageHandler handler;

    FallResetRunnable(BusinessMessageHandler businessMessageHandler) {
        handler = businessMessageHandler;
    }

    @Override
    public void run() {
        handler.listener.activity.fallAlertShowing = false;
        handler.listener.activity.dropGifView.setVisibility(View.GONE);
        handler.listener.activity.dropGifView.setPaused(true);
    }
}
