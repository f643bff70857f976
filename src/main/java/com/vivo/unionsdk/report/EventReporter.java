/*
 * Reports an event with its string values by delegating to ReportHelper.reportEvent.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

/**
 * 事件上报入口，转给 {@link ReportHelper}。
 */
public class EventReporter {

    public static void report(Context context, String event, String[] values) {
        ReportHelper.reportEvent(context, event, values);
    }
}
