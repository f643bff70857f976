/*
 * Lazily created singleton around one private SharedPreferences file, opened from the context that
 * ContextManager holds when the instance is first built.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ContextManager;

import util.strings.codec.text.decode.StringDecoder;

public class PreferenceStore {

    private volatile static PreferenceStore instance;

    private SharedPreferences sp;

    public static PreferenceStore getInstance() {

        // Double-checked locking: the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }

        return instance;
    }

    private PreferenceStore() {

        // If no context is set at first use, sp stays null for the life of the process, and both
        // methods below return without effect.
        if (ContextManager.getInstance().getContext() != null) {
            sp = ContextManager.getInstance().getContext().getSharedPreferences(StringDecoder.pageConfig(new byte[]{}, 97), Context.MODE_PRIVATE);
        }
    }

    public void putValue(String key, String value) {
        if (sp == null) {
            return;
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        sp.edit().putString(key, value).commit();
    }

    public void clearValue() {

        if (sp == null) {
            return;
        }

        String storedValue = sp.getString(StringDecoder.pageConfig(new byte[]{}, 200), "");

        // Writes only when the key that was read holds a non-empty value, so an already empty
        // value causes no disk write.
        if (!TextUtils.isEmpty(storedValue)) {
            sp.edit().putString(StringDecoder.pageConfig(new byte[]{}, 48), "").commit();
        }
    }
}
