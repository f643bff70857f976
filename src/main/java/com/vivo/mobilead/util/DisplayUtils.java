/*
 * Gives the ad SDK screen measures. dp2px hands the conversion to DensityUtils, and both bar
 * heights look up a framework dimension by name through getSystemDimension.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures for the ad SDK.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen, so a missing bar, like
        // a null context, yields a height of 0 instead of an error.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
