/*
 * Wraps the Umeng analytics SDK: init configures Umeng once, records the start time and registers
 * crash reporting, and the tracking methods then build parameter maps and hand them to sendEvent.
 * Each map starts from DeviceInfo identifiers, leaves out an empty advertising id or tuid, and
 * applies caller entries last so they win on key clashes. The timing helpers add milliseconds
 * since init and a duration in seconds capped at 40. Events are dropped when AppBridge has no
 * context.
 */
package app.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.deviceinfo.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.common.common.util.util.StringDecoder;
import app.common.common.util.util.StringDecoder2;
import app.share.model.AppBridge;
import app.share.model.ConfigFetcher;
import app.core.common.util.analytics.ReporterHolder;
import app.cache.asset.AppUtils;
import app.log.Logger;
import app.crash.bridge.CrashClient;

public class UmengAnalytics {

    public static final String TAG = StringDecoder.pageConfig(new byte[0], 157);
    /**
     * Set by init; while it is still 0, the uptime in buildTimingParams is measured from the epoch
     * rather than from startup.
     */
    private static long startTime = 0;
    /**
     * Makes init one-shot: later calls return at once.
     */
    private static boolean initialized = false;

    /**
     * Assigned only in trackPage, for one specific page id.
     */
    private static String deviceId = "";

    /**
     * Builds a fresh map on each call. User id and device tag are always added, and the
     * advertising id and tuid only when non-empty. Each extra entry then overwrites a device entry
     * with the same key; a null extra adds nothing.
     */
    public static HashMap<String, Object> createDeviceParams(Map<String, String> extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder2.decodeBytes(new byte[0], 30), DeviceInfo.getUserId());

