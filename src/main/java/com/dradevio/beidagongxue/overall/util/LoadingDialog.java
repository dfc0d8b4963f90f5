package com.dradevio.beidagongxue.overall.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's single loading dialog. A new show replaces the dialog on screen; dismiss does nothing
 * when no dialog shows.
 */
public class LoadingDialog {
    private static LoadingDialog instance;
    private ProgressDialog dialog;

    private LoadingDialog() {
    }

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    /**
     * Back cancels it, a touch outside does not.
     */
    public void show(Context context, String message) {
        show(context, message, true);
    }

    /**
     * cancelable says whether back cancels it. A touch outside does not.
     */
    public void show(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Like show, but a cancelable dialog also closes on a touch outside.
     */
    public void showCancelable(Context context, String message, boolean cancelable) {
        show(context, message, cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
