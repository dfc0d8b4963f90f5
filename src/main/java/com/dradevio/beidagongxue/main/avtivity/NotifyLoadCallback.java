/*
 * Loads the notification list. On code 200, fastjson parses the "rows" array into NotifyData
 * objects, and the list is stored on the activity. A non-empty list gets a new adapter and is
 * shown; an empty list shows the empty view instead. Other codes show the server message, and
 * every callback path dismisses the loading dialog.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.NotifyData;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class NotifyLoadCallback implements Callback.CommonCallback<String> {
    final NotifyActivity activity;

    NotifyLoadCallback(NotifyActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(String response) {
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            int code = Integer.parseInt(obj.getString("code"));
            String msg = obj.getString("msg");
            if (code == 200) {
                // optJSONArray returns null when "rows" is missing. Then array.toString() throws,
                // and the catch only prints the exception, leaving the previous list and views in
                // place.
                JSONArray array = obj.optJSONArray("rows");
                activity.notifyList = (ArrayList<NotifyData>) JSON.parseArray(array.toString(),
                        NotifyData.class);
                // When the list is empty, no new adapter is set, so the list view keeps its
                // previous adapter, hidden behind the empty view.
                if (activity.notifyList == null || activity.notifyList.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.notifyListView.setVisibility(View.GONE);
                } else {
                    activity.notifyAdapter = new NotifyAdapter(activity, activity.notifyList);
                    activity.notifyListView.setAdapter(activity.notifyAdapter);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.notifyListView.setVisibility(View.VISIBLE);
                }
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
