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
        // The message is built once and cached in wheelOrderMsg. Later calls only refresh the sender
        // and the action.
        if(activity.wheelOrderMsg == null) {
            activity.wheelOrderMsg = new Msg();
            activity.wheelOrderMsg.setModule("wheel_distance");
            activity.wheelOrderMsg.setFeatures("remote");
            activity.wheelOrderMsg.setProperty("order");
        }
        activity.wheelOrderMsg.setSender(activity.senderJid);
        // RobotUtils.directionName maps the direction code to the action string.
        activity.wheelOrderMsg.setAction(RobotUtils.directionName(direction));
        MessageSender.getInstance().sendViaService(activity.wheelOrderMsg, activity.context);
    }
}
