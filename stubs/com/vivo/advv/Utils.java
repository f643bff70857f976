// Stand-in for the VirtualView template renderer's helpers: template expressions and dp sizes.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** Whether a template value is an expression (${...}) to be bound to data later. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
