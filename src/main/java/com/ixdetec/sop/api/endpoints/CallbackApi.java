package com.ixdetec.sop.api.endpoints;

import android.content.Context;

import com.ixdetec.bqmmsdk.sdk.SdkConfig;
import com.ixdetec.sop.api.core.ApiCallback;
import com.ixdetec.sop.api.core.BaseApi;
import com.ixdetec.sop.api.models.open.forms.EmoticionUsageRequest;
import com.ixdetec.sop.api.models.open.forms.EventRequest;
import com.ixdetec.sop.util.ParamUtils;

import java.util.HashMap;

/**
 * Reporting endpoints. Every request sends the current time in milliseconds, device number, OS,
 * app id and SDK version; provider and app_uid are added only when non-empty, so a blank value is
 * never sent. An event sent with no provider set reports the provider "sdk-website".
 */
public class CallbackApi extends BaseApi<String> {

    /**
     * 上报表情使用数据
     *
     * @param form 表单数据
     */
    public void reportEmoticonUsage(Context context, EmoticionUsageRequest form, String equipOs, String deviceNo, String appUid, ApiCallback<String> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // The form goes in the request body and the map carries the shared parameters.
        this.post(context, "/callback/emojis", form, m, callback);
    }

    /**
     * 上报事件
     *
     * @param form 表单数据
     */
    public void reportEvent(Context context, EventRequest form, String equipOs, String deviceNo, String appUid, ApiCallback<String> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        else m.put("provider", "sdk-website");
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        this.post(context, "/callback/events", form, m, callback);
    }


    /**
     * 上报表情包行为
     *
     * @param packageId 表情包ID
     * @param action    行为
     */
    public void reportPackageAction(String packageId, String action, String equipOs, String deviceNo, String appUid, ApiCallback<String> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("action", action);
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // Package actions use send with the package id in the path and no form body; a null
        // packageId becomes the path segment "null".
        this.send("/callback/package/" + packageId, m, true, callback);
    }


}
