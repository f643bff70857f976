/*
 * Wraps one SharedPreferences file in static typed getters and setters. Its name is a decoded
 * config string, it is opened with mode 0 (MODE_PRIVATE), and it is looked up through the
 * manager's app context on every call. That app context must be non-null before any method is
 * used.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import encoded.strings.decode.runtime.impl.ConfigDecoder;

public class SharedPrefsUtil {
  /**
   * A key stored under another type makes these getters throw ClassCastException.
   */
  public static int getInt(String key, int def) {
    return getPrefs().getInt(key, def);
  }

  public static long getLong(String key, long def) {
    return getPrefs().getLong(key, def);
  }

  private static SharedPreferences.Editor edit() {
    return getPrefs().edit();
  }

  private static SharedPreferences getPrefs() {
    // Android caches the SharedPreferences instance per name within the process, so repeated
    // lookups return the same object.
    return GDTADManager.getInstance().getAppContext().getSharedPreferences(
        ConfigDecoder.pageConfig(new byte[]{}, 73), 0);
  }


  public static void putInt(String key, int value) {
    // Each put uses its own editor and apply(). The value is visible in memory at once and written
    // to disk asynchronously, and consecutive puts are not batched.
    edit().putInt(key, value).apply();
  }

  public static void putLong(String key, long value) {
    edit().putLong(key, value).apply();
  }

  public static void putString(String key, String value) {
    edit().putString(key, value).apply();
  }

  public static void putBoolean(String key, boolean value) {
    edit().putBoolean(key, value).apply();
  }

  public static String getString(String key, String def) {
    return getPrefs().getString(key, def);
  }

  public static boolean getBoolean(String key, boolean def) {
    return getPrefs().getBoolean(key, def);
  }
}
