/*
 * Process-wide singleton over one private SharedPreferences file. It has typed getters and setters
 * for the channel, the channel status, the last config request time, the uuid and arbitrary
 * boolean flags. Setters use apply, so each write reaches disk asynchronously but is visible at
 * once to later reads.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地偏好：渠道号及其状态、配置请求时间、上报用的 uuid 与各项开关。
 */
public class ChannelPreferences {
    private static final String PREFS = "union_channel";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATUS = "channel_status";
    private static final String KEY_LAST_REQUEST = "config_last_request";
    private static final String KEY_UUID = "uuid";

    private static ChannelPreferences instance;

    private final SharedPreferences prefs;

    private ChannelPreferences(Context context) {
        // Takes the application context, so the singleton does not hold on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static synchronized ChannelPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPreferences(context);
        }
        return instance;
    }

    public String getChannel() {
        // Returns null when no channel has been stored.
        return prefs.getString(KEY_CHANNEL, null);
    }

    public String getChannelId() {
        // Returns the same stored value as getChannel.
        return getChannel();
    }

    public void setChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getStatus() {
        // Returns 0 when no status has been stored.
        return prefs.getInt(KEY_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }

    public long getLastRequestTime() {
        // Returns 0 when no request time has been recorded.
        return prefs.getLong(KEY_LAST_REQUEST, 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
