/*
 * Click handler that sends a "reset" order for the head module through MessageSender.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;

class ResetClickListener implements View.OnClickListener {

    final VideoActivity videoActivity;

    ResetClickListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        // A fresh Msg is built on each click. It carries the same module, features and property as
        // HeadListener's orders but uses the fixed action "reset".
        Msg msg = new Msg();
        msg.setModule("head");
        msg.setFeatures("remote");
        msg.setProperty("order");
        msg.setSender(videoActivity.senderJid);
        msg.setAction("reset");
        MessageSender.getInstance().sendViaService(msg, videoActivity.context);
    }
}
