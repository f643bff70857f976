package com.vivo.mobilead.util;

import app.log.Logger;

/**
 * Log统一管理类
 */
public final class LogUtil {

    private static boolean enabled = false;

    private static String tagPrefix = "";

    public static void logInfo(String tag, String msg) {
        if (!enabled) return;
        Logger.debug(tagPrefix + tag, msg);
    }

    public static void logInfo(String tag, String msg, Throwable e) {
        if (!enabled) return;
        Logger.debug(tagPrefix + tag, msg, e);
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) return;
        Logger.info(tagPrefix + tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (!enabled) return;
        Logger.warn(tagPrefix + tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (!enabled) return;
        Logger.error(tagPrefix + tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (!enabled) return;
        Logger.verbose(tagPrefix + tag, msg);
    }


    public static void logWarn(String tag, String msg, Throwable e) {
        if (!enabled) return;
        Logger.error(tagPrefix + tag, msg, e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (!enabled) return;
        Logger.warn(tagPrefix + tag, msg, e);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        logError(tag, msg, e);
    }
}
