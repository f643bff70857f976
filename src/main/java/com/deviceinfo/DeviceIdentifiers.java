/*
 * Static helpers that read Android ID, serial, build fields, boot time and system properties, each
 * returning "" instead of failing. The context comes from AppBridge and is shared with DeviceInfo,
 * as is the "device_info" preferences file. Each reader is independent, so no call order is
 * needed. bytesToHex and hexToBytes convert byte arrays to lowercase hex and back.
 */
package com.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.lang.reflect.Method;

import app.share.model.AppBridge;

/**
 * Reads the device's build and system identifiers that the device identity is made from,
 * and turns bytes into hex text and back.
 */
public final class DeviceIdentifiers {
    /**
     * Indexed by a nibble from 0 to 15, so digits come out lowercase.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DeviceIdentifiers() {
    }

    static Context context() {
        return AppBridge.getInstance2().getContext();
    }

    /**
     * Null when AppBridge has no context yet. Callers treat that as "nothing saved".
     */
    static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The 0x0f mask is needed because Java bytes are signed: for byte -1, -1 >> 4 is still
            // -1, and the mask turns it into 15, giving "ff" instead of an out-of-range index.
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] hexToBytes(String hex) {
        // Odd-length text cannot pair into bytes, so it yields an empty array, the same as null
        // input.
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper and lower case and returns -1 for anything else. For
            // "0A", hi is 0 and lo is 10, giving the byte 10.
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            // One bad character discards the whole result rather than returning a partial array.
            if (hi < 0 || lo < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static String getAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBootTime() {
        // Wall-clock time minus the time elapsed since boot gives the boot moment in epoch
        // seconds. With 5,000,000 ms now and 2,000,000 ms elapsed, the result is "3000".
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    @SuppressLint("MissingPermission")
    public static String getSerial() {
        try {
            // From API 26 the serial comes from Build.getSerial, which requires a phone-state
            // permission. The SecurityException thrown without it becomes "".
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    /** A system property, or "" when it can't be read. */
    public static String getBuildProperty(String name) {
        try {
            // SystemProperties is a hidden class, reached by reflection. Any lookup or invoke
            // failure returns "".
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The identifiers that the device id falls back to, joined. */
    public static String getRawDeviceInfo() {
        // Joined with no separator, so field boundaries cannot be recovered from the result.
        return getAndroidId() + getDeviceSerial() + getHardware() + getBuildId();
    }

    /** The uuid saved by the device info, or "". */
    public static String getSavedUuid() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString("uuid", "");
    }
}
