package com.xspjpw;

/**
 * Called by the tracking manager before it loads its trackers. Nothing in the app shows more of
 * it than that call, so it sets nothing up.
 */
public final class AnalyticsBridge {
    private AnalyticsBridge() {
    }

    /**
     * Empty body: the call returns at once and changes no state.
     */
    public static void initialize() {
    }
}
