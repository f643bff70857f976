package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenInfo;

/**
 * The device's screen size for the ad requests.
 */
public class DisplayManager {

    private static final DisplayManager INSTANCE = new DisplayManager();

    public static DisplayManager getInstance() {
        return INSTANCE;
    }

    /** The screen size in pixels, or null when the context has no display metrics. */
    public ScreenInfo getScreenInfo(Context context) {
        // context must not be null. The pixel sizes follow the current orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return null;
        }
        return new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
