/*
 * Handles a JSON server reply for NotifyEditActivity through xUtils. A "code" of 200 closes the
 * screen with RESULT_OK, and any other code shows the reply's "msg" as a toast. A network error
 * shows a fixed failure toast. Every callback path dismisses the shared loading dialog.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class NotifyAddCallback implements Callback.CommonCallback<String> {
    final NotifyEditActivity activity;

    NotifyAddCallback(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void handleResponse(String response) {
        Log.i("MyHomeGetData == ", response);
        LoadingDialog.getInstance().dismiss();
        try {
            //parse json
            JSONObject headerJSON = new JSONObject(response);
            String code = headerJSON.getString("code");
            // The code comes as a string and must parse as an integer, such as "200". A body that
            // is not JSON, a missing key or a non-numeric code lands in the catch, which only
            // logs, so the screen stays open with no toast.
            int resultCode = Integer.parseInt(code);
            String msg = headerJSON.getString("msg");
            if (resultCode == 200) {
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtil.showToast(activity.context, msg);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showToast(activity.context, "请求失败");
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
