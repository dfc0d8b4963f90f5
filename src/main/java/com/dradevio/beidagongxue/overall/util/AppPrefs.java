/*
 * Static access to one private preferences file. Each call looks the file up again through the
 * given context, so this class keeps no instance or state.
 */
package com.dradevio.beidagongxue.overall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one SharedPreferences file.
 */
public class AppPrefs {
    private static final String FILE_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes in the background, yet a getBoolean or getString right after it already
        // sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
