/*
 * Logout callback that logs success and marks the helper as disconnected.
 */
package com.dradevio.beidagongxue.video;

import android.util.Log;

import com.yuntongxun.ecsdk.ECDevice;

class LogoutListener implements ECDevice.OnLogoutListener {

    final CcpHelper helper;

    LogoutListener(CcpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLogout() {
        Log.i("CCPHelper", "logout success");
        // Clears the static flag shared by all CcpHelper users, not a per-instance field.
        CcpHelper.connected = false;
    }
}
