/*
 * Returns the fixed OS name "Android" and the platform release string from Build.VERSION.RELEASE.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

/**
 * 系统信息（上报用）。
 */
public class SystemUtils {

    public static String getOsName() {
        return "Android";
    }

    public static String getRomVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
