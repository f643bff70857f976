package com.vivo.mobilead.util.palette;

/**
 * Colour swatches picked from an ad image by {@link ColorQuantizer}.
 */
public class Palette {

    /** A colour found in the image and how many pixels have it. */
    public static class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        /**
         * Computed on the first call and cached. Callers get the cached array itself, so writing
         * into it changes what later calls return.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorConverter.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }

    /** Decides whether a colour may become a swatch. */
    public interface ColorFilter {
        /**
         * hsl holds hue, saturation and lightness as ColorConverter writes them.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }
}
