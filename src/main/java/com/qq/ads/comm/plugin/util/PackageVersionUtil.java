/*
 * Returns the versionName of a package whose name is decoded, or null on any failure. Each failure
 * sends event 100192 with a code that names the failed step. Only the package-not-found report is
 * sampled. The other failures are reported every time they occur.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.event.EventReporter;
import com.qq.e.comm.plugin.event.ReportParams;

import java.util.Random;

import encoded.strings.decode.runtime.impl.ConfigDecoder;
import encoded.strings.decode.runtime.impl.StringDecoder;

public class PackageVersionUtil {
  /**
   * The sample rate is read through getInteger with default 1000, measured against 10000, so by
   * default one not-found case in ten is reported.
   */
  public static String getAppVersion() {
    return getVersionNameByPackage(
        StringDecoder.decode(new byte[]{}, 167),
        GDTADManager.getInstance().getSM().getInteger(
            ConfigDecoder.pageConfig(new byte[]{}, 202), 1000));
  }

  /**
   * Failure codes are 1 for an empty name, 2 for no app context, 3 for no package manager, 4 for a
   * null PackageInfo and 5 for not found. For codes 2 to 5, rp carries the package name.
   */
  private static String getVersionNameByPackage(String packageName, int sampleRate) {
    ReportParams rp = new ReportParams();
    if (TextUtils.isEmpty(packageName)) {
      Logger.log(StringDecoder.decode(new byte[]{}, 209));
      EventReporter.report(100192, null, 1, rp);
    } else {
      rp.put(ConfigDecoder.pageConfig(new byte[]{}, 172), packageName);
      Context c = GDTADManager.getInstance().getAppContext();
      if (c == null) {
        Logger.log(ConfigDecoder.pageConfig(new byte[]{}, 93) + packageName);
        EventReporter.report(100192, null, 2, rp);
      } else {
        try {
          PackageManager pm = c.getPackageManager();
          if (pm == null) {
            Logger.log(ConfigDecoder.pageConfig(new byte[]{}, 110) + packageName);
            EventReporter.report(100192, null, 3, rp);
          } else {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
              return info.versionName;
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 6) + packageName);
            EventReporter.report(100192, null, 4, rp);
          }
        } catch (PackageManager.NameNotFoundException nnfe) {
          Logger.log(ConfigDecoder.pageConfig(new byte[]{}, 156), nnfe.toString());
          Random rm = new Random();
          // nextInt(10000) yields 0 to 9999. With rate 1000, the values 0 to 999 pass, so about
          // 10% pass. A rate of 10000 or more always passes, and a rate of 0 or less never does.
          if (rm.nextInt(10000) < sampleRate) {
            EventReporter.report(100192, null, 5, rp);
          }
        }
      }
    }
    return null;
  }
}
