// Stand-in for the VirtualView template renderer's log.
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
