/*
 * Feeds business messages to VideoActivity by posting a BusinessMessageHandler on the activity's
 * handler; plain messages are ignored.
 */
package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.listener.MessageListener;

class BusinessMessageListener implements MessageListener {

    final VideoActivity activity;

    BusinessMessageListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onMessage(Msg message) {
    }

    @Override
    public void onBusinessMessage(BuinessMessage message) {
        // Posting moves the view updates off the caller's thread onto the thread of
        // activity.handler.
        activity.handler.post(new BusinessMessageHandler(this, message));
    }
}
