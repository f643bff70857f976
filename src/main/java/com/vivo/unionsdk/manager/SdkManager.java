/*
 * Singleton that returns the plugin parameters cached in ParamsCache for the app set in
 * SdkConfig.sCurrentApp. It stores nothing itself.
 */
package com.vivo.unionsdk.manager;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.cache.ParamsCache;

/**
 * 当前应用的登录插件参数。
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public PluginParams getPluginParams() {
        // sCurrentApp is read on every call, so a change of current app shows on the next call.
        return ParamsCache.getParams(SdkConfig.sCurrentApp);
    }
}
