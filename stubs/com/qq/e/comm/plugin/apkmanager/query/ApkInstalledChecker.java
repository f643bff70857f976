// Stand-in for the GDT (Tencent) ad SDK's installed-package query (PackageManager lookup).
package com.qq.e.comm.plugin.apkmanager.query;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

public class ApkInstalledChecker {
    public static boolean isInstalled(Context context, String packageName) {
        return ApkManager.ApkInstalledChecker.isInstalled(context, packageName);
    }
}
