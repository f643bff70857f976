package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's persisted settings (in the app's shared preferences), such as when the installed-app
 * report was last sent.
 */
public class SettingsManager {

    /**
     * The preferences file name; values already saved stay under this name and key, so renaming
     * either loses them.
     */
    private static final String PREFS = "vivo_ad_settings";
    private static final String KEY_LAST_UPDATE = "last_update_time";
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** The settings store, or null before the SDK has a context. */
    public static SharedPreferences getSettings() {
        Context context = ContextManager.getInstance().getContext();
        // A new store is never opened before ContextManager has a context, which
        // VivoAdManager.init sets first.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public long getLastUpdateTime() {
        SharedPreferences sp = getSettings();
        // 0 both before the SDK has a context and when no time was ever saved.
        return sp == null ? 0 : sp.getLong(KEY_LAST_UPDATE, 0);
    }

    public void setLastUpdateTime(long time) {
        SharedPreferences sp = getSettings();
        if (sp != null) {
            // apply() updates the in-memory value at once and writes to disk later. A call before
            // the SDK has a context is dropped.
            sp.edit().putLong(KEY_LAST_UPDATE, time).apply();
        }
    }
}
