/*
 * When the charge button's animation ends, switches BatteryActivity to the finding-charger layout
 * and sends a start_home_charging order through MessageSender. The message's sender is the saved
 * user's equipment Openfire JID with a /Smack resource. Start and repeat events are ignored.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.view.animation.Animation;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.conf.Apps;

class ChargeAnimationListener implements Animation.AnimationListener {

    final BatteryButtonClickListener parent;

    ChargeAnimationListener(BatteryButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.chargingLayout.setVisibility(View.GONE);
        parent.activity.findChargingLayout.setVisibility(View.VISIBLE);
        parent.activity.buttonLayout.setVisibility(View.GONE);
        // 发消息 回家充电
        Msg msg = new Msg();
        msg.setModule("home_charging");
        msg.setFeatures("charging");
        msg.setAction("start_home_charging");
        msg.setProperty("order");
        // The JID comes from the user saved in Apps, so a user must be stored before this runs.
        msg.setSender(Apps.getInstance().getUserInfo().getEquipOpenfireJid() + "/Smack");
        MessageSender.getInstance().sendViaService(msg, parent.activity.context);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
