/*
 * Reports an SSL error's text as event 90032, but only when the error is non-null and SampleUtil
 * selects this call.
 */
package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import stringguard.core.codec.runtime.decode.StringDecoder;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

public class SslErrorReporter {
    public static void report(SslError error) {
        if (error == null) {
            return;
        }
        if (SampleUtil.isSampled()) {
            ReportParams params = new ReportParams();
            // The error's toString output is the only parameter sent.
            params.put(StringDecoder.decode(new byte[]{}, 228), error.toString());
            EventReporter.reportWithParams(90032, null, 0, params);
        }
    }
}
