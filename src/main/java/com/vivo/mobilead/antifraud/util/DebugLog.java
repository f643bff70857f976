/*
 * Gated wrapper over android.util.Log. Each public method checks the static enabled flag and
 * compares the static level against its own Log priority before it formats and writes anything.
 * Text is built by buildMessage, which flattens any String[] argument through its overload,
 * applies String.format, and prefixes the current thread id. errorUnconditional checks only the
 * level, and printStack checks only the flag.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import stringvault.runtime.internal.decode.impl.StringDecoder;
import stringvault.runtime.internal.decode.impl.StringDecoder2;

public final class DebugLog {
    /**
     * Minimum priority written. A call passes only when level is at or below its Log constant, so
     * the default WARN drops debug and info while warn and error go through.
     */
    private static int level = Log.WARN;
    /**
     * Starts false, and each public method writes nothing while it stays false.
     */
    private static boolean enabled;
    /**
     * Built by passing the decoder's output through StringUtil.decodeString.
     */
    public static String defaultTag = StringUtil.decodeString(StringDecoder2.decode(new byte[]{}, 247));

    /**
     * Replaces String[] elements inside the args array itself, so an array the caller passed
     * directly is changed in place.
     */
    private static String buildMessage(String format, Object... args) {
        // String array arguments are flattened into a single string before formatting
        int index = 0;
        while (index < args.length) {
            if (args[index] instanceof String[]) {
                args[index] = buildMessage((String[]) args[index]);
            }
            index += 1;
        }

        // Throws IllegalFormatException if the format specifiers do not match the flattened
        // arguments.
        String msg = String.format(format, args);

        // The result is a decoded prefix, the thread id, a decoded separator, then the formatted
        // text.
        return new StringBuilder(StringDecoder2.decode(new byte[]{}, 97)).append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{-116, -84}, 209)).append(msg).toString();
    }

    private static String buildMessage(String[] args) {
        // This guard is needed because args[sz] below would read index -1 on an empty array.
        if (args.length == 0) {
            return StringDecoder2.decode(new byte[]{}, 63);
        }
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{50}, 105));
        // sz is the last index, so the loop puts a separator only between elements, e.g. {"a","b"}
        // gives opener, a, separator, b, closer.
        int sz = args.length - 1;
        for (int i = 0; i < sz; i++) {
            builder.append(args[i]);
            builder.append(StringDecoder2.decode(new byte[]{}, 193));
        }
        builder.append(args[sz]);
        builder.append(StringDecoder2.decode(new byte[]{}, 149));
        return builder.toString();
    }

    private static void setLevel(int l) {
        level = l;
    }

    /**
     * Skips the enabled check, so this writes whenever level is ERROR or lower.
     */
    private static void errorUnconditional(String tag, String format, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, buildMessage(format, args));
        }
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, buildMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, buildMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, buildMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, buildMessage(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, buildMessage(format, args));
        }
    }

    public static void printStack(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }

    private static void setEnabled(boolean e) {
        enabled = e;
    }
}
