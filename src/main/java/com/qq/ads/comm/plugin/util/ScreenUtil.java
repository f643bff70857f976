/*
 * Passes screen size lookups on to DisplayUtil and converts pixels to dp.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value. Example: 50 px at density
        // 3.0 gives 16.67 + 0.5, which is 17.
        return (int) (px / density + 0.5f);
    }
}
