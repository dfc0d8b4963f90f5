/*
 * Runnable that Apps.connectServices runs on a background thread. It starts the chat service, then
 * the call client service, then registers the call helper with the reconnect flag. Any exception
 * is printed, so a failure skips the remaining steps without reaching the caller.
 */
package com.dradevio.beidagongxue.overall.conf;

import android.content.Intent;

import com.dradevio.beidagongxue.video.CcpHelper;
import com.dradevio.beidagongxue.main.im.XmppService;
import com.yuntongxun.ecsdk.ECClientService;

class ServiceStarter implements Runnable {
    final Apps app;
    private final boolean reconnect;

    ServiceStarter(Apps app, boolean reconnect) {
        this.app = app;
        this.reconnect = reconnect;
    }

    @Override
    public void run() {
        try {
            this.app.startService(new Intent(app, XmppService.class));
            this.app.startService(new Intent(this.app.getApplicationContext(), ECClientService.class));
            CcpHelper.getInstance().register(this.app, this.reconnect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
