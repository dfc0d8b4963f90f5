// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.UmengTool (SDK not served by any registry).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.utils.Log;

/**
 * Setup checks for the WeChat share. Without the share SDK there is nothing to check.
 */
public class UmengTool {
    public static void checkWx(Activity activity) {
        Log.d("UmengTool", "checkWx: share SDK not available");
    }

    public static void getSignature(Activity activity) {
        Log.d("UmengTool", "getSignature: share SDK not available");
    }
}
