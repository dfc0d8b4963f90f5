/*
 * Turns an exit cancel event into a toggle of VideoActivity's bottom bar; nothing else happens on
 * cancel.
 */
package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.overall.widget.OnCancelListener;

class VideoExitListener implements OnCancelListener {

    final VideoActivity activity;

    VideoExitListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onCancel() {
        activity.toggleBottomBar();
    }
}
