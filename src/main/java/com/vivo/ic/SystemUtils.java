package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts read by the ad SDK.
 */
public class SystemUtils {
    private static final String MAKER = "vivo";

    /** Whether the phone is made by the SDK's maker (some paths only run there). */
    public static boolean isVivoPhone() {
        // A match on either manufacturer or brand counts, with case ignored.
        return MAKER.equalsIgnoreCase(Build.MANUFACTURER) || MAKER.equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    /** The device IMEI where the app may read it, else "". */
    public static String getImei(Context context) {
        // Throwable is caught so that a missing permission, or a platform without getImei, yields
        // "" rather than a crash.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }
}
