package app.cache.common.base.display;

import android.util.DisplayMetrics;

/** Converts a size in pixels of the screen to density-independent pixels. */
public class DisplayUtil {

    public static int toPixels(DisplayMetrics metrics, int pixels) {
        // Divides by density and rounds to the nearest: 300 at density 2.0 gives 150, 301 gives
        // 151.
        return Math.round(pixels / metrics.density);
    }
}
