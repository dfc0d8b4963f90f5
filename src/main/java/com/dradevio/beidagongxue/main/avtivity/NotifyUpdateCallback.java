/*
 * Handles the server reply to changing one event's on/off state. Only a JSON reply with code 200
 * flips the stored NotifyData's eventControl. Any other outcome leaves the flag alone and shows a
 * toast, either the server msg or fixed text. On success, error and parse failure, the activity's
 * notifyAdapter is refreshed, so each check box is redrawn from the data and a box the user ticked
 * goes back if the change failed.
 */
package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.main.bean.NotifyData;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class NotifyUpdateCallback implements Callback.CommonCallback<String> {
    final NotifyActivity activity;
    private final NotifyData data;

    NotifyUpdateCallback(NotifyActivity activity, NotifyData data) {
        this.activity = activity;
        this.data = data;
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
            String code = headerJSON.getString("code");
            int resultCode = Integer.parseInt(code);
            String msg = headerJSON.getString("msg");
            if (resultCode == 200) {
                // The new state comes from flipping the local flag, not from the reply.
                data.setEventControl(!data.isEventControl());
            } else {
                ToastUtil.showToast(activity.context, msg);
            }
            activity.notifyAdapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.notifyAdapter.notifyDataSetChanged();
            ToastUtil.showToast(activity.context, "修改失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        activity.notifyAdapter.notifyDataSetChanged();
        ToastUtil.showToast(activity.context, "修改失败");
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
