/*
 * Keeps one Toast for resource ids and one for plain strings, so a new call replaces the text of
 * the existing toast instead of queuing another. Each toast is built with the context of its first
 * call and kept in a static field.
 */
package com.dradevio.beidagongxue.overall.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class ToastUtil {
    static Toast stringToast = null;
    static Toast resourceToast = null;

    public static void showResourceToast(Context context, int resId) {
        try {
            if (resourceToast == null) {
                resourceToast = Toast.makeText(context, context.getResources().getString(resId),
                        Toast.LENGTH_SHORT);
            } else {
                // Later calls reuse the stored toast and do not use their own context.
                resourceToast.setText(resId);
            }
            resourceToast.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String msg) {
        try {
            if (stringToast == null) {
                stringToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                stringToast.setText(msg);
            }
            stringToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
