/*
 * Loads the change log list for AndroidClient. The reply is parsed with fastjson into
 * GetChangeLog. On code 200 its logs become the activity's list, and a new LogListAdapter is
 * attached to the listView. A network error hides the list and shows the no-internet layout. Other
 * codes and parse failures leave the screen as it was.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.avtivity.adaper.LogListAdapter;
import com.dradevio.beidagongxue.main.bean.GetChangeLog;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import org.xutils.common.Callback;

class ChangeLogCallback implements Callback.CommonCallback<String> {

    final AndroidClient activity;

    ChangeLogCallback(AndroidClient act) {
        activity = act;
    }

    @Override
    public void onSuccess(String result) {
        handleChangeLogResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.getInstance().dismiss();
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onFinished() {
        LoadingDialog.getInstance().dismiss();
    }

    public void handleChangeLogResult(String result) {
        LoadingDialog.getInstance().dismiss();
        try {
            // A body that fastjson cannot map onto GetChangeLog throws, and the exception is only
            // printed.
            GetChangeLog logs = JSON.parseObject(result, GetChangeLog.class);
            int code = logs.code;
            String msg = logs.msg;
            if (code == 200) {
                // The logs and adapter fields of the activity are replaced together, so the
                // adapter reads the list just received.
                activity.logs = logs.logs;
                activity.adapter = new LogListAdapter(activity.context, activity.logs);//   构造了一个适配器，显示起来
                activity.listView.setAdapter(activity.adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
