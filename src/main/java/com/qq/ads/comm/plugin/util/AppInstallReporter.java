/*
 * Looks up packages' first-install times and reports each one as event 1006 through AdPosIdHelper.
 * loadInstalledApps reads a JSON object of key to package name through getSM().getString. It
 * records each package's time under its key in the static installTimes map, then hands the
 * (package, time) pairs to a single-thread scheduler that reports one pair per second through
 * reportAppInstallDetail. reportAppInstall is the one-package path: it looks up the time itself
 * before the same detail call. An install time of 0 stands for a package that is not installed.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.stat.AdPosIdHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import encoded.strings.decode.runtime.impl.ConfigDecoder;
import encoded.strings.decode.runtime.impl.StringDecoder;

public class AppInstallReporter {

  private static final String TAG = ConfigDecoder.pageConfig(new byte[]{}, 75);
  /**
   * Keyed by the JSON keys from loadInstalledApps, not by package name. A repeated key overwrites
   * the earlier time. getInstallTimesJson reads this map.
   */
  private static final Map<String, Long> installTimes = new HashMap<>();

  /**
   * NameNotFoundException is swallowed, so a missing package yields 0 rather than an error. Any
   * other failure of the lookup propagates to the caller.
   */
  public static long getFirstInstallTime(Context context, String packageName) {
    PackageManager packageManager = context.getPackageManager();
    long installTime = 0;
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      installTime = packageInfo.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return installTime;
  }

  public static JSONObject getInstallTimesJson() {
    return new JSONObject(installTimes);
  }

  public static void loadInstalledApps(final Context context) {
    String json = GDTADManager.getInstance().getSM().getString(
            StringDecoder.decode(new byte[]{},
                    7),
        StringDecoder.decode(new byte[]{}, 1));
    JSONObject jsonObject;
    try {
      // A null or malformed setting makes this constructor throw, so nothing is recorded or
      // scheduled. Inside the loop, optString does not throw.
      jsonObject = new JSONObject(json);
      Iterator<String> iterator = jsonObject.keys();
      // A stack makes reports go out in reverse of the iteration order. The last package looked up
      // is reported first.
      final Stack<Pair<String, Long>> stack = new Stack<>();
      while (iterator.hasNext()) {
        String key = iterator.next();
        // A key with an empty value gives an empty package name. Its time is 0, and
        // reportAppInstallDetail later drops it without reporting.
        String packageName = jsonObject.optString(key);
        long installTime = getFirstInstallTime(context, packageName);
        Logger.log(TAG, ConfigDecoder.pageConfig(new byte[]{}, 194), new Object[]{key,
            packageName, installTime});
        installTimes.put(key, installTime);
        stack.push(new Pair<>(packageName, installTime));
      }
      // Scheduling starts only after the loop ends, so installTimes is fully filled before the
      // first report is sent.
      scheduleReports(context, stack);
    } catch (JSONException e) {
      Logger.log(TAG, ConfigDecoder.pageConfig(new byte[]{}, 215), e);
    }
  }

  public static void reportAppInstall(Context context, String pkgName, @Nullable AdPosition position,
      @Nullable String excludeId) {
    long installTime = getFirstInstallTime(context, pkgName);
    reportAppInstallDetail(context, pkgName, installTime, position, excludeId);
  }

  /**
   * Returns silently for a null context or an empty package name. Both times are sent as decimal
   * strings. If any put fails, the failure is logged and nothing is reported.
   */
  public static void reportAppInstallDetail(Context context, String pkgName, long installTime, @Nullable AdPosition position,
      @Nullable String excludeId) {
    if (context == null || TextUtils.isEmpty(pkgName)) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 179));
      jsonObject.put(ConfigDecoder.pageConfig(new byte[]{}, 246), DeviceInfo.IMEI.getValue(context));
      jsonObject.put(StringDecoder.decode(new byte[]{}, 84), pkgName);
      jsonObject.put(StringDecoder.decode(new byte[]{}, 201), System.currentTimeMillis() + "");
      jsonObject.put(StringDecoder.decode(new byte[]{}, 181), installTime + "");
    } catch (JSONException e) {
      Logger.log(TAG, StringDecoder.decode(new byte[]{}, 221), e);
      return;
    }
    String installFlag = ConfigDecoder.pageConfig(new byte[]{}, 127);
    if (installTime > 0) {
      installFlag = StringDecoder.decode(new byte[]{}, 217);
    }
    try {
      jsonObject.put(StringDecoder.decode(new byte[]{}, 44), installFlag);
      AdPosIdHelper.report(1006, jsonObject, position, excludeId);
    } catch (JSONException e) {
      Logger.log(TAG, StringDecoder.decode(new byte[]{},
          221), e);
      return;
    }
  }


  /**
   * Each call creates its own scheduler thread. The task runs at once and then every second,
   * popping one pair per tick. With three pairs, reports go out at 0 s, 1 s and 2 s, and the tick
   * at 3 s finds the stack empty and shuts the scheduler down.
   */
  private static void scheduleReports(final Context context, final Stack<Pair<String, Long>> stack) {
    if (stack == null || stack.empty()) {
      return;
    }

    final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    scheduler.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        if (stack.empty()) {
          // Without this shutdown, the fixed-rate task and its thread would keep firing after the
          // work is done.
          scheduler.shutdown();
        } else {
          Pair<String, Long> pair = stack.pop();
          String pkg = pair.first;
          long installTime = pair.second;
          AppInstallReporter.reportAppInstallDetail(context, pkg, installTime, null, null);
        }
      }
    }, 0, 1, TimeUnit.SECONDS);
  }
}
