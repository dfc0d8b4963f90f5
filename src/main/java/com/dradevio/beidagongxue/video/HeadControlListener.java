package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.widget.OnHeadListener;

/**
 * Sends a head remote order for each head control event, with its direction code.
 */
class HeadControlListener implements OnHeadListener {

    final VideoActivity activity;

    HeadControlListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onAction(int direction) {
        // The message is built once and cached in hangupMsg. Later calls only refresh the sender
        // and the action.
        if(activity.hangupMsg == null) {
            activity.hangupMsg = new Msg();
            activity.hangupMsg.setModule("head");
            activity.hangupMsg.setFeatures("remote");
            activity.hangupMsg.setProperty("order");
        }
        activity.hangupMsg.setSender(activity.senderJid);
        // RobotUtils.moveDirectionName maps the code to the action string.
        activity.hangupMsg.setAction(RobotUtils.moveDirectionName(direction));
        MessageSender.getInstance().sendViaService(activity.hangupMsg, activity.context);
    }
}
