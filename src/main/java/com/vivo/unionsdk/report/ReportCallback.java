/*
 * Load callback for report requests that only writes a debug log line with the package name and
 * result code.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.utils.Logger;

/** 支付上报的结果：只记日志。 */
public class ReportCallback implements LoadCallback {
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        // A null result or error is logged with code -1, so a missing reply does not throw here.
        Logger.d("ReportCallback", context.getPackageName() + " reported, code " + (result == null ? -1 : result.getCode()));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d("ReportCallback", context.getPackageName() + " report failed, code " + (error == null ? -1 : error.getCode()));
    }
}
