package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's log switch for the media, and the log it prints when switched on. */
public class VOpenLog {
    /**
     * Off until the media switches it on. Volatile, so a switch made on one thread is seen by
     * logging on any other.
     */
    private static volatile boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void w(String tag, String msg) {
        if (enableLog) {
            Log.w(tag, msg);
        }
    }
}
