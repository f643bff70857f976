package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.request.DigestUtil;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The app's and device's ids and flags that the ad requests send ({@link com.vivo.mobilead.request.UrlParamBuilder}).
 */
public class DeviceParams {

    private static final DeviceParams INSTANCE = new DeviceParams();

    public static DeviceParams getInstance() {
        return INSTANCE;
    }

    /** Version code of the app. */
    public int getVersionCode() {
        return DeviceInfo.getVersionCode();
    }

    /** The digest of the Android id in hex, empty without one. */
    public String getHashedId() throws NoSuchAlgorithmException {
        String id = getAndroidId();
        // An empty id is sent empty, not hashed.
        return id.isEmpty() ? "" : DigestUtil.toHexDigest(id);
    }

    /** The serial number where the system still gives it. */
    public String getSecondaryId() {
        return DeviceInfo.getHardwareSerial();
    }

    /** The Android id, empty without one. */
    public String getPreferredId() {
        return getAndroidId();
    }

    /** A random id made once per install and kept in the SDK's settings. */
    public String getUniqueId() {
        android.content.SharedPreferences sp = com.vivo.mobilead.manager.SettingsManager.getSettings();
        // Without settings the id is empty and nothing is stored.
        if (sp == null) {
            return "";
        }
        String id = sp.getString("unique_id", null);
        // The first call stores a random UUID, and later calls return the stored one.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /** The id of the Android user (profile) the app runs in. */
    public String getProfileId() {
        // An Android uid is the user id times 100000 plus the app id, so uid 1010123 gives user
        // 10.
        return String.valueOf(android.os.Process.myUid() / 100000);
    }

    /** The advertising id (OAID): none is read here, the OAID readers are not joined to the requests. */
    public String getExternalId() {
        return "";
    }

    /** A new id for each request. */
    public String getRequestSerial() {
        // Each call gives a new random UUID, never one from before.
        return UUID.randomUUID().toString();
    }

    /** The kind of the connected network, empty when none. */
    public String getAccessState() {
        Context context = ContextManager.getInstance().getContext();
        return context == null ? "" : DeviceInfoUtils.getInstance(context).getNetType();
    }

    /** 1 on a tablet-sized screen, else 0 (phone). */
    public int getFormFactor() {
        Context context = ContextManager.getInstance().getContext();
        // smallestScreenWidthDp does not change with rotation. A missing context gives 0.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    /** 1 when the SDK has valid settings from the config server, else 0. */
    public int getServiceFlag() {
        return com.vivo.mobilead.manager.AdConfigManager.getInstance().isSdkReady() ? 1 : 0;
    }

    private String getAndroidId() {
        Context context = ContextManager.getInstance().getContext();
        return context == null ? "" : com.vivo.ad.config.DeviceIdHelper.getDeviceId(context);
    }
}
