/*
 * Reads facts about the running app from its package manager and application info: the byte size
 * of the installed APK, whether this app's package is the one the system resolves for a decoded
 * intent action and category, and whether the system flag is set. Each method returns 0 or false
 * when the context is null, so callers need no null check.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import encoded.strings.decode.runtime.impl.ConfigDecoder;
import encoded.strings.decode.runtime.impl.StringDecoder;

public class ApkUtil {
  /**
   * The path comes from this app's own ApplicationInfo.sourceDir, so normally no package lookup
   * fails. Any exception is logged with its message and swallowed, and the method then returns 0.
   */
  public static long getApkSize(Context context) {
    long size = 0L;
    try {
      if (context != null) {
        String apkPath = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(),
            0).sourceDir;
        File apkFile = new File(apkPath);
        size = apkFile.length();
      }
    } catch (Exception e) {
      Logger.log(StringDecoder.decode(new byte[]{}, 82)
          + e.getMessage(), new Object[0]);
    }
    return size;
  }

  public static boolean isDefaultLauncher(Context context) {
    if (context != null) {
      String packageName = context.getApplicationInfo().packageName;
      if (!TextUtils.isEmpty(packageName)) {
        // resolveActivity with flags 0 returns the activity that would handle this intent, or null
        // when none matches. The method is true only when that activity belongs to this app's
        // package.
        Intent locIntent = new Intent(ConfigDecoder.pageConfig(new byte[]{}, 183));
        locIntent.addCategory(StringDecoder.decode(new byte[]{}, 79));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(locIntent, 0);
        if (resolveInfo != null) {
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          if (activityInfo != null) {
            String launcherPackageName = activityInfo.packageName;
            return packageName.equals(launcherPackageName);
          }
        }
      }
    }
    return false;
  }

  public static boolean isSystemApp(Context context) {
    if (context != null) {
      // Bit test on the application flags: any set FLAG_SYSTEM bit gives true.
      return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    } else {
      return false;
    }
  }
}
