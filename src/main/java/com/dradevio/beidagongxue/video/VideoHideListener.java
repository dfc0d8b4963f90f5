/*
 * Finish callback for the hide event: each call flips VideoActivity's bottom bar through
 * toggleBottomBar, with no other effect.
 */
package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.overall.widget.OnFinishListener;

class VideoHideListener implements OnFinishListener {

    final VideoActivity activity;

    VideoHideListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onFinish() {
        activity.toggleBottomBar();
    }
}
