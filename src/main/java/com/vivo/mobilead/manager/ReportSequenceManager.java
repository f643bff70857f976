package com.vivo.mobilead.manager;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers the reports of this run: each call gives the next sequence number. */
public class ReportSequenceManager {
    private static final ReportSequenceManager INSTANCE = new ReportSequenceManager();
    private final AtomicInteger count = new AtomicInteger();

    public static ReportSequenceManager getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        // Thread-safe; the first call gives 1, the next 2, and so on. The count restarts with each
        // process.
        return count.incrementAndGet();
    }
}
