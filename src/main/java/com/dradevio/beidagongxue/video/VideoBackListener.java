/*
 * Cancel callback that toggles VideoActivity's bottom bar and does no other cancel work.
 */
package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.overall.widget.OnCancelListener;

class VideoBackListener implements OnCancelListener {

    final VideoActivity activity;

    VideoBackListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onCancel() {
        activity.toggleBottomBar();
    }
}
