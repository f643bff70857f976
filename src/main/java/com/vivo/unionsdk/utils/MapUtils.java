/*
 * Converts between parameter maps and URL query strings with android.net.Uri, reads the first
 * entry of a map, and adds device fields to a map. Keys and values go through String.valueOf, so
 * any object type can be passed.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 参数表与 URL 的互转。
 */
public class MapUtils {

    /** 在 url 后追加查询参数。 */
    public static String appendParams(String url, Map params) {
        if (url == null) {
            // A null url is treated as empty, so the parameters alone form a relative query such
            // as "?a=1".
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Entries with a null key or value are dropped rather than written as "null".
            if (e.getKey() != null && e.getValue() != null) {
                builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    public static String buildUrl(String url, Map params) {
        return appendParams(url, params);
    }

    public static String buildQuery(String url, Map params) {
        return appendParams(url, params);
    }

    /** 取出 url 的查询参数。 */
    public static Map<String, String> parseMap(String url) {
        // A null or empty url returns null, not an empty map, so callers must handle null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        try {
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name only the first value is kept, because getQueryParameter
                // returns the first.
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (UnsupportedOperationException e) {
            return null;
        }
        return map;
    }

    /** 参数表的第一组键值，空表为空数组。 */
    public static String[] firstPair(Map params) {
        if (params == null || params.isEmpty()) {
            return new String[0];
        }
        // Which entry counts as first depends on the map's iteration order; for a HashMap that is
        // not insertion order.
        Iterator it = params.entrySet().iterator();
        Map.Entry e = (Map.Entry) it.next();
        // The key is always turned into text, but a null value stays null in slot 1 instead of
        // becoming "null".
        return new String[]{String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue())};
    }

    /** 填入设备信息。 */
    public static void fillDeviceInfo(Context context, Map params) {
        // params must be non-null and mutable, and context must be non-null; the three keys
        // overwrite any earlier values.
        params.put("model", DeviceUtils.getModel());
        params.put("imei", DeviceUtils.getDeviceId(context));
        params.put("pkgName", context.getPackageName());
    }
}
