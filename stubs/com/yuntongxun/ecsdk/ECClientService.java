// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECClientService (not on any registry).
package com.yuntongxun.ecsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's background service. It holds no connection, so it does nothing and allows no binding.
 */
public class ECClientService extends Service {
    private static final CoreService core = new CoreService();

    /** Connection core; with no connection there is nothing to refresh. */
    public static class CoreService {
        public void notifyConnectChanged() {
        }
    }

    public static CoreService getCoreService() {
        return core;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
