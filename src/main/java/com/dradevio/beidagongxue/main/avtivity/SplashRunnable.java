/*
 * Picks the screen that follows the splash and then finishes the splash activity. A first-open
 * flag missing for the current version code sends the user to GuideUI. Otherwise a stored user
 * GUID leads to MainActivity and connectServices, and a missing GUID leads to LoginInActivity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.text.TextUtils;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppPrefs;

class SplashRunnable implements Runnable {

    final AppStrartActivity activity;

    SplashRunnable(AppStrartActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // The key includes the version code, so version 12 reads is_app_first_open12. A key that
        // is absent yields the default true.
        boolean isFirstOpen = AppPrefs.getBoolean(activity.getApplicationContext(), "is_app_first_open" + Apps.getInstance().getVersionCode(), true);
        if (isFirstOpen) {
            activity.startActivity(new Intent(activity, GuideUI.class));

        } else {
            if (!TextUtils.isEmpty(activity.user.getUserGuid())) {
                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                activity.startActivity(intent);

                Apps.getInstance().connectServices(activity.user, true);
            } else {
                activity.startActivity(new Intent(activity, LoginInActivity.class));
            }
        }
        // finish runs on every branch, so Back does not return to the splash.
        activity.finish();
    }
}
