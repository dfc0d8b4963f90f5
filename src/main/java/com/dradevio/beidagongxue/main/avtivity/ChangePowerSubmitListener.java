/*
 * Submits the member chosen for the rights change. It takes the first person whose delete-state
 * flag is set, shows a loading dialog and passes that person's user guid to changePower. If no
 * flag is set, it only shows a toast asking the user to pick a family member, and no request is
 * sent.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class ChangePowerSubmitListener implements View.OnClickListener {
    final MyHomeChangePower activity;

    ChangePowerSubmitListener(MyHomeChangePower activity) {this.activity = activity;}

    public void onClick(View v) {
        boolean getSelect = false;
        String selectGuid = "";
        for (MyHomePeople p : activity.people) {
            if (p.isDelState()) {
                getSelect = true;
                selectGuid = p.getUserGuid();
                break;
            }
        }

        if (getSelect) {
            LoadingDialog.getInstance().show(activity.context, "申请中...");
            activity.changePower(selectGuid);
        } else {
            ToastUtil.showToast(activity.context, "请选择一名家庭成员");
        }
    }
}
