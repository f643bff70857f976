package com.vivo.mobilead.antifraud.common.retry;

/** Timeout (ms) and retry count of the anti-fraud requests, as the server last set them. */
public final class RetrySettings {
    private static final RetrySettings INSTANCE = new RetrySettings();
    /**
     * The defaults are 10000 ms and 3 retries until setLimits is called; the fields are volatile
     * so request threads see updates.
     */
    private volatile int timeout = 10000;
    private volatile int maxRetry = 3;

    public static RetrySettings getInstance() {
        return INSTANCE;
    }

    public void setLimits(int timeout, int maxRetry) {
        this.timeout = timeout;
        this.maxRetry = maxRetry;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMaxRetry() {
        return maxRetry;
    }
}
