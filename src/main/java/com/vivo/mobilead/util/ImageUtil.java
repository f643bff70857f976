package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/**
 * Bitmap scaling and a box blur for the blurred backgrounds behind ad material.
 */
public class ImageUtil {

    /** Result of {@link #blur}. */
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        /**
         * Both failure hooks do nothing by default. blur calls only onBlurFailed, which forwards
         * to onFailed, so overriding either one works.
         */
        default void onFailed() {
        }

        default void onBlurFailed() {
            onFailed();
        }
    }

    /** The bitmap scaled to the given size (the bitmap itself when it is null or the size is empty). */
    public static Bitmap scale(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Shrinks the bitmap by {@code scale}, blurs it with a box of {@code radius} pixels and hands it to the callback. */
    public static void blur(Bitmap src, float scale, int radius, BlurCallback callback) {
        // Without a callback nothing runs, since the result has nowhere to go.
        if (callback == null) {
            return;
        }
        if (src == null || src.isRecycled()) {
            callback.onBlurFailed();
            return;
        }
        try {
            // Scales below 1 count as 1, so the bitmap is never enlarged. Each side is at least 1
            // px: 1080x1920 at scale 8 gives 135x240.
            float factor = scale < 1f ? 1f : scale;
            Bitmap small = scale(src, Math.max(1, (int) (src.getWidth() / factor)), Math.max(1, (int) (src.getHeight() / factor)));
            // scale may return the source itself. The mutable ARGB_8888 copy is what setPixels
            // writes to, so the source is left untouched.
            Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
            int w = out.getWidth();
            int h = out.getHeight();
            int[] pixels = new int[w * h];
            out.getPixels(pixels, 0, w, 0, 0, w, h);
            // The radius is clamped to between 1 and the longer side.
            int r = Math.max(1, Math.min(radius, Math.max(w, h)));
            // A horizontal then a vertical pass make a 2D box blur.
            boxBlur(pixels, w, h, r, true);
            boxBlur(pixels, w, h, r, false);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            callback.onBlurred(out);
        } catch (Throwable e) {
            callback.onBlurFailed();
        }
    }

    private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        // Each row or column is copied first, so the averages in a pass use that pass's unblurred
        // values.
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - r);
                int to = Math.min(len - 1, i + r);
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int p = line[k];
                    // Alpha is shifted with >>> so it stays within 0..255.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Fewer pixels count near the edges: at i=0 with r=3, pixels 0..3 give n=4.
                int n = to - from + 1;
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
