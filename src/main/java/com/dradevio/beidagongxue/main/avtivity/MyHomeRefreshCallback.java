/*
 * Handles a home-screen request reply. On code 200 it reloads the equipment through the activity;
 * on any other code it shows the server message. The loading dialog is dismissed on every path,
 * including success, error, cancel and finish, so a dialog opened before the request always
 * closes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class MyHomeRefreshCallback implements Callback.CommonCallback<String> {
    final MyHomeActivity activity;

    MyHomeRefreshCallback(MyHomeActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // A missing or non-numeric code throws, and the exception is only printed, so the user
            // sees no message and no reload happens.
            int code = Integer.parseInt(obj.getString("code"));
            String msg = obj.getString("msg");
            if (code == 200) {
                activity.loadEquipment();
            } else {
                ToastUtil.showToast(activity.context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showToast(activity.context, "请求失败");
    }

    public void onCancelled(Callback.CancelledException cex) {
        LoadingDialog.getInstance().dismiss();
    }

    public void onFinished() {
        LoadingDialog.getInstance().dismiss();
    }
}
