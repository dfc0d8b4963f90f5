/*
 * Handles the server reply to a submission from OpinionActivity. Code 200 shows a success toast
 * and closes the screen. Any other code, and any network error, shows a fixed failure toast. The
 * loading dialog is dismissed on every callback path.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.util.Log;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class OpinionSubmitCallback implements Callback.CommonCallback<String> {
    final OpinionActivity activity;

    OpinionSubmitCallback(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void handleResponse(String response) {
        LoadingDialog.getInstance().dismiss();

        Log.i("Login", "login success str = " + response);
        try {
            //parse json
            JSONObject headerJSON = new JSONObject(response);
            String code = headerJSON.getString("code");
            int resultCode = Integer.parseInt(code);
            // The failure toast uses fixed text rather than the reply's msg, yet getString still
            // requires the key. A 200 reply without "msg" throws here and ends in the catch, with
            // no toast and the screen left open.
            String msg = headerJSON.getString("msg");

            if (resultCode == 200) {
                ToastUtil.showToast(activity, "发送成功");
                activity.finish();
            } else {
                ToastUtil.showToast(activity, "发送失败");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showToast(activity, "发送失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onFinished() {
        LoadingDialog.getInstance().dismiss();
    }
}
