/*
 * Shares the invitation by SMS. Unlike the QQ and WeChat shares it sets no target URL, so the
 * invite URL is appended to the end of the message text. The title comes from ApiUrls, and the
 * outcome goes to the activity's share listener, which only logs for SMS.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.ShareConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteSmsShareListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteSmsShareListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS)
                .withTitle(ApiUrls.shareSmsTitle)
                .withText(ShareConfig.shareText + "(" + activity.inviteCode + ")" + ShareConfig.shareFooter + activity.inviteUrl)
                .setCallback(activity.shareListener)
                .share();
    }
}
