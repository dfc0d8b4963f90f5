/*
 * Wraps one SharedPreferences chosen when it is built, either the context's default file or a
 * private named file, and reads and writes all values through it.
 */
package com.dradevio.beidagongxue.overall.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences access: the app's default file, or a named one.
 */
public class SpHelper {
    private final SharedPreferences sp;

    public SpHelper(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SpHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and disk in the background, so a later read through this
        // helper already sees the value.
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
