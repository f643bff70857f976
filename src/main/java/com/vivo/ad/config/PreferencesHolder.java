/*
 * Opens one private SharedPreferences file on first use and gives that same instance to every
 * later caller; TimedPreferences falls back to it when given none.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import obfuscation.strings.core.runtime.decode.StringDecoder;

public class PreferencesHolder {
    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // Double-checked locking: the volatile field makes the unlocked read see a fully set
        // instance, and the second check stops two threads from both opening the file.
        if (prefs == null) {
            synchronized (PreferencesHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 249), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
