/*
 * Process-wide singleton holding two HashMaps: one maps a stub package name to a key, the other
 * maps that key (a plugin's package name) to PluginParams. init must set the application context
 * before register is called, and register records plugins only for a stub matching this app's
 * package.
 */
package com.vivo.sdkplugin.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import util.strings.codec.impl.decoder.StringDecoder;
import util.strings.codec.impl.decoder.UsageTracker;

public class PluginRegistry {
  private static PluginRegistry instance;
  private String hostPackage;
  /** 插件包名 -> 插件 key */
  private HashMap pluginKeys;
  /** 插件 key -> 插件参数 */
  private HashMap pluginsByKey;

  private Context appContext;

  private PluginRegistry() {
    pluginKeys = new HashMap();
    pluginsByKey = new HashMap();
  }

  /**
   * Synchronized so that concurrent first calls create one instance.
   */
  public static synchronized PluginRegistry getInstance() {
    if (instance == null) {
      instance = new PluginRegistry();
    }

    return instance;
  }

  /**
   * Two-step lookup, from stub package to key to params; returns null for an empty name, an empty
   * key map or an unknown package.
   */
  public PluginParams findByPackage(String packageName) {
    if (!TextUtils.isEmpty(packageName) && pluginKeys.size() > 0) {
      String key = (String) pluginKeys.get(packageName);
      if (TextUtils.isEmpty(key)) {
        return null;
      }

      return (PluginParams) pluginsByKey.get(key);
    }

    return null;
  }

  public String getHostPackage() {
    return hostPackage;
  }

  public void setHostPackage(String v) {
    hostPackage = v;
  }

  public PluginParams findPlugin(String pluginPkg) {
    return (PluginParams) pluginsByKey.get(pluginPkg);
  }

  public void init(Context context) {
    // Only the first context is kept; later calls are ignored.
    if (appContext != null) {
      return;
    }

    appContext = context.getApplicationContext();
  }

  public void removePlugin(String pluginPackage, int masterVerCode) {
    // Drops only the package-to-key mapping: findByPackage then returns null, while findPlugin
    // still finds the params by key.
    pluginKeys.remove(pluginPackage);
  }

  public void register(
      String stubPackageName, PluginParams pluginParams, PluginParams sharedPluginParams) {
    String message =
        StringDecoder.pageConfig(new byte[] {}, 254)
            + stubPackageName
            + StringDecoder.pageConfig(new byte[] {}, 32)
            + appContext.getPackageName();
    Logger.log(UsageTracker.decodeBytes(new byte[] {}, 43), message);
    // Stubs for other packages are logged and otherwise ignored; the params map is written under
    // its lock, the key map without it.
    if (appContext.getPackageName().equals(stubPackageName)) {

      synchronized (pluginsByKey) {
        pluginsByKey.put(pluginParams.getPackageName(), pluginParams);
        if (sharedPluginParams != null) {
          pluginsByKey.put(sharedPluginParams.getPackageName(), sharedPluginParams);
        }
      }

      pluginKeys.put(stubPackageName, pluginParams.getPackageName());
    }
  }
}
