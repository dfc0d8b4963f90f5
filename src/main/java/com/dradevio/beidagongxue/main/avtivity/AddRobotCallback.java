/*
 * Handles the server's reply to a device-binding request made from AddRobotActivity, through the
 * xUtils CommonCallback methods. On code 200 it fills the given User with the serial, a role
 * string and a false relation status, saves it through the Apps application object and opens
 * MainActivity. The role depends on whether the reply has a non-empty adminPhone. Any other code
 * shows the server's msg as a toast. Every exit dismisses the shared LoadingDialog singleton.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.text.TextUtils;

import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class AddRobotCallback implements Callback.CommonCallback<String> {

    final AddRobotActivity activity;

    private final User user;
    /**
     * Serial supplied by the caller; it is copied into the user only after a reply with code 200.
     */
    private final String serial;

    AddRobotCallback(AddRobotActivity act, User u, String serial) {
        activity = act;
        user = u;
        this.serial = serial;
    }

    @Override
    public void onSuccess(String result) {
        handleAddRobotResult(result);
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

    public void handleAddRobotResult(String result) {
        System.out.println("BIND_DEVICE result = " + result);
        // The dialog is dismissed here as well as in onFinished, so it is gone before the toast or
        // the activity switch below.
        LoadingDialog.getInstance().dismiss();
        try {
            JSONObject json = new JSONObject(result);
            // The code is read as a string and parsed to int. A missing key or a non-numeric value
            // throws into the outer catch, and then nothing is saved and no screen opens.
            int code = Integer.parseInt(json.getString("code"));
            String adminPhone = "";
            // msg is read before the code is checked, so getString throws if msg is missing, even
            // on success.
            String err = json.getString("msg");
            if (code == 200) {
                try {
                    // adminPhone is optional
                    adminPhone = json.getString("adminPhone");
                } catch (Exception e) {
                    //DO NOTHING
                }
                // Example: {"code":"200","msg":"ok"} has no adminPhone and gets role "333". Adding
                // "adminPhone":"x" takes the else branch instead: the phone is stored and the role
                // is "000".
                if (TextUtils.isEmpty(adminPhone)) {
                    ToastUtil.showToast(activity.context, "请在安迪屏幕上继续操作");
                    user.setUserRole("333");
                } else {
                    ToastUtil.showToast(activity.context, "您的请求已发送，请等待家庭管理员审核");
                    user.setAdminPhone(adminPhone);
                    user.setUserRole("000");
                }
                user.setEquipSerial(serial);
                user.setRelationStatus(false);

                ((Apps) activity.getApplication()).saveUser(user);
                Intent intent = new Intent(activity.context, MainActivity.class);
                activity.startActivity(intent);
            } else {
                ToastUtil.showToast(activity.context, err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
