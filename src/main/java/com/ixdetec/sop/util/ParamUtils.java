/*
 * Helpers for request parameters: one joins a map into key=value pairs separated by '&',
 * optionally in key order, and another tests for a null or empty string.
 */
package com.ixdetec.sop.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ParamUtils {

    /**
     * 将参数拼接为 Query String
     */
    public static String toQueryString(Map<String, String> params) {
        return ParamUtils.buildQueryString(params, false);
    }

    /**
     * 将参数拼接为 Query String
     *
     * @param params        参数集合
     * @param sortAlphabet  是否要参数排序
     */
    public static String buildQueryString(Map<String, String> params, boolean sortAlphabet) {
        // A null map gives an empty string, and so does an empty map once the trailing trim below
        // finds nothing.
        if(params == null) return "";
        StringBuilder sb = new StringBuilder();
        if(sortAlphabet) {
            // 参数排序
            List<String> keys = new ArrayList<>();
            keys.addAll(params.keySet());
            // Keys sort in natural String order, which is case-sensitive with uppercase first; for
            // example {b=2, a=1} gives "a=1&b=2".
            Collections.sort(keys);
            for (String key: keys) {
                // Keys and values are appended without URL encoding, and a null value appears as
                // the text "null".
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        } else {
            // Unsorted output follows the map's own iteration order, which a HashMap does not fix.
            for (String key: params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // 截取掉最后一个"&"字符
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String s) {
        // Only null and "" count as blank; a string of spaces does not.
        return s == null || s.length() < 1;
    }

}
