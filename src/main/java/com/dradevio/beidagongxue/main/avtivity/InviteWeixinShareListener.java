/*
 * Shares the invitation to WeChat with the same title, text and link as the QQ share; only the
 * platform differs. The outcome reaches the activity's share listener, which shows a WeChat
 * success or failure toast.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.overall.conf.ShareConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteWeixinShareListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteWeixinShareListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withTitle("安迪")
                .withText(ShareConfig.shareText + "(" + activity.inviteCode + ")" + ShareConfig.shareFooter)
                .withTargetUrl(activity.inviteUrl)
                .setCallback(activity.shareListener)
                .share();
    }
}
