/*
 * Returns the version name of the app's own package through DeviceUtils.getAppVersion, which
 * returns "" on failure.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * 应用自身信息。
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        return DeviceUtils.getAppVersion(context, context.getPackageName());
    }
}
