/*
 * Returns a session id, reusing the cached one while it is young enough and otherwise starting a
 * fresh request through RemoteConfigLoader. The method is synchronized on the class, so the age
 * check, any timestamp write and the executor setup in startRequest happen for one caller at a
 * time.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import obfuscation.strings.core.runtime.decode.StringDecoder;
import obfuscation.strings.core.runtime.decode.UsageTracker;

public class SessionCache {

    synchronized public static String getSessionId(Context context, SharedPreferences sharedPreferences) {
        TimedPreferences preferences = TimedPreferences.of(context, sharedPreferences);

        long now = System.currentTimeMillis();
        String id = preferences.getCachedSessionId();
        long timestamp = preferences.getSessionTimestamp();
        // Stored times are in milliseconds and the limits are in seconds; Math.abs makes a clock
        // set backwards count as elapsed time too.
        long elapsedTimeSeconds = Math.abs(now - timestamp) / 1000;

        // With the defaults 14400 and 28800: an id saved 5 hours ago gives 18000 seconds, inside
        // max age but past the refresh interval, so the first branch calls saveTimestamp with now
        // and returns the id. At 2 hours, 7200 returns it untouched. At 9 hours, 32400 falls
        // through to a new request.
        if (!TextUtils.isEmpty(id) && elapsedTimeSeconds <= preferences.getMaxAge()) {
            if (elapsedTimeSeconds > preferences.getRefreshInterval()) {
                preferences.saveTimestamp(now);
                if (DebugLog.app) {
                    String msg = UsageTracker.decode(new byte[]{}, 33) + id
                            + StringDecoder.decode(new byte[]{}, 131) + timestamp
                            + StringDecoder.decode(new byte[]{}, 146) + preferences.getRefreshInterval();
                    DebugLog.info(StringDecoder.decode(new byte[]{}, 36), msg);
                }
                return id;
            } else {
                if (DebugLog.app) {
                    String msg = StringDecoder.decode(new byte[]{}, 212) + id
                            + UsageTracker.decode(new byte[]{}, 252) + timestamp
                            + UsageTracker.decode(new byte[]{}, 116) + preferences.getRefreshInterval();
                    DebugLog.info(UsageTracker.decode(new byte[]{}, 14), msg);
                }
                return id;
            }
        }

        // The new id is returned before the provider answers, so callers get it even if the fetch
        // later fails.
        String newId = RemoteConfigLoader.startRequest(context, preferences, now);
        if (DebugLog.app) {
            String msg = StringDecoder.decode(new byte[]{}, 80) + newId
                    + StringDecoder.decode(new byte[]{}, 204) + timestamp
                    + StringDecoder.decode(new byte[]{}, 158) + preferences.getMaxAge();
            DebugLog.info(UsageTracker.decode(new byte[]{}, 70), msg);
        }
        return newId;
    }
}
