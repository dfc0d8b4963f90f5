// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.sdk.event.BQMMEventTracker (not on any registry).
package com.ixdetec.bqmmsdk.sdk.event;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixdetec.sop.api.core.ApiCallback;
import com.ixdetec.sop.api.endpoints.CallbackApi;
import com.ixdetec.sop.api.models.ApiResponse;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;
import com.ixdetec.sop.api.models.open.forms.EventRequest;

/**
 * Reports an event to the emoticon server (CallbackApi.reportEvent, /callback/events).
 */
public class BQMMEventTracker {
    public static void trackEvent(Context context, final String type, BQMMEventParam param) {
        new CallbackApi().reportEvent(context, new EventRequest(type, param), "android", Build.SERIAL, null, new ApiCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Log.d("BQMMEventTracker", "reported " + type);
            }

            @Override
            public void onError(String message) {
                Log.w("BQMMEventTracker", "report " + type + " failed: " + message);
            }
        });
    }
}
