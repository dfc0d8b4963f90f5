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
        // The message is built once and cached in headOrderMsg. Later calls only refresh the sender
        // and the action.
        if(activity.headOrderMsg == null) {
            activity.headOrderMsg = new Msg();
            activity.headOrderMsg.setModule("head");
            activity.headOrderMsg.setFeatures("remote");
            activity.headOrderMsg.setProperty("order");
        }
        activity.headOrderMsg.setSender(activity.senderJid);
        // RobotUtils.moveDirectionName maps the code to the action string.
        activity.headOrderMsg.setAction(RobotUtils.moveDirectionName(direction));
        MessageSender.getInstance().sendViaService(activity.headOrderMsg, activity.context);
    }
}
