/*
 * Handles the server reply to a change-of-rights request. On code 200 it sets the stored user's
 * role to "211", saves that user through the application object, returns RESULT_OK and closes the
 * activity. Any other code shows the server message. Every callback path, including error and
 * cancel, dismisses the loading dialog that the submit listener opened.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;

import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class ChangePowerCallback implements Callback.CommonCallback<String> {
    final MyHomeChangePower activity;

    ChangePowerCallback(MyHomeChangePower activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // The code arrives as a string and is parsed to int. A missing key or a non-numeric
            // value throws, and the exception is only printed, so no message reaches the user.
            int code = Integer.parseInt(obj.getString("code"));
            String msg = obj.getString("msg");
            if (code == 200) {
                Apps app = (Apps) activity.getApplication();
                User user = app.getUserInfo();
                user.setUserRole("211");
                app.saveUser(user);

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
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
