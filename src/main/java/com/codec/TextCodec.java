/*
 * Returns the configuration text stored in Prefs under the key, or null when nothing is stored.
 */
package com.codec;

import app.cache.asset.util.common.Prefs;

/**
 * 按键取下发并存于 Prefs 的配置文本；没有时为 null。
 */
public class TextCodec {

    public static String decode(String key) {
        return Prefs.getString(key, null);
    }
}
