// Stand-in for the GDT (Tencent) ad SDK's logger (Android log, tag "GDTLogger").
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void w(String msg, Throwable t) {
        Log.w("GDTLogger", msg, t);
    }
}
