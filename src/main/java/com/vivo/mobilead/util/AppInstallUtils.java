/*
 * Lists installed non-system package names as one joined string, checks whether a package is
 * installed, and tracks a last-update time used for a one-hour expiry check. The install check
 * remembers only the last package it was asked about; asking about a different name looks it up
 * again and replaces the saved result. setLastUpdateTime writes the time both to a field and to
 * SettingsManager. getLastUpdateTime reads the field first and falls back to the stored value
 * while the field is still zero.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.SettingsManager;

import java.util.List;

import textcipher.core.codec.runtime.decoder.StringDecoder;
import textcipher.core.codec.runtime.decoder.StringDecoder2;

public class AppInstallUtils {

    private static long lastUpdateTime;
    /**
     * -1 means no result saved yet; otherwise it holds 0 (not installed) or 1 (installed) for
     * installStatusPackage.
     */
    private static int installStatus = -1;
    private static String installStatusPackage;

    public static String getUserPackageNames(Context context) {
        if(context == null || context.getPackageManager() == null) {
            return "";
        }
        StringBuilder packageNames = new StringBuilder();
        try {
            List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

            if (infos != null && infos.size() > 0) {
                int currentCount = 0;
                // Stops after 300 counted names; system apps and entries with empty names do not
                // count toward the cap.
                for (int i = 0; i < infos.size() && currentCount < 300; ++i) {
                    PackageInfo info = infos.get(i);
                    if (info == null || ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(info.packageName)) {
                        ++currentCount;
                        if (packageNames.length() == 0) {
                            packageNames.append(StringDecoder2.decode(new byte[]{}, 192));
                        }
                        // Each name gets a decoded suffix after it; the trailing one is swapped
                        // out once the loop ends.
                        packageNames.append(info.packageName).append(StringDecoder.decode(new byte[]{-61}, 239));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Replaces only the final character; if no names were collected the builder stays empty
        // and "" is returned.
        if (packageNames.length() > 1) {
            packageNames.replace(packageNames.length() - 1, packageNames.length(), StringDecoder2.decode(new byte[]{}, 43));
        }

        return packageNames.toString();
    }

    public static boolean isConfigEnabled() {
        return AdConfigManager.getInstance().isEnabled();
    }

    public static boolean isCacheExpired() {
        // One hour is 3,600,000 ms, so a time 3,600,001 ms old counts as expired and one exactly
        // an hour old does not.
        return (System.currentTimeMillis() - getLastUpdateTime()) > 1 * 60 * 60 * 1000;
    }

    public static int getPackageInstallStatus(Context context, String packageName) {
        if (installStatus != -1 && TextUtils.equals(packageName, installStatusPackage)) {
            return installStatus;
        }
        // The name is saved before the input checks, so a null or empty name also gets a saved
        // status of 0.
        installStatusPackage = packageName;
        if (TextUtils.isEmpty(packageName) || context == null) {
            installStatus = 0;
            return installStatus;
        }

        PackageInfo packInfo = null;
        try {
            if (context.getPackageManager() != null) {
                packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            }
        }catch (Exception ignored){
        }
        // A lookup that throws, such as for a missing package, leaves packInfo null and yields 0.
        if (packInfo == null) {
            installStatus = 0;
        } else {
            installStatus = 1;
        }
        return installStatus;
    }

    /**
     * 记录上次更新的时间
     */
    public static void setLastUpdateTime(long lastUpdateTime) {
        AppInstallUtils.lastUpdateTime = lastUpdateTime;
        SettingsManager.getInstance().setLastUpdateTime(lastUpdateTime);
    }

    private static long getLastUpdateTime() {
        if (lastUpdateTime != 0) {
            return lastUpdateTime;
        }
        return SettingsManager.getInstance().getLastUpdateTime();
    }
}
