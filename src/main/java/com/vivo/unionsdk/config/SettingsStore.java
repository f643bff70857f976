/*
 * Keeps remote settings in a private SharedPreferences file named "union_settings", storing every
 * value as a string. Values are read one key at a time with a default, and a whole map is written
 * in one batch.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 远端配置的本地存储。
 */
public class SettingsStore {
    private static final String PREFS = "union_settings";

    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        // Using the application context keeps this store from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * The map must not be null. An empty map just commits an empty batch.
     */
    public void save(Map map) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Keys and values are turned into strings with String.valueOf, so a null key is stored
            // as "null". A null value passed to putString removes that key.
            editor.putString(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        // apply() updates memory right away and writes to disk in the background, so getString
        // sees the new values at once.
        editor.apply();
    }
}
