/*
 * Sends a DELETE for one event through HttpUtil and reports the outcome to the activity's handler
 * as a Message. On server code 200 it sends what=1 with the row position in arg1. Otherwise it
 * sends what=3 with a message string in obj. Since sendDelete returns the reply directly, run
 * waits on the network, and the handler is how the result reaches the activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Message;

import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class NotifyDeleteRunnable implements Runnable {
    final NotifyActivity activity;
    private final String eventGuid;
    private final int position;

    NotifyDeleteRunnable(NotifyActivity activity, String eventGuid, int position) {
        this.activity = activity;
        this.eventGuid = eventGuid;
        this.position = position;
    }

    @Override
    public void run() {
        //create parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventGuid", eventGuid);

        //submit delete request
        String response = HttpUtil.sendDelete(ApiUrls.deleteEventUrl, params);

        // A null or non-JSON reply, or one without "code" or "msg", ends in the catch, which posts
        // what=3 with a fixed message.
        try {
            //parse json
            JSONObject headerJSON = new JSONObject(response);
            String code = headerJSON.getString("code");
            int resultCode = Integer.parseInt(code);
            String msg = headerJSON.getString("msg");

            //send message
            Message message = activity.handler.obtainMessage();
            // arg1 carries the position given at construction, unchanged by the server reply.
            if (resultCode == 200) {
                message.what = 1;
                message.arg1 = position;
                activity.handler.sendMessage(message);
            } else {
                message.what = 3;
                message.obj = msg;
                activity.handler.sendMessage(message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Message message = activity.handler.obtainMessage();
            message.what = 3;
            message.obj = "请求失败";
            activity.handler.sendMessage(message);
        }
    }
}
