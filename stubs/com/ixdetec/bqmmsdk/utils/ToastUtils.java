// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.utils.ToastUtils (not on any registry).
package com.ixdetec.bqmmsdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
