/*
 * Click handler that switches a connected video call to remote mode: it sets isRemoteMode, sends
 * the robot a "change_remote" order and re-applies the layout. Clicks before the call connects do
 * nothing.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;

class VideoCallClickListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoCallClickListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isCallConnected) {
            // isRemoteMode also gates the obstacle-marker updates in BusinessMessageHandler.
            activity.isRemoteMode = true;
            Msg msg = new Msg();
            msg.setModule("video_call");
            msg.setFeatures("video_call");
            msg.setAction("change_remote");
            msg.setProperty("order");
            msg.setSender(activity.senderJid);
            MessageSender.getInstance().sendViaService(msg, activity.context);
            activity.applyLayoutMode();
        }
    }
}
