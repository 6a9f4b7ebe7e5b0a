/*
 * Prepares form values. encode applies UTF-8 URL encoding. The map form turns each value into a
 * string with String.valueOf and does not encode it.
 */
package com.renbeza.shoppingguide.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数: 参数值 URL 编码
 */
public class ApiParamBuilder {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

    public static String build(String route) {
        return encode(route);
    }

    public static Map<String, String> build(Map<String, ?> params, Context context) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // A null value becomes the text "null"; context is unused.
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    public static Map<String, String> buildParams(Map<String, ?> params, Context context) {
        return build(params, context);
    }
}
