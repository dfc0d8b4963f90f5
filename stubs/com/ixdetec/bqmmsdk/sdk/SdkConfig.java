// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.sdk.SdkConfig (not on any registry).
package com.ixdetec.bqmmsdk.sdk;

/**
 * The app's account at the emoticon server: system properties bqmm.appid and bqmm.provider.
 */
public class SdkConfig {
    public static String getAppId() {
        return System.getProperty("bqmm.appid", "beidagongxue");
    }

    public static String getProvider() {
        return System.getProperty("bqmm.provider", "");
    }
}
