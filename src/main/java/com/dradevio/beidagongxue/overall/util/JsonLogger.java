package com.dradevio.beidagongxue.overall.util;

import android.util.Log;

/**
 * Logs server replies and task progress under one tag.
 */
public class JsonLogger {
    private static final String TAG = "JsonLogger";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
