/*
 * Runnable that makes sure the VoIP SDK is initialized and then logs in through CcpHelper. If the
 * SDK is already up, it logs in at once. Otherwise it starts initialization and leaves the login
 * to SdkInitListener once initialization completes.
 */
package com.dradevio.beidagongxue.video;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.ECDevice;

class RegisterRunnable implements Runnable {

    final CcpHelper helper;

    private final Context context;
    private final boolean forceLogin;

    RegisterRunnable(CcpHelper helper, boolean forceLogin, Context context) {
        this.helper = helper;
        this.forceLogin = forceLogin;
        this.context = context;
    }

    @Override
    public void run() {
        // Skips a second initialization and logs in directly with the same forceLogin flag.
        if (ECDevice.isInitialized()) {
            Log.i(helper.tag, "SDK已经初始化成功  registerCCP isInitialized");
            helper.login(forceLogin);
            return;
        }
        // Initialization is asynchronous, so login happens later in the listener's onInitialized,
        // not here.
        ECDevice.initial(context, new SdkInitListener(this, forceLogin));
    }
}
