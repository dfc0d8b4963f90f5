// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.UMShareAPI (SDK not served by any registry).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Process-wide share entry point. No platform app is ever launched, so results need no handling.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
