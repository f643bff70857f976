/*
 * Sends info and error messages to Android's Log, adding a fixed prefix to each tag, and writes
 * nothing while the public flag below is false.
 */
package com.vivo.ad.config;

import android.util.Log;

import obfuscation.strings.core.runtime.decode.StringDecoder;
import obfuscation.strings.core.runtime.decode.UsageTracker;

public class DebugLog {
    /**
     * Starts false; SessionCache also checks it so it can skip building log strings.
     */
    public static boolean app = false;

    public static void info(String tag, String msg) {
        if (app) {
            Log.i(UsageTracker.decode(new byte[]{}, 210) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (app) {
            Log.e(StringDecoder.decode(new byte[]{}, 24) + tag, msg, e);
        }
    }
}
