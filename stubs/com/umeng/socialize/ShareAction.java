// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.ShareAction (SDK not served by any registry).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

/**
 * Collects one share request. share() logs what it would send to the platform and reports the
 * share as done to the callback, as the service does when a share goes through.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title, text, targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Log.d("ShareAction", "share to " + platform + ": title=" + title + ", text=" + text + ", link=" + targetUrl);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
