// Stand-in for the GDT (Tencent) ad SDK's APK manager: answers whether a package is installed from the PackageManager.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public boolean isAppInstalled(String packageName) {
        return ApkInstalledChecker.isInstalled(GDTADManager.getInstance().getAppContext(), packageName);
    }

    public static class ApkInstalledChecker {
        public static boolean isInstalled(Context context, String packageName) {
            if (context == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
