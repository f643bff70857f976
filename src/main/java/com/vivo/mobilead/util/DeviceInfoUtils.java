/*
 * Keeps one shared instance bound to the application context and reads the active network's type
 * for the SDK's reports. getInstance creates it lazily under a class lock and builds it again
 * while its context is null, and getNetType asks ConnectivityManager for the active network and
 * turns every failure into "".
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device state for the ad SDK's event reports.
 */
public class DeviceInfoUtils {

    /**
     * Volatile, so a thread that skips the lock never sees a half-built instance.
     */
    private static volatile DeviceInfoUtils instance;
    private final Context context;

    private DeviceInfoUtils(Context context) {
        this.context = context;
    }

    public static DeviceInfoUtils getInstance(Context context) {
        // An instance built from a null context is replaced on a later call, so a call with a real
        // context recovers it.
        if (instance == null || instance.context == null) {
            synchronized (DeviceInfoUtils.class) {
                if (instance == null || instance.context == null) {
                    // The application context lives as long as the process, so the static instance
                    // keeps no Activity alive.
                    instance = new DeviceInfoUtils(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The kind of the connected network ("wifi", "mobile", ...), or "" when none is connected. */
    public String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, a network that is not connected, or a missing type name gives "".
            if (info == null || !info.isConnected() || info.getTypeName() == null) {
                return "";
            }
            // Lower-cased, so "WIFI" becomes "wifi".
            return info.getTypeName().toLowerCase();
        } catch (Exception e) {
            // Any exception, such as one caused by a null context, also gives "".
            return "";
        }
    }
}
