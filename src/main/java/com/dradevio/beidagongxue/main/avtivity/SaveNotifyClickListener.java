/*
 * Checks the four fields of the notify edit screen and, if all are filled, shows a loading dialog
 * and asks the activity to create or update the notify. The fields are checked in the order event
 * text, name, time, repeat. The first empty one shows its own toast and stops, so nothing is sent.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.view.View;

import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class SaveNotifyClickListener implements View.OnClickListener {
    final NotifyEditActivity activity;

    SaveNotifyClickListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //save notify
        String content = activity.inputView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(activity.context, "事件名称不能为空");
            return;
        }
        String name = activity.nameView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(activity.context, "提醒名称不能为空");
            return;
        }
        String time = activity.timeView.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(activity.context, "提醒时间不能为空");
            return;
        }
        String repeat = activity.repeatView.getText().toString();
        if (TextUtils.isEmpty(repeat)) {
            ToastUtil.showToast(activity.context, "重复类型不能为空");
            return;
        }
        LoadingDialog.getInstance().show(activity.context, "保存中...");
        // isNewNotify picks the call. Both calls turn the repeat label into a code with
        // RobotUtils.repeatCode, and the update also passes notifyData's current eventControl
        // flag.
        if (activity.isNewNotify) {
            activity.createNotify(content, name, time, RobotUtils.repeatCode(repeat));
        } else {
            activity.updateNotify(content, name, time, RobotUtils.repeatCode(repeat), activity.notifyData.isEventControl());
        }
    }
}
