/*
 * Reads values from a JSONObject without throwing; each getter has its own fallback for a null
 * object or a missing key.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * 容错的 JSON 取值。
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        // A key mapped to JSON null gives null here rather than the text "null" that optString
        // would return.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static String getStringField(JSONObject json, String key) {
        return getString(json, key);
    }

    public static String getOptString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        // The fallback -1 also comes back when the value is not numeric, so it cannot be told
        // apart from a stored -1.
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        // A missing key gives FALSE, and a value that cannot be read as a boolean also gives false
        // through optBoolean.
        if (json == null || !json.has(key)) {
            return Boolean.FALSE;
        }
        return Boolean.valueOf(json.optBoolean(key));
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
