/*
 * Static accessors that build the device id (Android ID, or a random UUID saved on first use),
 * read battery, audio, wifi and build facts, and keep a small JSON map in the "device_info"
 * preferences. All reads go through DeviceIdentifiers' context, and a missing context gives "", 0,
 * -1 or false. Launching apps and links prefers an Activity bound with bindActivity and otherwise
 * uses the application context. saveJsonValue and lookupValue share the single "values" entry,
 * which startDelayedCheck and getAdvertisingId also use.
 */
package com.deviceinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.UUID;

import app.cache.asset.StringConstants;
import app.cache.asset.util.common.Prefs;
import app.share.model.AppBridge;

/**
 * Device, network and battery facts for the reports, the ids that the device id falls back to,
 * a small saved key/value store, and opening of apps and links from the bound Activity.
 */
public final class DeviceInfo {
    /**
     * A weak reference, so a bound Activity can still be garbage collected. launcher then falls
     * back to the application context.
     */
    private static WeakReference<Activity> activityRef;

    private DeviceInfo() {
    }

    private static Context context() {
        return DeviceIdentifiers.context();
    }

    public static String getPrimaryId() {
        return DeviceIdentifiers.getAndroidId();
    }

    public static String getSecondaryId() {
        return DeviceIdentifiers.getSerial();
    }

    public static String getDeviceSerial() {
        return DeviceIdentifiers.getDeviceSerial();
    }

    /** The saved uuid, made and saved on first use. */
    public static String getOrCreateUuid() {
        // When prefs is null, the UUID is not saved, and every call returns a new random one.
        SharedPreferences prefs = DeviceIdentifiers.prefs();
        String uuid = DeviceIdentifiers.getSavedUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    public static String getDeviceId() {
        String id = getPrimaryId();
        // The Android ID is preferred; the saved UUID is used only when the Android ID is empty.
        return TextUtils.isEmpty(id) ? getOrCreateUuid() : id;
    }

    public static String getUniqueId() {
        return getDeviceId();
    }

    public static String getUserId() {
        return getDeviceId();
    }

    public static String getTuid() {
        // Always the UUID, even on devices that have an Android ID, so it can differ from
        // getDeviceId.
        return getOrCreateUuid();
    }

    /** The advertising id saved under "oaid", or "" when none was saved. */
    public static String getAdvertisingId() {
        // Read from the JSON map that saveJsonValue writes, not from Prefs.
        return lookupValue("oaid", "");
    }

    public static String getOaid() {
        return getAdvertisingId();
    }

    public static String getDeviceTag() {
        return Build.MODEL;
    }

    public static String getDeviceParam() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getChannel() {
        String channel = AppBridge.getInstance2().launchChannel;
        // A null launch channel is reported as "".
        return channel == null ? "" : channel;
    }

    public static String getPackageId() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    /** MD5 of the device id, in hex. */
    public static String getHashedIdCode() {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The id's UTF-8 bytes are hashed, and the 16-byte MD5 becomes 32 lowercase hex
            // characters. Any failure returns "".
            return DeviceIdentifiers.bytesToHex(md.digest(getDeviceId().getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /** The brand that the attribution reply named (saved by the tracking adapter), or "". */
    public static String getSavedBrand() {
        return Prefs.getString(StringConstants.BRAND_KEY, "");
    }

    public static String getSavedOperator() {
        return Prefs.getString(StringConstants.OPERATOR_KEY, "");
    }

    public static String getStoredAlt() {
        return Prefs.getString(StringConstants.VERSION_KEY, "");
    }

    /** The values saved by saveJsonValue, as JSON text ("" when none). */
    public static String getSavedString() {
        SharedPreferences prefs = DeviceIdentifiers.prefs();
        return prefs == null ? "" : prefs.getString("values", "");
    }

    public static void saveJsonValue(String key, String value) {
        SharedPreferences prefs = DeviceIdentifiers.prefs();
        if (prefs == null || key == null) {
            return;
        }
        try {
            // A read-modify-write of the whole map in one preference. A repeated key overwrites
            // its old value. Two saves racing on different threads can lose one of the writes.
            String saved = prefs.getString("values", "");
            JSONObject json = TextUtils.isEmpty(saved) ? new JSONObject() : new JSONObject(saved);
            // With org.json, putting a null value removes the key instead of storing it.
            json.put(key, value);
            prefs.edit().putString("values", json.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A value saved by saveJsonValue, or the default. */
    public static String lookupValue(String key, String defValue) {
        String saved = getSavedString();
        // An empty store, a null key or a parse failure all give the caller's default.
        if (TextUtils.isEmpty(saved) || key == null) {
            return defValue;
        }
        try {
            return new JSONObject(saved).optString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /** Marks the time of the attribution check that the tracking adapter asks for. */
    public static void startDelayedCheck() {
        // Stores the current epoch milliseconds as text under "check_time" in the JSON map.
        saveJsonValue("check_time", String.valueOf(System.currentTimeMillis()));
    }

    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    public static int getBatteryLevel() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level scaled to a percentage with integer division: level 45 of scale 50 gives 90, and 1
        // of 3 gives 33. A missing level or non-positive scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The plug type (BatteryManager.BATTERY_PLUGGED_*), 0 when on battery. */
    public static int getChargingType() {
        Intent battery = batteryStatus();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    private static Intent batteryStatus() {
        Context context = context();
        // Registering a null receiver only returns the sticky battery intent, so nothing has to be
        // unregistered.
        return context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static int getMusicVolume() {
        Context context = context();
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The current music-stream volume step, not a percentage, and 0 when there is no context
        // or audio service.
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        Context context = context();
        try {
            // The wifi service is taken from the application context, not the raw context.
            WifiManager wm = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    public static void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The bound Activity wins while it is alive. Otherwise the shared application context is used.
     */
    private static Context launcher() {
        Activity activity = activityRef == null ? null : activityRef.get();
        return activity != null ? activity : context();
    }

    /** Opens the installed app with this package name; false when it isn't installed. */
    public static boolean tryOpenInstalledApp(String packageName) {
        Context context = launcher();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // A null launch intent means the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        return start(context, intent);
    }

    /** Opens the link with the app that handles it; false when nothing could. */
    public static boolean openUri(String uri) {
        Context context = launcher();
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A non-Activity context cannot start an activity without NEW_TASK, so the flag is
            // added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // No matching activity, or any other start failure, becomes false instead of an
            // exception.
            return false;
        }
    }
}
