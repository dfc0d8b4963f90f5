/*
 * Removes the current user from the home on a background thread, sending a DELETE in which both
 * the operator and the removed user are the current user's guid.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Message;

import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LeaveHomeRunnable implements Runnable {
    final MyHomeActivity activity;

    LeaveHomeRunnable(MyHomeActivity activity) {this.activity = activity;}

    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("operator", activity.currentUser.getUserGuid());
        map.put("userGuid", activity.currentUser.getUserGuid());
        String result = HttpUtil.sendDelete(ApiUrls.REMOVE_MEMBER, map);

        // Success posts what=2. A non-200 code posts what=3 with the server msg, and an unreadable
        // or null reply posts what=3 with a fixed failure text. In every case the activity's
        // handler receives the result on its own thread.
        try {
            JSONObject obj = new JSONObject(result);
            int code = Integer.parseInt(obj.getString("code"));
            String msg = obj.getString("msg");
            Message message = activity.handler.obtainMessage();
            if (code == 200) {
                message.what = 2;
                activity.handler.sendMessage(message);
            } else {
                message.what = 3;
                message.obj = msg;
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = activity.handler.obtainMessage();
            message.what = 3;
            message.obj = "请求失败";
            activity.handler.sendMessage(message);
        }
    }
}
