/*
 * Broadcast receiver constructed with a CallInActivity reference. Its onReceive body performs no
 * action on received intents.
 */
package com.dradevio.beidagongxue.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallInReceiver extends BroadcastReceiver {

    final CallInActivity callInActivity;

    public CallInReceiver(CallInActivity callInActivity) {
        this.callInActivity = callInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
