/*
 * Turns a head-control gesture action into a remote "head" order message and sends it through the
 * shared MessageSender service. One Msg instance is reused across calls through the activity's
 * headOrderMsg field.
 */
package com.dradevio.beidagongxue.video;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.widget.OnHeadListener;

class HeadListener implements OnHeadListener {

    final VideoActivity videoActivity;

    HeadListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onAction(int action) {
        // Built on first use and stored in the activity's headOrderMsg field; module, features and
        // property stay fixed afterwards.
        if(videoActivity.headOrderMsg == null) {
            videoActivity.headOrderMsg = new Msg();
            videoActivity.headOrderMsg.setModule("head");
            videoActivity.headOrderMsg.setFeatures("remote");
            videoActivity.headOrderMsg.setProperty("order");
        }
        // The sender and action are overwritten on every call, so the cached message always
        // carries the latest gesture and sender ID.
        videoActivity.headOrderMsg.setSender(videoActivity.senderJid);
        // RobotUtils.moveDirectionName converts the integer action code into the action string the
        // message carries.
        videoActivity.headOrderMsg.setAction(RobotUtils.moveDirectionName(action));
        // The same Msg object is handed to the sender on each gesture. Any later change to it
        // after this call also affects that object.
        MessageSender.getInstance().sendViaService(videoActivity.headOrderMsg, videoActivity.context);
    }
}
