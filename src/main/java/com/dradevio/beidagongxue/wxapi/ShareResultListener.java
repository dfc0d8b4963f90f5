/*
 * Receives the outcome of a share started from PricateDemo and shows a short toast for success,
 * failure or cancel. Error details are also logged when a throwable is supplied.
 */
package com.dradevio.beidagongxue.wxapi;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class ShareResultListener implements UMShareListener {
    final PricateDemo activity;

    ShareResultListener(PricateDemo activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("plat", "platform" + platform);
        // Matching on the enum name lets a WeChat favourite get a "saved" message while every
        // other platform gets the "shared" one.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(this.activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(this.activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        // The throwable may be absent, so only the toast is guaranteed.
        if (t != null) {
            Log.d("throw", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(this.activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
