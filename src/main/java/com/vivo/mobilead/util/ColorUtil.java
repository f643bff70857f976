package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Colour strings from the ad response.
 */
public class ColorUtil {
    /** The colour a "#RRGGBB"/"#AARRGGBB" string names, or grey when it names none. */
    public static int parseColor(String color) {
        // Null, empty or malformed text makes parseColor throw, and all of these fall back to
        // grey.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
