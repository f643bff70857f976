/*
 * Converts a requested ad size into a width and height in dp, limited to the screen size. Width -1
 * and height -2 are accepted without a warning; other non-positive values log a warning and are
 * still clamped.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import stringguard.runtime.codec.text.decode.TextDecoder;

public class AdSizeUtil {
    public static Pair<Integer, Integer> clampSize(ADSize size, Context context) {
        if (size.getWidth() <= 0 && size.getWidth() != -1) {
            GDTLogger.w(TextDecoder.decode(new byte[0], 186), null);
        }
        if (size.getHeight() <= 0 && size.getHeight() != -2) {
            GDTLogger.w(TextDecoder.decode(new byte[0], 67), null);
        }
        int maxWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
        int maxHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));
        // For example, on a 360 dp wide screen, a width of -1 or 0 becomes 360 and a width of 500
        // becomes 360. A height of -2 becomes 0 through Math.max.
        int clampedWidth = size.getWidth() <= 0 ? maxWidth : size.getWidth();
        int clampedHeight = Math.max(size.getHeight(), 0);
        if (clampedWidth > maxWidth) {
            clampedWidth = maxWidth;
        }
        if (clampedHeight > maxHeight) {
            clampedHeight = maxHeight;
        }
        return new Pair<>(Integer.valueOf(clampedWidth), Integer.valueOf(clampedHeight));
    }
}
