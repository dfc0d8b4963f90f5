package com.dradevio.beidagongxue.main.avtivity;

import android.os.Message;

import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RemoveMemberRunnable implements Runnable {
    private final String guid;
    final MyHomePeopleAdapter adapter;
    private final int position;

    RemoveMemberRunnable(MyHomePeopleAdapter adapter, String guid, int position) {
        this.adapter = adapter;
        this.guid = guid;
        this.position = position;
    }

    /**
     * Runs off the UI thread. Success posts what=1 with the person index in arg1; a server error
     * posts what=3 with the server msg, or with "请求失败" when the reply cannot be read.
     */
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("operator", adapter.activity.currentUser.getUserGuid());
        map.put("userGuid", guid);
        String result = HttpUtil.sendDelete(ApiUrls.REMOVE_MEMBER, map);

        try {
            JSONObject obj = new JSONObject(result);
            int code = Integer.parseInt(obj.getString("code"));
            String msg = obj.getString("msg");
            Message message = adapter.activity.handler.obtainMessage();

            if (code == 200) {
                message.what = 1;
                message.arg1 = position;
                adapter.activity.handler.sendMessage(message);
            } else {
                message.what = 3;
                message.obj = msg;
                adapter.activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            // A malformed or null reply posts what=3 with a fixed message, as LeaveHomeRunnable
            // does.
            e.printStackTrace();
            Message message = adapter.activity.handler.obtainMessage();
            message.what = 3;
            message.obj = "请求失败";
            adapter.activity.handler.sendMessage(message);
        }
    }
}