        String advertisingId = DeviceInfo.getAdvertisingId();
        if (!TextUtils.isEmpty(advertisingId)) {
            map.put(StringDecoder.pageConfig(new byte[0], 79), DeviceInfo.getAdvertisingId());
        }
        String tuid = DeviceInfo.getTuid();
        if (!TextUtils.isEmpty(tuid)) {
            map.put(StringDecoder.pageConfig(new byte[0], 157), DeviceInfo.getTuid());
        }
        map.put(StringDecoder.pageConfig(new byte[0], 3), DeviceInfo.getDeviceTag());
        if (extra != null) {
            for (String key : extra.keySet()) {
                map.put(key, extra.get(key));
            }
        }
        return map;
    }

    /**
     * Same shape as createDeviceParams but with its own keys and Object-valued extras. sendEvent
     * passes every non-null map through here, so device fields are always attached and caller keys
     * override them.
     */
    public static HashMap<String, Object> createEventParams(Map<String, Object> extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.pageConfig(new byte[0], 94), DeviceInfo.getUserId());
        String advertisingId = DeviceInfo.getAdvertisingId();
        if (!TextUtils.isEmpty(advertisingId)) {
            map.put(StringDecoder.pageConfig(new byte[0], 159), DeviceInfo.getAdvertisingId());
        }
        String tuid = DeviceInfo.getTuid();
        if (!TextUtils.isEmpty(tuid)) {
            map.put(StringDecoder.pageConfig(new byte[0], 54), DeviceInfo.getTuid());
        }
        map.put(StringDecoder.pageConfig(new byte[0], 102), DeviceInfo.getDeviceTag());
        if (extra != null) {
            for (String key : extra.keySet()) {
                map.put(key, extra.get(key));
            }
        }
        return map;
    }

    private static HashMap<String, Object> buildTimingParams(String tag, int duration) {
        HashMap<String, Object> params = createDeviceParams(null);
        // Milliseconds since init, clamped at 0 so a clock set backwards never gives a negative
        // uptime.
        int uptime = (int) (System.currentTimeMillis() - startTime);
        if (uptime < 0) {
            uptime = 0;
        }
        params.put(StringDecoder2.decodeBytes(new byte[0], 178), Integer.valueOf(uptime));
        // Zero means no duration was given, so seconds since ConfigFetcher's start time are used.
        // The cast comes before the division, so 25,400 ms gives 25.
        if (duration == 0) {
            duration = (int) (System.currentTimeMillis() - ConfigFetcher.getStartTime()) / 1000;
        }
        // durations above 40 are reported as capped
        if (duration > 40) {
            // For 55 seconds this stores the integer 40 and the string "40" under two keys, plus a
            // marker entry. The key holding the integer here holds the string form in the other
            // branch.
            params.put(StringDecoder2.decodeBytes(new byte[0], 124), 40);
            params.put(StringDecoder2.decodeBytes(new byte[0], 34), 40 + "");
            params.put(StringDecoder2.decodeBytes(new byte[0], 77), StringDecoder2.decodeBytes(new byte[0], 170));
        } else {
            // For 12 seconds: integer 12 under one key and "12" under another.
            params.put(StringDecoder2.decodeBytes(new byte[0], 40), duration);
            params.put(StringDecoder2.decodeBytes(new byte[0], 124), duration + "");
        }
        return params;
    }

    /**
     * Passing 0 as duration falls back to seconds since ConfigFetcher's start time.
     */
    public static void trackTimed(String eventId, int duration) {
        Log.i(StringDecoder.pageConfig(new byte[0], 112), StringDecoder.pageConfig(new byte[0], 175) + eventId);
        sendEvent(eventId, buildTimingParams(eventId, duration));
    }

    /**
     * Timing fields come first and extra is merged over them, so extra can replace uptime or
     * duration; sendEvent then adds device fields again.
     */
    public static void reportEvent(String eventId, Map<String, Object> extra) {
        HashMap<String, Object> params = buildTimingParams(eventId, 0);
        if (extra != null) {
            params.putAll(extra);
        }
        sendEvent(eventId, params);
    }

    public static void init(Context context) {
        // Returns before any SDK call on a repeat call, so Umeng is configured once per process.
        if (initialized) {
            return;
        }
        initialized = true;
        // Recorded before the SDK setup, so uptime counts from the start of init.
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // App key and secret come from manifest meta-data through AppUtils; the channel comes from
        // DeviceInfo.
        String appKey = AppUtils.getMetaData(context, StringDecoder.pageConfig(new byte[0], 158));
        String pushSecret = AppUtils.getMetaData(context, StringDecoder.pageConfig(new byte[0], 82));
        String channel = DeviceInfo.getChannel();
        Logger.info(StringDecoder2.decodeBytes(new byte[0], 108), StringDecoder2.decodeBytes(new byte[0], 110) + channel);
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Crash reporting is registered last, once Umeng is configured. Its failures are contained
        // inside initCrashReporting, so init still completes.
        initCrashReporting();
    }

    /**
     * Without a context the event is only logged and then dropped. A non-null map is sent as an
     * object event enriched by createEventParams; a null map sends the bare event id.
     */
    public static void sendEvent(String eventId, Map<String, Object> params) {
        Log.i(StringDecoder2.decodeBytes(new byte[0], 167), StringDecoder2.decodeBytes(new byte[0], 113) + eventId + StringDecoder2.decodeBytes(new byte[0], 153) + params);
        Context context = AppBridge.getInstance2().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventId, createEventParams(params));
                return;
            }
            MobclickAgent.onEvent(context, eventId);
        }
    }

    // registers the crash client through a reflectively resolved static method
    private static void initCrashReporting() {
        try {
            CrashClient client = new CrashClient();
            // Class and method are looked up at runtime, so a missing one throws here. The method
            // must be static and take an ICrashClient, since it is invoked with a null receiver.
            Method method = Class.forName(StringDecoder.pageConfig(new byte[0], 132)).getMethod(StringDecoder2.decodeBytes(new byte[0], 59), ICrashClient.class);
            method.invoke(null, client);
            Logger.info(StringDecoder2.decodeBytes(new byte[0], 221), StringDecoder.pageConfig(new byte[0], 157));
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.info(StringDecoder.pageConfig(new byte[0], 243), StringDecoder.pageConfig(new byte[0], 122) + t);
        }
    }

    /**
     * Always writes to logcat. The report is sent only when ReporterHolder has a reporter, and it
     * carries the event id plus one fixed value.
     */
    public static void logDebugEvent(String eventId) {
        Log.d(StringDecoder.pageConfig(new byte[0], 45), StringDecoder.pageConfig(new byte[0], 44) + eventId);
        if (ReporterHolder.reporter != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder2.decodeBytes(new byte[0], 216), eventId);
            params.put(StringDecoder2.decodeBytes(new byte[0], 17), StringDecoder.pageConfig(new byte[0], 154));
            ReporterHolder.reporter.report(StringDecoder.pageConfig(new byte[0], 241), params);
        }
    }

    public static void trackPage(String pageId) {
        // Only one page id, matched against a fixed string, refreshes the stored deviceId. Every
        // page id, that one included, is then sent with timing params and no explicit duration.
        if (StringDecoder2.decodeBytes(new byte[0], 110).equals(pageId)) {
            deviceId = DeviceInfo.getDeviceId();
        }
        sendEvent(pageId, buildTimingParams(pageId, 0));
    }
}
