/*
 * Timer task that finishes VideoActivity when it runs on the timer's thread.
 */
package com.dradevio.beidagongxue.video;

import java.util.TimerTask;

class FinishTask extends TimerTask {

    final VideoActivity activity;

    FinishTask(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
