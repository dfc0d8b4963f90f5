/*
 * Fetches emoticon package categories with HTTP GET through BaseApi and hands each PackageCategory
 * result to the caller's ApiCallback. Each of the four methods builds the same common parameter
 * map: the current time in milliseconds, device number, OS, app id from SdkConfig and a fixed SDK
 * version. Only the request path differs between them.
 */
package com.ixdetec.sop.api.endpoints;

import com.ixdetec.bqmmsdk.sdk.SdkConfig;
import com.ixdetec.sop.api.core.ApiCallback;
import com.ixdetec.sop.api.core.BaseApi;
import com.ixdetec.sop.api.models.open.modelinfos.PackageCategory;
import com.ixdetec.sop.util.ParamUtils;

import java.util.HashMap;

public class CategoryApi extends BaseApi<PackageCategory> {

    /**
     * 表情包分类接口
     */
    public void getCategories(String deviceNo, String equipOs, String appUid, ApiCallback<PackageCategory> callback) {
        // A fresh map is built on each call, so every request carries its own timestamp and no
        // state is shared between calls.
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        // A null or empty provider is left out entirely; unlike CallbackApi.reportEvent, no
        // default value is put in its place.
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        this.get("/category", m, callback);
    }


    /**
     * 根据 Code 获取表情包分类
     */
    public void getCategoryByCode(String categoryCode, String deviceNo, String equipOs, String appUid, ApiCallback<PackageCategory> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // categoryCode is joined to the path as given, with no encoding here; a null code yields
        // the segment "null".
        this.get("/category/code/" + categoryCode, m, callback);
    }


    /**
     * 推荐表情包列表
     */
    public void getRecommendedCategories(String deviceNo, String equipOs, String appUid, ApiCallback<PackageCategory> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // "recommend" sits where getCategoryByCode puts a code, so this request is the same as
        // getCategoryByCode("recommend") with the same arguments.
        this.get("/category/code/recommend", m, callback);
    }


    /**
     * 推荐表情包列表（预加载）
     */
    public void getPreloadCategories(String deviceNo, String equipOs, String appUid, ApiCallback<PackageCategory> callback) {
        HashMap<String, String> m = new HashMap<>();
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("device_no", deviceNo);
        m.put("os", equipOs);
        m.put("app_id", SdkConfig.getAppId());
        m.put("sdk_version", "1.6.5");
        if (!ParamUtils.isBlank(SdkConfig.getProvider())) m.put("provider", SdkConfig.getProvider());
        if (!ParamUtils.isBlank(appUid)) m.put("app_uid", appUid);
        // The "$preloads" suffix is part of the literal path string and is sent exactly as
        // written.
        this.get("/category/code/recommend$preloads", m, callback);
    }


}
