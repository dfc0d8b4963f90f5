/*
 * Umeng share callback for the invite screen. It logs every outcome and shows a toast on error or
 * success for WeChat and QQ only. Platforms are matched by enum name, so SMS and any other
 * platform are only logged.
 */
package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.overall.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class InviteShareListener implements UMShareListener {
    final InviteActivity activity;

    InviteShareListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SHARE_MEDIA arg0) {
        Log.d("InviteActivity", "onCancel:");
        // Both cancel branches are empty, so a cancel does nothing beyond the log line.
        if (arg0.name().equals(SHARE_MEDIA.WEIXIN.name())) {

        }

        if (arg0.name().equals(SHARE_MEDIA.QQ.name())) {

        }
    }

    @Override
    public void onError(SHARE_MEDIA arg0, Throwable arg1) {
        Log.d("InviteActivity", "onError:");
        // The toast uses the activity as its context.
        if (arg0.name().equals(SHARE_MEDIA.WEIXIN.name())) {
            ToastUtil.showToast(activity, "微信分享失败啦");
        }

        if (arg0.name().equals(SHARE_MEDIA.QQ.name())) {
            ToastUtil.showToast(activity, "QQ分享失败啦");
        }
    }

    @Override
    public void onResult(SHARE_MEDIA arg0) {
        Log.d("InviteActivity", "onResult platform" + arg0);
        if (arg0.name().equals(SHARE_MEDIA.WEIXIN.name())) {
            ToastUtil.showToast(activity, "微信分享成功啦");
        }

        if (arg0.name().equals(SHARE_MEDIA.QQ.name())) {
            ToastUtil.showToast(activity, "QQ分享成功啦");
        }
    }
}
