/*
 * Writes one message to the Android log at error level under the "AdPlugin" tag.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(String msg) {
        Log.e("AdPlugin", msg);
    }
}
