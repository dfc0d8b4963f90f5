/*
 * Handles the reply to a nickname change from UserCalledNameActivity. On code 200 it sets the new
 * nickname on the activity's user, saves it through Apps, and sets result code 5 with the nickname
 * in the getUserNickName extra. Other codes show the server's msg. onFinished dismisses the
 * loading dialog and finishes the activity, so the screen closes after both success and error.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.util.Log;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class NicknameCallback implements Callback.CommonCallback<String> {

    final UserCalledNameActivity activity;

    private final String nickname;

    NicknameCallback(UserCalledNameActivity act, String nickname) {
        activity = act;
        this.nickname = nickname;
    }

    @Override
    public void onFinished() {
        LoadingDialog.getInstance().dismiss();
        // The result set during onSuccess reaches the caller when the activity finishes here.
        activity.finish();
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showToast(activity.context, "请求失败");
    }

    @Override
    public void onSuccess(String arg0) {
        handleNicknameResult(arg0);
    }

    public void handleNicknameResult(String result) {
        LoadingDialog.getInstance().dismiss();

        // A missing code or msg, or a non-numeric code, ends in the catch. The user then keeps the
        // old nickname and no result is set.
        try {// 获取json返回值

            JSONObject json = new JSONObject(result);
            int code = Integer.parseInt(json.getString("code"));
            Log.i("tag:", "PersonNameActivity响应码" + code);
            String msg = json.getString("msg");
            if (code == 200) {
                activity.user.setUserNickName(nickname);
                Apps.getInstance().saveUser(activity.user);
                ToastUtil.showToast(activity.context, "昵称修改成功");
                // The body content of the activity's request params is read only to be logged.
                String content = activity.params.getBodyContent();
                Log.i("tag:", "网络上传的数据的内容是:" + content);

                Intent intent = new Intent();
                intent.putExtra("getUserNickName", nickname);
                // Callers must check for result code 5 and read the name from the getUserNickName
                // extra.
                activity.setResult(5, intent);
            } else {
                ToastUtil.showToast(activity.context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
