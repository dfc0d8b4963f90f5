/*
 * Handles the server reply to a real-name change from PersonNameActivity. On code 200 it sets the
 * activity's resultChanged flag, writes the name captured at construction into the activity's user
 * and saves that user through the Apps singleton, then shows a success toast. Other codes show a
 * failure toast. Errors show a fixed toast, and each callback path dismisses the loading dialog.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.util.Log;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class PersonNameUpdateCallback implements Callback.CommonCallback<String> {
    final PersonNameActivity activity;
    private final String name;

    PersonNameUpdateCallback(PersonNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void handleResponse(String response) {
        LoadingDialog.getInstance().dismiss();

        try {
            //parse json
            JSONObject headerJSON = new JSONObject(response);
            String respCode = headerJSON.getString("code");
            int code = Integer.parseInt(respCode);
            Log.i("tag:", "PersonNameActivity响应码" + code);
            String respMsg = headerJSON.getString("msg");
            if (code == 200) {
                // The local user changes only after a 200 reply, so a rejected or unparsed reply
                // leaves the saved user as it was.
                activity.resultChanged = true;
                activity.user.setUserRealName(name);
                Apps.getInstance().saveUser(activity.user);

                ToastUtil.showToast(activity.context, "修改成功");
            } else {
                ToastUtil.showToast(activity.context, "修改失败");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showToast(activity.context, "重连网络");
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
