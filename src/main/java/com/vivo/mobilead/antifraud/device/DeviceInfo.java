/*
 * Gathers basic device readings for the antifraud layer through static helpers that share no
 * state. Storage byte counts go into a caller's DeviceDataCollector, screen and window sizes come
 * back as strings built from decoded format patterns, and the screen state comes back as an int
 * code. The screen, window and screen-state helpers read AppContextHolder.context, so it must be
 * set before they are called. Failures are swallowed, leaving zeros, -1 or an untouched collector
 * instead of an exception.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.antifraud.base.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceDataCollector;

import java.io.File;
import java.util.Locale;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

/**
 * 设备基础信息采集
 */
public final class DeviceInfo {

    /**
     * 获取存储空间信息
     */
    public static void collectStorageInfo(DeviceDataCollector info) {
        try {
            // StatFs byte getters exist from API 18; below that no collector field is set.
            if (Build.VERSION.SDK_INT >= 18) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                info.setAvailableBytes(statFs.getAvailableBytes());
                info.setFreeBytes(statFs.getFreeBytes());
                info.setTotalBytes(statFs.getTotalBytes());
            }
        } catch (Exception ignore) {
        }
    }

    // 获取屏幕分辨率和DPI
    public static String getScreenDetails() {
        Context context = AppContextHolder.context;
        // Without a context no metrics can be read, so an empty string is returned instead of a
        // formatted one.
        if (context == null) {
            return "";
        }

        // If reading the metrics throws, these zeros go into the output.
        int width = 0;
        int height = 0;
        int dpi = 0;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            dpi = metrics.densityDpi;
        } catch (Exception ignore) {
        }
        // Locale.CHINA fixes how the numbers are rendered regardless of the device locale; the
        // decoded pattern receives width, height and dpi in that order.
        return String.format(
            Locale.CHINA,
            StringDecoder.pageConfig(new byte[]{}, 63),
            width,
            height,
            dpi);
    }

    // 获取窗口分辨率
    public static String getWindowResolution() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }

        int windowWidth = 0;
        int windowHeight = 0;
        // Window size comes from the default display's metrics, which can differ from the resource
        // metrics used by getScreenDetails.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 77))).getDefaultDisplay().getMetrics(metrics);
            windowWidth = metrics.widthPixels;
            windowHeight = metrics.heightPixels;
        } catch (Exception ignore) {
        }
        return String.format(
            Locale.CHINA,
            StringDecoder.pageConfig(new byte[]{}, 191),
            windowWidth,
            windowHeight
        );
    }

    // 返回屏幕状态：1 亮屏，0 熄屏，-1 获取失败
    public static int queryScreenOnState() {
        // This helper does not check for a null context; a null context makes getSystemService
        // throw inside the try, so the result stays -1.
        Context context = AppContextHolder.context;

        int isScreenOn = -1;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder2.decodeBytes(new byte[]{}, 160));
            isScreenOn = powerManager.isScreenOn() ? 1 : 0;
        } catch (Exception ignore) {
        }
        return isScreenOn;
    }

}
