/*
 * Every public method builds a priority, an optional tag, a message, optional format arguments and
 * an optional Throwable, and passes them to print. print formats, prefixes and appends the stack
 * trace, then writes one line under "AdPlugin". Most names log at DEBUG; w and warn use WARN, and
 * logError, logException and logThrowable use ERROR. Java overload resolution picks which method a
 * call reaches, so a two-string call is read as a tag and a message, not as a format and an
 * argument.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import java.util.Locale;

/**
 * The plugin's one logger: its many method names all end in {@link #print}, which writes to the Android log
 * under tag "AdPlugin" (a caller's own tag is put in front of the message).
 */
public final class Logger {
    private static final String TAG = "AdPlugin";

    private Logger() {
    }

    /**
     * The steps run in order: format first, then add the tag prefix, then append the stack trace.
     * A null message logs as "".
     */
    private static void print(int priority, String tag, String msg, Object[] args, Throwable t) {
        String text = msg == null ? "" : msg;
        if (args != null && args.length > 0) {
            try {
                // Locale.ROOT keeps numbers formatted the same on every device locale.
                text = String.format(Locale.ROOT, text, args);
            } catch (RuntimeException e) {
                // A bad format falls back to the raw text plus the arguments joined with spaces:
                // "%d" with "x" gives "%d x".
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        if (tag != null && tag.length() > 0) {
            // A tag "Net" with the message "ok" logs "[Net] ok". A null or empty tag adds nothing.
            text = "[" + tag + "] " + text;
        }
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // The caller's tag never becomes the Android log tag, so all output can be filtered by
        // "AdPlugin".
        Log.println(priority, TAG, text);
    }

    public static void log(String msg) {
        print(Log.DEBUG, null, msg, null, null);
    }

    public static void log(String msg, Object... args) {
        print(Log.DEBUG, null, msg, args, null);
    }

    public static void log(String msg, Throwable t) {
        print(Log.DEBUG, null, msg, null, t);
    }

    /**
     * This overload takes precedence over log(String, Object...) for two strings: log("id %s",
     * "7") logs "[id %s] 7" without formatting.
     */
    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, null, t);
    }

    /**
     * It takes an array, not varargs, so log("a", "b", "c") resolves to log(String, Object...)
     * with "a" as the format.
     */
    public static void log(String tag, String msg, Object[] args) {
        print(Log.DEBUG, tag, msg, args, null);
    }

    public static void d(String msg, Object... args) {
        print(Log.DEBUG, null, msg, args, null);
    }

    public static void logFormat(String msg, Object... args) {
        print(Log.DEBUG, null, msg, args, null);
    }

    public static void logFormat(String tag, String msg, Object[] args) {
        print(Log.DEBUG, tag, msg, args, null);
    }

    public static void logWithTag(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null, null);
    }

    public static void logWithTag(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args, null);
    }

    public static void logTagged(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null, null);
    }

    public static void logTagged(String tag, String msg, Object[] args) {
        print(Log.DEBUG, tag, msg, args, null);
    }

    public static void logMessage(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null, null);
    }

    public static void logDetail(String msg, String detail) {
        // The two strings are joined before print. A null part appears as "null".
        print(Log.DEBUG, null, msg + detail, null, null);
    }

    public static String describeRequest(Object request) {
        // String.valueOf turns a null request into "null" instead of throwing.
        return String.valueOf(request);
    }

    public static void w(String msg) {
        print(Log.WARN, null, msg, null, null);
    }

    public static void w(String msg, Throwable t) {
        print(Log.WARN, null, msg, null, t);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, null, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, null, t);
    }

    public static void logThrowable(String msg, Throwable t) {
        print(Log.ERROR, null, msg, null, t);
    }
}
