/*
 * Measures how long the work of a report context takes. A start time is held for each context
 * until its end time arrives, and every measured span is written to the log through
 * recordElapsedTime.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportContext;

import java.util.Map;
import java.util.WeakHashMap;

/** Timing records of an ad's report context: a start time is kept until its end time comes. */
final class ReportScheduler {
    /**
     * Weak keys let the map drop a context that never gets an end time once nothing else holds
     * that context. Every access is synchronized on the map because WeakHashMap is not
     * thread-safe.
     */
    private static final Map<ReportContext, Long> START_TIMES = new WeakHashMap<ReportContext, Long>();

    private ReportScheduler() {
    }

    static void recordStartTime(ReportContext context, long time) {
        synchronized (START_TIMES) {
            START_TIMES.put(context, time);
        }
    }

    /**
     * Removing the start time means each start counts once, so a second end call for the same
     * context logs nothing. Example: start 1000 and end 1250 log elapsed=250.
     */
    static void recordEndTime(ReportContext context, long time) {
        Long start;
        synchronized (START_TIMES) {
            start = START_TIMES.remove(context);
        }
        if (start != null) {
            recordElapsedTime(context, time - start);
        }
    }

    static void recordElapsedTime(ReportContext context, long elapsed) {
        Logger.log("timing " + context + " elapsed=" + elapsed);
    }

    static void recordTimeRange(ReportContext context, long start, long end) {
        recordElapsedTime(context, end - start);
    }

    static void recordSpan(ReportContext context, long span) {
        recordElapsedTime(context, span);
    }
}
