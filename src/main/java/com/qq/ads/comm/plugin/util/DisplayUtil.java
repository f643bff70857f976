/*
 * Screen width and height in pixels from the context's display metrics, or 0 when the context is
 * null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }
}
