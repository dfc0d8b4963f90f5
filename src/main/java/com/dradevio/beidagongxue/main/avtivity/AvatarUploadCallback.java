/*
 * Runs after an avatar upload to the server finishes. It records the new avatar URL on
 * UserInfoActivity's current user, saves that user through Apps, flags the activity's info as
 * changed and redraws the avatar view. A network error only shows a toast, and cancel and finish
 * do nothing.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.util.Log;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

class AvatarUploadCallback implements Callback.CommonCallback<String> {
    final UserInfoActivity activity;

    private final String avatarUrl;

    AvatarUploadCallback(UserInfoActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onSuccess(String result) {
        handleUploadResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtil.showToast(activity.context, "上传失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void handleUploadResult(String result) {
        // The reply body is only logged. Reaching onSuccess is enough to treat the upload as done.
        Log.e("UserInfoActivity", "upLoadImage result = " + result);
        activity.infoChanged = true;
        activity.currentUser.setUserAvatar(avatarUrl);
        Apps.getInstance().saveUser(activity.currentUser);

        // Clearing the xUtils memory cache first makes bind load the image again, rather than show
        // a bitmap held in memory under the same URL.
        x.image().clearMemCache();
        x.image().bind(activity.avatarView, activity.currentUser.getUserAvatar(), AppHelper.buildImageOptions(55));
    }
}
