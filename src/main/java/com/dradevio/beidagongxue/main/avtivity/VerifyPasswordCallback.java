/*
 * Handles the password-verification reply for PasswordConfirmListener. Code 200 opens
 * ReviseCodeActivity and closes the dialog. Any other code shows the server's msg and leaves the
 * dialog open. A network error shows a toast, and cancel and finish do nothing.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class VerifyPasswordCallback implements Callback.CommonCallback<String> {

    final PasswordConfirmListener parent;
    private final DialogInterface dialog;

    VerifyPasswordCallback(PasswordConfirmListener listener, DialogInterface dialog) {
        parent = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) {
        handleReviseResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtil.showToast(parent.activity.context, "修改失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void handleReviseResult(String result) {
        try {// 获取json返回值
            JSONObject json = new JSONObject(result);
            // The code arrives as a string. A non-numeric or missing value throws, the exception
            // is printed, and the dialog stays open.
            int code = Integer.parseInt(json.getString("code"));
            Log.i("tag:", "PersonNameActivity响应码" + code);
            String msg = json.getString("msg");
            if (code == 200) {
                Intent intent = new Intent(parent.activity, ReviseCodeActivity.class);
                if (intent != null) {
                    parent.activity.startActivity(intent);
                }
                // The dialog is closed only after the next screen has been started, and only on
                // this success path.
                dialog.dismiss();
            } else {
                ToastUtil.showToast(parent.activity.context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
