package com.vivo.mobilead.antifraud.common;

/** Settings the device-id request runs with: how many one-second polls to wait before sending, and whether to send the extended device info. */
public final class ServerConfig {
    /**
     * Nothing in this class sets either field, so they stay 0 and true.
     */
    private int retryLimit;
    private boolean extendedInfoEnabled = true;

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isExtendedInfoEnabled() {
        return extendedInfoEnabled;
    }
}
