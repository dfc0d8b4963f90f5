/*
 * A tap plays the battery_button animation on BatteryActivity's button. ChargeAnimationListener
 * reacts when the animation ends, so the home-charging order goes out only after the animation
 * completes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dradevio.beidagongxue.R;

class BatteryButtonClickListener implements View.OnClickListener {

    final BatteryActivity activity;

    BatteryButtonClickListener(BatteryActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(activity.context, R.anim.battery_button);// 加载动画
        animation.setAnimationListener(new ChargeAnimationListener(this));
        activity.button.startAnimation(animation);
    }
}
