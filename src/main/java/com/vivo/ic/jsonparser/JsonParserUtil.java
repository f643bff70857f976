/*
 * Every getter first returns its default when the object or key is null, and otherwise hands off
 * to the matching org.json opt method, which also falls back to the default for a missing key or a
 * value of the wrong type; the two-argument forms only supply a default of "", 0 or 0L.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe reads of JSON fields: a missing key or object gives the default.
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        return getString(key, json, "");
    }

    public static String getString(String key, JSONObject json, String defaultValue) {
        // isNull is true both for an absent key and for an explicit JSON null, so a stored null
        // gives defaultValue instead of the text "null" that optString would produce.
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        // optInt also converts numbers and numeric strings, truncating a fractional value, so 3.9
        // or "3.9" gives 3.
        return json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return json.optLong(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject json, float defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        // The float default is widened to double for optDouble and the result narrowed back, so a
        // stored value beyond float range comes back as Infinity.
        return (float) json.optDouble(key, defaultValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        // Unlike the scalar getters there is no default: an absent key or a value that is not an
        // object gives null.
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }

    /**
     * Always returns a new list, empty when the key is missing or holds no array; each element
     * goes through optString, so non-string elements arrive in their string form.
     */
    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> result = new ArrayList<>();
        JSONArray array = getJSONArray(key, json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                result.add(array.optString(i));
            }
        }
        return result;
    }
}
