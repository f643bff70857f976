/*
 * Wrappers over android.util.Log that prepend one fixed prefix to every tag and return Log's
 * result; String.valueOf turns a null tag into the text "null".
 */
package com.vivo.secboxsdk.utils;

import android.util.Log;

import stringguard.util.text.codec.impl.UsageTracker;

public final class Logger {
    private static String prefixTag(String tag) {
        return UsageTracker.decodeBytes(new byte[0], 58).concat(String.valueOf(tag));
    }

    public static int error(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int errorWithCause(String tag, String msg, Throwable throwable) {
        return Log.e(prefixTag(tag), msg, throwable);
    }
}
