// Stand-in for the GDT (Tencent) ad SDK's load-error report: nothing is uploaded, the error is logged.
package com.qq.e.comm.plugin.track;

import android.util.Log;

import com.qq.e.comm.plugin.report.ReportContext;

public class LoadErrorReporter {
    public static void report(ReportContext context, int code, boolean flag) {
        Log.d("LoadErrorReporter", "load error " + code + " " + flag + " " + context);
    }
}
