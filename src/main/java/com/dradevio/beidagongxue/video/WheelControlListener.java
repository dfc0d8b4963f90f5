package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.widget.OnWheelListener;

/**
 * Sends a wheel_distance remote order for each wheel event, with its direction code.
 */
class WheelControlListener implements OnWheelListener {

    final VideoActivity activity;

    WheelControlListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onAction(int direction) {
        // The message is built once and cached in closeMsg. Later calls only refresh the sender
        // and the action.
        if(activity.closeMsg == null) {
            activity.closeMsg = new Msg();
            activity.closeMsg.setModule("wheel_distance");
            activity.closeMsg.setFeatures("remote");
            activity.closeMsg.setProperty("order");
        }
        activity.closeMsg.setSender(activity.senderJid);
        // RobotUtils.directionName maps the direction code to the action string.
        activity.closeMsg.setAction(RobotUtils.directionName(direction));
        MessageSender.getInstance().sendViaService(activity.closeMsg, activity.context);
    }
}
