/*
 * Writes reader messages and throwables to the debug log under one tag; null values log as "null".
 */
package com.vivo.mobilead.identifier.core;

import android.util.Log;

/** Debug log of the id readers. */
public final class Logger {
    private static final String TAG = "Identifier";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable), throwable);
    }
}
