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
        // The message is built once and kept on the activity; later calls reuse it and only
        // overwrite sender and action.
        if(videoActivity.closeMsg == null) {
            videoActivity.closeMsg = new Msg();
            videoActivity.closeMsg.setModule("wheel_distance");
            videoActivity.closeMsg.setFeatures("remote");
            videoActivity.closeMsg.setProperty("order");
        }
        videoActivity.closeMsg.setSender(videoActivity.senderJid);
        // The action is the direction name for the code from the wheel widget.
        videoActivity.closeMsg.setAction(RobotUtils.directionName(action));
        MessageSender.getInstance().sendViaService(videoActivity.closeMsg, videoActivity.context);
    }
}
