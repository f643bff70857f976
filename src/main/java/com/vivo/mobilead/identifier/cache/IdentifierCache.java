/*
 * Reads the stored OAID, VAID and source status from one private preferences file, which is opened
 * on the first read that brings a context and then shared by every later read.
 */
package com.vivo.mobilead.identifier.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The OAID/VAID and their source status, kept in the app's prefs. */
public final class IdentifierCache {
    private static final String PREFS = "identifier_cache";
    private static SharedPreferences prefs;

    public static synchronized void prepareCache(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public static String readOaid(Context context) {
        return read(context, "oaid");
    }

    public static String readVaid(Context context) {
        return read(context, "vaid");
    }

    public static String readSourceStatus(Context context) {
        return read(context, "source");
    }

    private static String read(Context context, String key) {
        prepareCache(context);
        // Until some call supplies a context the store stays unopened, so every key reads as the
        // empty string, as does a key never written.
        return prefs == null ? "" : prefs.getString(key, "");
    }
}
