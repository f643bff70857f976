/*
 * Reads channel and device identifiers. An application context is cached in a static field, and
 * every method that takes a Context refreshes it; the methods without one read the cached value.
 * getAndroidId returns "" until a call that takes a Context has run.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.SdkController;

/**
 * 渠道与设备标识的读取。
 */
public class ChannelUtils {

    /**
     * Holds the application context from the latest non-null context passed in.
     */
    private static Context appContext;

    /**
     * A null ctx keeps and returns the previous value, which is null if no context was ever given.
     */
    static Context context(Context ctx) {
        if (ctx != null) {
            appContext = ctx.getApplicationContext();
        }
        return appContext;
    }

    public static MiitHelper.DeviceIds getDeviceIds(Context ctx) {
        return MiitHelper.getDeviceIds(context(ctx));
    }

    public static String getOaid(Context ctx) {
        MiitHelper.DeviceIds ids = getDeviceIds(ctx);
        // Returns "" when no device ids are available instead of passing null on.
        return ids == null ? "" : ids.getOaid();
    }

    public static String getImei() {
        // 无读取设备号权限时为空
        return "";
    }

    public static String getSerial() {
        // Always returns Build.UNKNOWN.
        return Build.UNKNOWN;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId() {
        // Reads the cached context without setting it, so the result depends on an earlier call
        // that passed a context.
        Context ctx = appContext;
        if (ctx == null) {
            return "";
        }
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getChannel() {
        String channel = ChannelInfoManager.getInstance().getChannel();
        return channel == null ? "" : channel;
    }

    /**
     * The context is not used; the result is the same as getChannel.
     */
    public static String getChannelId(Context ctx) {
        return getChannel();
    }

    public static String getAppId(Context ctx) {
        // Called for its side effect of caching the context; the app id itself comes from
        // SdkController, and null becomes "".
        context(ctx);
        String appId = SdkController.getInstance().getAppId();
        return appId == null ? "" : appId;
    }
}
