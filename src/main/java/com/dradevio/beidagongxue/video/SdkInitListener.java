/*
 * Receives the result of VoIP SDK initialization started by RegisterRunnable. On success it
 * continues with login, and on failure it logs and uninitializes.
 */
package com.dradevio.beidagongxue.video;

import android.util.Log;

import com.yuntongxun.ecsdk.ECDevice;

class SdkInitListener implements ECDevice.InitListener {

    final RegisterRunnable registration;

    private final boolean forceLogin;

    SdkInitListener(RegisterRunnable registration, boolean forceLogin) {
        this.registration = registration;
        this.forceLogin = forceLogin;
    }

    @Override
    public void onError(Exception exception) {
        Log.i(registration.helper.tag, "SDK初始化失败");
        exception.printStackTrace();
        // Uninitializing after a failure resets the SDK, so a later RegisterRunnable sees
        // isInitialized as false and retries initialization.
        ECDevice.unInitial();
    }

    @Override
    public void onInitialized() {
        Log.i(registration.helper.tag, "SDK初始化成功");
        // Uses the same forceLogin value that RegisterRunnable was created with.
        registration.helper.login(forceLogin);
    }
}
