/*
 * Applies background results to the notification screen on the handler's thread. For what=1, a
 * successful delete, it removes the entry at arg1, refreshes the adapter and switches between the
 * empty view and the list. For what=3, it shows the error text carried in obj. Both cases close
 * the loading dialog; other codes go only to the base handler.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class NotifyHandler extends Handler {
    final NotifyActivity activity;

    NotifyHandler(NotifyActivity activity) {this.activity = activity;}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://删除成功
                LoadingDialog.getInstance().dismiss();
                ToastUtil.showToast(activity.context, "删除成功");
                // arg1 is an int, so this call removes by index rather than by object.
                activity.notifyList.remove(msg.arg1);
                activity.notifyAdapter.notifyDataSetChanged();
                if (activity.notifyList == null || activity.notifyList.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.notifyListView.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.notifyListView.setVisibility(View.VISIBLE);
                }
                break;
            case 3://请求出错
                LoadingDialog.getInstance().dismiss();
                ToastUtil.showToast(activity.context, (String) msg.obj);
                break;
        }
        super.handleMessage(msg);
    }
}
