/*
 * Converts dp to device pixels using the context's display metrics, truncating any fractional
 * pixel toward zero.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
