/*
 * Sends a blocking DELETE over HttpURLConnection and returns the body as text. It builds the query
 * from the params map and adds two fixed headers. Every failure becomes null, so callers cannot
 * tell a network error from a status outside 2xx.
 */
package com.dradevio.beidagongxue.overall.util;

import com.dradevio.beidagongxue.overall.conf.Apps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls for worker threads.
 */
public class HttpUtil {
    /**
     * Sends a DELETE with the params in the query string and the app's version and type headers.
     * Returns the reply body, or null when the request fails or the status is not 2xx.
     */
    public static String sendDelete(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets no separator and each later pair gets '&'. Keys and values
                // are URL-encoded, so {a: "x y", b: "1"} gives a=x+y&b=1, in the map's iteration
                // order.
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // An empty map leaves the URL unchanged. Otherwise the query is joined with & when the
            // URL already has a ? and with ? when it does not.
            String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setRequestMethod("DELETE");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("version", Apps.getInstance().getVersionCodeText());
            conn.setRequestProperty("type", "androidmobile");
            int status = conn.getResponseCode();
            // Integer division keeps only the hundreds digit, so 204 gives 2 and passes, while 404
            // gives 4 and returns null.
            if (status / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
