/*
 * Switches a connected call from remote-control mode back to a plain video call. It clears the
 * activity's isRemoteMode, sends a change_video order message carrying the activity's senderJid,
 * and re-applies the layout. Clicks before the call connects do nothing.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;

class ChangeVideoClickListener implements View.OnClickListener {

    final VideoActivity activity;

    ChangeVideoClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isCallConnected) {
            // Must be cleared before applyLayoutMode, which picks the video layout branch from
            // this flag.
            activity.isRemoteMode = false;
            Msg msg = new Msg();
            msg.setModule("remote");
            msg.setFeatures("remote");
            msg.setAction("change_video");
            msg.setProperty("order");
            msg.setSender(activity.senderJid);
            MessageSender.getInstance().sendViaService(msg, activity.context);
            activity.applyLayoutMode();
        }
    }
}
