/*
 * Wraps a SharedPreferences with typed getters and setters for a session id, its timestamp and the
 * two age limits that SessionCache compares against. The limits are read in seconds, falling back
 * to 14400 (4 hours) and 28800 (8 hours) when nothing is stored. Writes go through apply, so they
 * reach disk asynchronously.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import obfuscation.strings.core.runtime.decode.StringDecoder;
import obfuscation.strings.core.runtime.decode.UsageTracker;

public class TimedPreferences {

    @NonNull
    private SharedPreferences prefs;

    /**
     * A null argument falls back to the shared instance from PreferencesHolder, so all such
     * wrappers read the same file.
     */
    public static TimedPreferences of(Context context, @Nullable SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferencesHolder.getPreferences(context);
        }
        return new TimedPreferences(sharedPreferences);
    }

    private TimedPreferences(@NonNull SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getRefreshInterval() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 180), 14400L);
    }

    @Nullable
    public String getCachedSessionId() {
        // Null when nothing is stored, which SessionCache's TextUtils.isEmpty check treats as
        // having no cached id.
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 75), null);
    }

    public long getSessionTimestamp() {
        // 0 when unset, so the first elapsed time is the whole current epoch time, far beyond any
        // max age.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 29), 0);
    }

    public void saveTimestamps(long timeValid, long timeRequest) {
        // Only positive values are written: the -1 defaults from RemoteConfigLoader and any zero
        // leave existing entries alone, and no editor is opened when both are skipped.
        if (timeValid > 0 || timeRequest > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if (timeValid > 0) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 98), timeValid);
            }
            if (timeRequest > 0) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 30), timeRequest);
            }
            editor.apply();
        }
    }

    public void saveTimestamp(long timestamp) {
        getPrefs().edit().putLong(UsageTracker.decode(new byte[]{}, 188), timestamp).apply();
    }

    public long getMaxAge() {
        return getPrefs().getLong(UsageTracker.decode(new byte[]{}, 6), 28800L);
    }

    public void saveSession(String sessionId, long timestamp) {
        getPrefs().edit()
                .putString(UsageTracker.decode(new byte[]{}, 106), sessionId)
                .putLong(StringDecoder.decode(new byte[]{}, 188), timestamp)
                .apply();
    }
}
