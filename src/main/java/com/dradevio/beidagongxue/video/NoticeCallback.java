package com.dradevio.beidagongxue.video;

import android.util.Log;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * xUtils callback for the notice request. A successful result is acted on; an error closes the
 * loading dialog and tells the user the request failed, and cancellation does nothing here.
 */
class NoticeCallback implements Callback.CommonCallback<String> {

    final VideoActivity activity;

    NoticeCallback(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        // The result is expected to be the raw response string.
        handleNotice(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showToast(activity.context, "请求失败");
    }

    public void handleNotice(String rst) {
        Log.i("videoNotice == ", rst);
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject object = new JSONObject(rst);
            // code arrives as a string and is parsed. A missing key or non-numeric value lands in
            // the catch, and no toast is shown.
            int code = Integer.parseInt(object.getString("code"));
            String msg = object.getString("msg");
            // Only a non-200 code shows the server's msg text.
            if(code != 200) {
                ToastUtil.showToast(activity.context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
