// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.utils.Log (SDK not served by any registry).
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
