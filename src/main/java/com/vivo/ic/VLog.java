/*
 * Logs at debug or info level under the given tag prefixed with "DM."; a null message is logged as
 * "null".
 */
package com.vivo.ic;

import android.util.Log;

/**
 * Log shim of the download module.
 */
public class VLog {
    private static final String PREFIX = "DM.";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }
}
