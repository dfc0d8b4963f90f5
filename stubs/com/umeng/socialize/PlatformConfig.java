// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.PlatformConfig (SDK not served by any registry).
package com.umeng.socialize;

/**
 * Keeps the share platform keys. Nothing reads them: ShareAction logs a share and reports it
 * done without reaching a platform.
 */
public class PlatformConfig {
    private static String weixinId, weixinSecret, qqId, qqKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqId = appId;
        qqKey = appKey;
    }
}
