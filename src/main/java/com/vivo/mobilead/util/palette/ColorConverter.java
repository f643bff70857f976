/*
 * Converts a packed RGB int to HSL for Palette.Swatch, which caches the result; alpha is ignored.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/**
 * Colour space conversions for the palette.
 */
public class ColorConverter {

    /** Writes hue [0, 360), saturation [0, 1] and lightness [0, 1] of the colour into hsl. */
    public static void colorToHsl(int color, float[] hsl) {
        final float r = Color.red(color) / 255f;
        final float g = Color.green(color) / 255f;
        final float b = Color.blue(color) / 255f;
        final float max = Math.max(r, Math.max(g, b));
        final float min = Math.min(r, Math.min(g, b));
        final float delta = max - min;
        float h;
        float s;
        final float l = (max + min) / 2f;
        // For a grey such as 0x808080, max equals min, so hue and saturation are 0 and only
        // lightness (about 0.5) remains. This branch also avoids dividing by a zero delta.
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == r) {
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = ((b - r) / delta) + 2f;
            } else {
                h = ((r - g) / delta) + 4f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        // Magenta (1,0,1) hits the red branch, giving (0-1)/1 = -1 and then -60 degrees, which
        // this step shifts to 300. Pure blue takes the last branch: 0 + 4 = 4, times 60 gives 240.
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = Math.max(0f, Math.min(h, 360f));
        hsl[1] = Math.max(0f, Math.min(s, 1f));
        hsl[2] = Math.max(0f, Math.min(l, 1f));
    }
}
