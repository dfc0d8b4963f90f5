/*
 * Turns a wheel-distance gesture into a remote "wheel_distance" order message and sends it through
 * MessageSender. One Msg instance is kept in the activity's wheelOrderMsg field and reused.
 */
package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.widget.OnWheelListener;

class WheelDistanceListener implements OnWheelListener {

    final VideoActivity videoActivity;

    WheelDistanceListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onAction(int action) {
        // The message is built only on the first action. Module, features and property are set
        // once and never change afterwards.
        if(videoActivity.wheelOrderMsg == null) {
            videoActivity.wheelOrderMsg = new Msg();
            videoActivity.wheelOrderMsg.setModule("wheel_distance");
            videoActivity.wheelOrderMsg.setFeatures("remote");
            videoActivity.wheelOrderMsg.setProperty("order");
        }
        // The sender and action are refreshed on each call, so the cached message reflects the
        // latest gesture.
        videoActivity.wheelOrderMsg.setSender(videoActivity.senderJid);
        // This uses RobotUtils.directionName, not the moveDirectionName used for head orders.
        videoActivity.wheelOrderMsg.setAction(RobotUtils.directionName(action));
        MessageSender.getInstance().sendViaService(videoActivity.wheelOrderMsg, videoActivity.context);
    }
}
