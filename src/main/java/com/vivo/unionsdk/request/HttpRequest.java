/*
 * Starts a background RequestTask for a URL, parameters, callback and parser.
 */
package com.vivo.unionsdk.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起一次后台请求（{@link RequestTask}）。
 */
public class HttpRequest {

    public static void request(String url, Map params, LoadCallback callback, BaseParser parser) {
        // Copies params into a new HashMap, so changes the caller makes after this call do not
        // reach the task. A null params stays null here.
        new RequestTask(params == null ? null : new HashMap(params), url, callback, parser).execute();
    }

    public static void post(String url, Map params, LoadCallback callback, BaseParser parser) {
        // Replaces null params with an empty map, so a post always gives the task a non-null map.
        request(url, params == null ? new HashMap() : params, callback, parser);
    }
}
