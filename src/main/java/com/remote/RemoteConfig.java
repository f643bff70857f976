/*
 * Looks up one stored config key through Prefs.
 */
package com.remote;

import app.cache.asset.util.common.Prefs;

/**
 * 远程配置的单项取值：配置下发后存于 Prefs，没有时为 ""。
 */
public class RemoteConfig {

    public static String getString(String key) {
        return Prefs.getString(key, "");
    }
}
