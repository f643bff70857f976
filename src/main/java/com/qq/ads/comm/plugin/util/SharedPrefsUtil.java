package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import encoded.strings.decode.runtime.impl.ConfigDecoder;

public class SharedPrefsUtil {
  public static int getInt2(String str, int def) {
    return getPrefs().getInt(str, def);
  }

  public static long getLong2(String str, long def) {
    return getPrefs().getLong(str, def);
  }

  private static SharedPreferences.Editor edit2() {
    return getPrefs().edit();
  }

  private static SharedPreferences getPrefs() {
    return GDTADManager.getInstance().getAppContext().getSharedPreferences(
        ConfigDecoder.pageConfig(new byte[]{}, 73), 0);
  }


  public static void putInt2(String str, int value) {
    edit2().putInt(str, value).apply();
  }

  public static void putLong2(String str, long value) {
    edit2().putLong(str, value).apply();
  }

  public static void putString2(String str, String value) {
    edit2().putString(str, value).apply();
  }

  public static void putBoolean2(String str, boolean value) {
    edit2().putBoolean(str, value).apply();
  }

  public static String getString2(String str, String def) {
    return getPrefs().getString(str, def);
  }

  public static boolean getBoolean2(String str, boolean def) {
    return getPrefs().getBoolean(str, def);
  }
}
