/*
 * Static wrappers over android.util.Log that pass each tag through formatTag, then log at the
 * level the method names. Each returns Log's int result, the number of bytes written. trace is a
 * second verbose call and log a second debug call, so both differ from verbose and debug only in
 * name.
 */
package app.log;

import android.util.Log;

public class Logger {

    public static int info(String tag, String message) {
        return Log.i(formatTag(tag), message);
    }

    public static int verbose(String tag, String message, Throwable t) {
        return Log.v(formatTag(tag), message, t);
    }

    public static int verbose(String tag, String message) {
        return Log.v(formatTag(tag), message);
    }

    public static int warn(String tag, String message, Throwable t) {
        return Log.w(formatTag(tag), message, t);
    }

    public static int info(String tag, String message, Throwable t) {
        return Log.i(formatTag(tag), message, t);
    }

    public static int debug(String tag, String message, Throwable t) {
        return Log.d(formatTag(tag), message, t);
    }

    public static int error(String tag, String message, Throwable t) {
        return Log.e(formatTag(tag), message, t);
    }

    public static String formatTag(String tag) {
        // Appending to an empty string turns a null tag into the text "null" instead of passing
        // null on to Log.
        String t = "";
        t = t + tag;
        return t;
    }

    public static int error(String tag, String message) {
        return Log.e(formatTag(tag), message);
    }

    public static int warn(String tag, String message) {
        return Log.w(formatTag(tag), message);
    }

    public static int debug(String tag, String message) {
        return Log.d(formatTag(tag), message);
    }

    public static int trace(String tag, String message) {
        return Log.v(formatTag(tag), message);
    }

    public static int log(String tag, String message) {
        return Log.d(formatTag(tag), message);
    }
}
