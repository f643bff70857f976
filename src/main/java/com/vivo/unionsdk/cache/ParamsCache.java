/*
 * Looks up plugin parameters by package name through the PluginRegistry singleton; this class
 * caches nothing itself.
 */
package com.vivo.unionsdk.cache;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;

/**
 * 按应用包名取登录插件的参数。
 */
public class ParamsCache {

    public static PluginParams getParams(String packageName) {
        return PluginRegistry.getInstance().findByPackage(packageName);
    }
}
