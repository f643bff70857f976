package app.cache.asset;

import android.content.Context;

import app.share.model.AppBridge;

/** Writes a value into a named preferences file of the app. */
public class PrefsHelper {

    public static void writeInt(String file, String key, int value) {
        AppBridge.getInstance2().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }
}
