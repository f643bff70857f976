/*
 * Keeps server-provided settings in a SettingsStore and decides, on each loadConfig call, whether
 * to fetch fresh ones or only notify listeners. init must run first, because it creates the store,
 * the listener list and the main-thread handler that every other method uses. loadConfig registers
 * the listener and checks two things: whether the app id is already in a stored id string, and
 * whether the last request time from ChannelPreferences is still within the stored refresh
 * interval. If either holds, only the listeners are notified. Otherwise requestConfig sends an
 * HTTP request that ConfigParser decodes and ConfigLoadCallback stores. The static accessors let
 * those package helpers reach this singleton's private state.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.pay.CookieSynchronizer;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import protection.runtime.support.strings.decoder.StringDecoder;
import protection.runtime.support.strings.decoder.StringDecoder2;

public class ConfigCache {

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first get call, and JVM class initialization guarantees a single instance.
     */
    public static class SingletonHolder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        public static ConfigCache get() {
            return INSTANCE;
        }
    }

    public interface LoadListener {
        void onLoaded();
    }

    /**
     * A Vector, created in init, so listeners added from one thread and read by the posted task
     * are synchronized.
     */
    private List<LoadListener> listeners;
    private Context context;
    private Handler handler;
    private SettingsStore settings;

    /**
     * Set true when a request starts and set back to false by ConfigLoadCallback after both
     * success and failure.
     */
    private boolean loading;
    // Length of one refresh interval unit in milliseconds
    private static long intervalUnitMillis = 60000;
    // Refresh interval used when none is stored, in interval units
    private static long defaultIntervalUnits = 60;

    private ConfigCache() {
    }

    /**
     * Posting to the main-looper handler runs listener notification on the main thread whatever
     * thread loadConfig or the HTTP callback used.
     */
    private void dispatchCallbacks() {
        this.handler.post(new NotifyListenersTask(this));
    }

    // Accessors used by the helper classes of this package
    public static void postCallbacks(ConfigCache cache) {
        cache.dispatchCallbacks();
    }

    public static SettingsStore getSettings(ConfigCache cache) {
        return cache.settings;
    }

    public static Context getContext(ConfigCache cache) {
        return cache.context;
    }

    public static List<LoadListener> getListeners(ConfigCache cache) {
        return cache.listeners;
    }

    /**
     * Returns the value just set, not the previous one.
     */
    public static boolean setLoading(ConfigCache cache, boolean loading) {
        cache.loading = loading;
        return loading;
    }

    /**
     * Marks loading before building the parameters. On API 29 and above, three extra values are
     * read through a fresh SettingsStore. The channel parameter is added only when a boolean in
     * the default shared preferences is true. ConfigParser decodes the response and then
     * ConfigLoadCallback receives it.
     */
    private void requestConfig(String appId) {
        this.loading = true;
        HashMap map = new HashMap();
        map.put(StringDecoder2.decodeBytes(new byte[0], 145), StringDecoder2.decodeBytes(new byte[0], 229));
        map.put(StringDecoder2.decodeBytes(new byte[0], 3), appId);
        map.put(StringDecoder.decode(new byte[0], 19), StringDecoder.decode(new byte[0], 247));
        if (Build.VERSION.SDK_INT >= 29) {
            SettingsStore settingsStore = new SettingsStore(this.context);
            String storedValue = settingsStore.getString(StringDecoder.decode(new byte[0], 205), "");
            map.put(StringDecoder.decode(new byte[0], 78), storedValue);
            String secondValue = settingsStore.getString(StringDecoder2.decodeBytes(new byte[0], 123), "");
            map.put(StringDecoder2.decodeBytes(new byte[0], 125), secondValue);
            String thirdValue = settingsStore.getString(StringDecoder2.decodeBytes(new byte[0], 17), "");
            map.put(StringDecoder.decode(new byte[0], 23), thirdValue);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(StringDecoder.decode(new byte[0], 148), false)) {
            map.put(StringDecoder2.decodeBytes(new byte[0], 99), Constants.encode(ChannelUtils.getChannelId(this.context)));
        }
        map.put(StringDecoder2.decodeBytes(new byte[0], 134), CookieSynchronizer.getInstance(this.context).getDeviceId());
        HttpRequest.request(Constants.REQUEST_URL, map, new ConfigLoadCallback(this), new ConfigParser(this.context));
    }

    public static ConfigCache getInstance() {
        return SingletonHolder.get();
    }

    public String getSetting(String key, String defaultValue) {
        return this.settings.getString(key, defaultValue);
    }

    /**
     * Keeps the application context rather than the caller's. Calling init again replaces the
     * listener list, so earlier registered listeners are dropped.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.settings = new SettingsStore(this.context);
        this.listeners = new Vector();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void loadConfig(String appId, LoadListener loadListener) {
        boolean skipRequest;
        long currentTime;
        String logMessage = StringDecoder.decode(new byte[0], 133) + appId;
        Logger.debug(StringDecoder2.decodeBytes(new byte[0], 91), logMessage);
        if (loadListener != null) {
            this.listeners.add(loadListener);
        }
        // contains is a substring test, so an id of "123" also matches a stored string containing
        // "41234".
        String storedIds = this.settings.getString(StringDecoder2.decodeBytes(new byte[0], 37), "");
        // A null or empty appId never passes this check, so only the time check can skip the
        // request.
        if (TextUtils.isEmpty(appId) || !storedIds.contains(appId)) {
            skipRequest = false;
        } else {
            Logger.debug(StringDecoder.decode(new byte[0], 76), StringDecoder.decode(new byte[0], 114));
            skipRequest = true;
        }
        long lastRequestTime = ChannelPreferences.getInstance(this.context).getLastRequestTime();
        try {
            // The stored unit count is multiplied by 60000. With the default of 60 this is
            // 3,600,000 ms, one hour. If the stored value is not numeric, parseInt throws and the
            // catch below leaves skipRequest as the id check set it.
            long interval = Integer.parseInt(this.settings.getString(StringDecoder.decode(new byte[0], 244), String.valueOf(defaultIntervalUnits))) * intervalUnitMillis;
            String intervalTag = StringDecoder2.decodeBytes(new byte[0], 135);
            StringBuilder sb = new StringBuilder();
            String intervalLabel = StringDecoder2.decodeBytes(new byte[0], 14);
            sb.append(intervalLabel);
            sb.append(interval);
            Logger.debug(intervalTag, sb.toString());
            String lastTimeTag = StringDecoder2.decodeBytes(new byte[0], 244);
            StringBuilder sb2 = new StringBuilder();
            String lastTimeLabel = StringDecoder.decode(new byte[0], 41);
            sb2.append(lastTimeLabel);
            sb2.append(lastRequestTime);
            Logger.debug(lastTimeTag, sb2.toString());
            String nowTag = StringDecoder.decode(new byte[0], 203);
            StringBuilder sb3 = new StringBuilder();
            String nowLabel = StringDecoder2.decodeBytes(new byte[0], 149);
            sb3.append(nowLabel);
            currentTime = System.currentTimeMillis();
            sb3.append(currentTime);
            Logger.debug(nowTag, sb3.toString());
            // While the last request is still within the interval, only the listeners are notified
            skipRequest = interval + lastRequestTime > System.currentTimeMillis() ? true : skipRequest;
        } catch (Exception e) {
            // The interval check is lost on any exception here, so the decision rests on the id
            // check alone.
            Logger.error(StringDecoder2.decodeBytes(new byte[0], 195), StringDecoder.decode(new byte[0], 42) + e);
        }
        // Skipping means listeners get only the settings already stored.
        if (skipRequest) {
            dispatchCallbacks();
        } else {
            // A nonzero last request time means an earlier success stored settings, so listeners
            // are notified now and again when this request finishes. With zero they wait for the
            // request's outcome.
            if (lastRequestTime != 0) {
                dispatchCallbacks();
            }
            requestConfig(appId);
        }
    }
}
