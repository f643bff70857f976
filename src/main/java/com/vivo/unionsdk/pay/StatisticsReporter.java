/*
 * Sends a start report and then initializes SdkInitializer. In local mode the report carries a
 * timestamp and fixed values, sent through the application context with type 1. Otherwise the
 * report carries the interval and the configured reportType, and SdkController is started with
 * that interval. configure and setInterval adjust these fields and only matter if called before
 * start.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import util.strings.codec.decoder.runtime.StringDecoder;
import util.strings.codec.decoder.runtime.StringDecoder2;

public class StatisticsReporter {
    /**
     * Starts true, and start sets it true again, so setInterval takes effect only after
     * configure(false, …).
     */
    private boolean enabled = true;
    private int interval = 1;
    private int reportType = 1;

    public static StatisticsReporter getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Ignored while enabled is true.
     */
    public void setInterval(int param) {
        if (!this.enabled) {
            this.interval = param;
        }

    }

    public void start(Context context) {
        this.enabled = true;
        Context appContext = context.getApplicationContext();
        HashMap params;
        if (SdkInitializer.getInstance().getLocalMode()) {
            params = new HashMap();
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoder.decodeBytes(new byte[]{}, 85), timestamp);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 147), StringDecoder2.decodeBytes(new byte[]{}, 138));
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 233), StringDecoder.decodeBytes(new byte[]{}, 76));
            ReportHelper.report(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            params = new HashMap();
            params.put(StringDecoder.decodeBytes(new byte[]{}, 195), StringDecoder.decodeBytes(new byte[]{}, 140));
            String intervalValue = String.valueOf(this.interval);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 104), intervalValue);
            // This branch uses the context that was passed in rather than its application context.
            ReportHelper.report(params, context, this.reportType, context.getPackageName(), null);
            SdkController.getInstance().startSdk(this.interval);
        }

        Logger.info(StringDecoder.decodeBytes(new byte[]{}, 126), StringDecoder.decodeBytes(new byte[]{}, 11));
        // Runs after the report in both branches.
        SdkInitializer.getInstance().init(context);
    }

    public void configure(boolean enabled, int reportType) {
        this.enabled = enabled;
        // Checks the current value, so once reportType is -1, later calls leave it unchanged.
        if (this.reportType != -1) {
            this.reportType = reportType;
        }

    }

    public static class InstanceHolder {
        public static final StatisticsReporter instance = new StatisticsReporter();
    }
}
