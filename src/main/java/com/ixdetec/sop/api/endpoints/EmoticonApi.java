/*
 * Looks up emoticon details and returns Emoticon results through ApiCallback. A single-code lookup
 * is a GET with the code in the path. Each of the three batch lookups wraps the code list in a
 * BatchQueryRequest body and POSTs it, which is why they take a Context. All four attach the same
 * common parameters, adding provider and app_uid only when non-empty, and differ only in path.
 */
package com.ixdetec.sop.api.endpoints;

import android.content.Context;

import com.ixdetec.bqmmsdk.sdk.SdkConfig;
import com.ixdetec.sop.api.core.ApiCallback;
import com.ixdetec.sop.api.core.BaseApi;
import com.ixdetec.sop.api.models.open.forms.BatchQueryRequest;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.util.ParamUtils;

import java.util.HashMap;
import java.util.List;

public class EmoticonApi extends BaseApi<Emoticon> {


    /**
     * 根据 表情Code 列表获取 表情信息 列表
     */
    public void queryEmoticonsByCodes(Context context, List<String> codes, String deviceNo, String equipOs, String appUid, ApiCallback<Emoticon> callback) {
        // The common parameters travel in m, separately from the request body; BaseApi.post
        // receives both.
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // The list goes to setCodes as given; an empty or null list is not checked here.
        BatchQueryRequest batchQueryRequest = new BatchQueryRequest();
        batchQueryRequest.setCodes(codes);
        this.post(context, "/emoji/codes", batchQueryRequest, m, callback);
    }


    /**
     * 根据 表情Code 获取 表情信息
     */
    public void getEmoticonByCode(String code, String deviceNo, String equipOs, String appUid, ApiCallback<Emoticon> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // code is joined to the path unencoded, and a null code becomes "null".
        this.get("/emoji/code/" + code, m, callback);
    }


    /**
     * Same request shape as queryEmoticonsByCodes, sent to the big-emoticon path.
     */
    public void queryBigEmoticons(Context context, List<String> codes, String deviceNo, String equipOs, String appUid, ApiCallback<Emoticon> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        BatchQueryRequest batchQueryRequest = new BatchQueryRequest();
        batchQueryRequest.setCodes(codes);
        this.post(context, "/emoji/big_emo_code", batchQueryRequest, m, callback);
    }



    /**
     * Same again for the small-emoticon path; the three batch methods differ only in the path
     * string.
     */
    public void querySmallEmoticons(Context context, List<String> codes, String deviceNo, String equipOs, String appUid, ApiCallback<Emoticon> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        BatchQueryRequest batchQueryRequest = new BatchQueryRequest();
        batchQueryRequest.setCodes(codes);
        this.post(context, "/emoji/small_emo_code", batchQueryRequest, m, callback);
    }



}
