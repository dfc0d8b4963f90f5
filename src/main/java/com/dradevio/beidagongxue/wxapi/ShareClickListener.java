/*
 * Click handler that shares a fixed text to WeChat and reports the outcome through the activity's
 * shareListener.
 */
package com.dradevio.beidagongxue.wxapi;

import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener implements View.OnClickListener {
    final PricateDemo activity;

    ShareClickListener(PricateDemo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chain configures the platform, the text and the callback before share() starts the
        // flow, so the callback is in place when the result arrives.
        new ShareAction(this.activity).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello").setCallback(this.activity.shareListener).share();
    }
}
