// Stand-in for the BQMM emoji SDK com.ixdetec.sop.api.core.BaseApi (not on any registry).
package com.ixdetec.sop.api.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.ixdetec.sop.api.models.ApiResponse;
import com.ixdetec.sop.util.ParamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends an endpoint's request to the emoticon server, on a worker thread, with ParamUtils' query
 * string, and parses the reply as ApiResponse of the endpoint's type (code 0 is success). The
 * server is the system property bqmm.server (default http://127.0.0.1:8095).
 */
public class BaseApi<T> {
    private static final ExecutorService calls = Executors.newCachedThreadPool();

    protected void get(String path, Map<String, String> params, ApiCallback<T> callback) {
        call("GET", path + "?" + ParamUtils.toQueryString(params), null, callback);
    }

    protected void post(Context context, String path, Object form, Map<String, String> params, ApiCallback<T> callback) {
        call("POST", path + "?" + ParamUtils.toQueryString(params), JSON.toJSONString(form), callback);
    }

    protected void send(String path, Map<String, String> params, boolean sortAlphabet, ApiCallback<T> callback) {
        call("POST", path + "?" + ParamUtils.buildQueryString(params, sortAlphabet), null, callback);
    }

    private void call(String method, String pathAndQuery, String body, ApiCallback<T> callback) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Handler main = new Handler(Looper.getMainLooper());
        calls.execute(() -> {
            ApiResponse<T> response = null;
            String error;
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("bqmm.server", "http://127.0.0.1:8095") + pathAndQuery).openConnection();
                http.setRequestMethod(method);
                if (body != null) {
                    http.setDoOutput(true);
                    http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    try (OutputStream out = http.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = http.getResponseCode();
                if (status != 200) {
                    error = "HTTP " + status;
                } else {
                    try (InputStream in = http.getInputStream()) {
                        response = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), new ParameterizedTypeImpl(new Type[]{type}, null, ApiResponse.class), Feature.SupportNonPublicField);
                    }
                    error = response.getCode() != null && response.getCode() == 0 ? null : response.getMessage();
                }
            } catch (IOException | RuntimeException e) {
                error = e.toString();
            }
            ApiResponse<T> done = response;
            String failed = error;
            main.post(() -> {
                if (failed == null) {
                    callback.onSuccess(done);
                } else {
                    callback.onError(failed);
                }
            });
        });
    }
}
