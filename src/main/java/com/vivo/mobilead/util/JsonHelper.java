package com.vivo.mobilead.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers of the ad SDK.
 */
public class JsonHelper {

    /**
     * Parses a JSON object text into a map; nested objects and arrays become maps and lists down to
     * maxDepth levels, deeper ones stay as their JSON text. Returns null when the text is no JSON object.
     */
    public static Map<String, Object> parseToMap(String json, int maxDepth) {
        try {
            return toMap(new JSONObject(json), maxDepth);
        } catch (Exception e) {
            // Null, empty or non-object text gives null, not an empty map.
            return null;
        }
    }

    /**
     * One level is used up per nesting. With maxDepth 1, nested objects and arrays become their
     * JSON text, and with 2 their own values do.
     */
    private static Map<String, Object> toMap(JSONObject object, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key), depth - 1));
        }
        return map;
    }

    private static Object toValue(Object value, int depth) {
        if (value instanceof JSONObject) {
            return depth > 0 ? toMap((JSONObject) value, depth) : value.toString();
        }
        if (value instanceof JSONArray) {
            if (depth <= 0) {
                return value.toString();
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i), depth - 1));
            }
            return list;
        }
        // JSON null becomes Java null. Other values are returned as JSONObject parsed them.
        return value == JSONObject.NULL ? null : value;
    }

    /** Sets key to value in the object, ignoring a value JSON cannot hold. */
    public static void put(JSONObject object, String key, String value) {
        // A null object or key does nothing.
        if (object == null || key == null) {
            return;
        }
        try {
            // A null value removes the key.
            object.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static void putString(JSONObject object, String key, String value) {
        put(object, key, value);
    }
}
