/*
 * Handles the server's reply to a bind request made from a row in SearchRobotActivity, through the
 * xUtils CommonCallback methods. On code 200 it fills the given User with the serial, a role
 * string and a false relation status, and saves it through Apps. It then returns RESULT_OK and
 * finishes the activity. The role depends on whether the reply has a non-empty adminPhone. Other
 * codes show the server's msg, and every exit dismisses the shared LoadingDialog.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class BindDeviceCallback implements Callback.CommonCallback<String> {

    final SearchRobotActivity activity;

    private final User user;
    /**
     * Device serial chosen in the search list; it is written into the user only on success.
     */
    private final String equipSerial;

    BindDeviceCallback(SearchRobotActivity act, User u, String serial) {
        activity = act;
        user = u;
        equipSerial = serial;
    }

    @Override
    public void onSuccess(String result) {
        handleBindResult(result);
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

    public void handleBindResult(String result) {
        System.out.println("BIND_DEVICE result = " + result);
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject json = new JSONObject(result);
            // A non-numeric or missing code throws into the outer catch, so the activity stays
            // open and nothing is saved.
            int code = Integer.parseInt(json.getString("code"));
            String adminPhone = "";
            // msg must be present even on success, because getString throws before the code is
            // checked.
            String err = json.getString("msg");
            if (code == 200) {
                try {
                    // adminPhone is optional
                    adminPhone = json.getString("adminPhone");
                } catch (Exception e) {
                    //DO NOTHING
                }
                // Example: a 200 reply without adminPhone sets role "333". With "adminPhone":"x"
                // the phone is stored and the role becomes "000".
                if (TextUtils.isEmpty(adminPhone)) {
                    ToastUtil.showToast(activity.context, "请在安迪屏幕上继续操作");
                    user.setUserRole("333");
                } else {
                    ToastUtil.showToast(activity.context, "您的请求已发送，请等待家庭管理员审核");
                    user.setAdminPhone(adminPhone);
                    user.setUserRole("000");
                }
                user.setEquipSerial(equipSerial);
                user.setRelationStatus(false);

                ((Apps) activity.getApplication()).saveUser(user);
                Intent intent = new Intent();
                // The caller of SearchRobotActivity gets RESULT_OK with an empty Intent. The saved
                // user is the only data handed on.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtil.showToast(activity.context, err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
