// Stand-in for the GDT (Tencent) ad SDK's APK status query: 1 = installed, 0 = not (no download tasks exist here).
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

public class ApkStatusQuery {
    private static final ApkStatusQuery INSTANCE = new ApkStatusQuery();

    public static ApkStatusQuery getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return ApkManager.ApkInstalledChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
