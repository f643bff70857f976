package com.vivo.mobilead.unified.exitFloat;

/**
 * Whether the exit float ad may show; the ad list response can switch it off ({@link com.vivo.mobilead.response.AdListParser}).
 */
public class ExitFloatManager {

    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    /**
     * Starts enabled. It is volatile, so a change from one thread is seen by the others.
     */
    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
