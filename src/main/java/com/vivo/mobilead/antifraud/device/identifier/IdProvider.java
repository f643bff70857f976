package com.vivo.mobilead.antifraud.device.identifier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Reads the OAID from one maker's source, off the caller's thread and within a time limit. */
public abstract class IdProvider {
    /**
     * Unbounded cached pool. A reader that overruns its limit keeps its thread until the reader
     * itself returns.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The maker's query; readers that override getId() instead need not give one. */
    public String queryOaid() {
        return "";
    }

    public String getId() {
        return queryOaid();
    }

    /** The OAID, or "" when the source has none, fails or takes longer than the limit. */
    public final String getOaid(long timeoutMs) {
        // On timeout or failure the task is cancelled with an interrupt, and the caller gets "" at
        // once.
        Future<String> result = EXECUTOR.submit(this::getId);
        try {
            String id = result.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            result.cancel(true);
            return "";
        }
    }
}
