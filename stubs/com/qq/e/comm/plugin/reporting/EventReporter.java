// Stand-in for the GDT (Tencent) ad SDK's event reporter: the report server is not rebuilt, so each event is logged (tag "EventReporter") instead of uploaded.
package com.qq.e.comm.plugin.reporting;

import android.util.Log;

public class EventReporter {
    public static void report(int eventId, ReportContext context) {
        report(eventId, context, null, null, null);
    }

    public static void report(int eventId, ReportContext context, int code) {
        report(eventId, context, Integer.valueOf(code), null, null);
    }

    public static void report(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, Integer.valueOf(code), null, params);
    }

    public static void report(int eventId, ReportContext context, Integer code, Integer value, ReportParams params) {
        Log.d("EventReporter", eventId + " code=" + code + " value=" + value + " ctx=" + context + " params=" + params);
    }

    public static void reportWithCode(int eventId, ReportContext context, int code) {
        report(eventId, context, code);
    }

    public static void reportWithCode(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, code, params);
    }

    public static void reportWithParams(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, code, params);
    }

    public static void reportImmediately(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, code, params);
    }

    public static void reportEvent(int eventId, ReportContext context) {
        report(eventId, context);
    }

    public static void reportEvent(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, code, params);
    }
}
