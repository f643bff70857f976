/*
 * Wraps android.util.Log for each level, adding several alias names per level. Every method ends
 * in Log.d, Log.i, Log.w or Log.e. Messages pass through String.valueOf, so a null message is
 * logged as the text "null".
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * SDK 日志：各模块的日志入口。
 */
public class Logger {

    public static boolean enabled = false;

    public static void d(String tag, String msg) {
        // String.valueOf keeps a null message away from Log, which rejects a null message with an
        // exception.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Most aliases below go through d, i, w or e, so a change to those four changes the aliases
     * too; info with a Throwable is the one alias that calls Log directly.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        // Calls Log.i directly because i has no overload that takes a Throwable.
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
