package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Density conversions and orientation for the ad views.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
        // giving 26, and 2dp at 1.75 is 3.5, giving 4.
        return (int) (dpToPxFloat(context, dp) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity carries the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The screen orientation, as Configuration.ORIENTATION_*. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** The screen's type for an ad page's macros: 2 in landscape, else 1 (portrait). */
    public static int getScreenType(Context context) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Square and undefined orientations count as
        // portrait.
        return getOrientation(context) == 2 ? 2 : 1;
    }
}
