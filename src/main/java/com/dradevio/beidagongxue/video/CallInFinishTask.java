/*
 * Timer task that closes the incoming-call activity when the timer fires.
 */
package com.dradevio.beidagongxue.video;

import java.util.TimerTask;

class CallInFinishTask extends TimerTask {

    final CallInActivity callInActivity;

    CallInFinishTask(CallInActivity callInActivity) {
        this.callInActivity = callInActivity;
    }

    @Override
    public void run() {
        // Runs on the Timer's background thread, not the UI thread.
        callInActivity.finish();
    }
}
