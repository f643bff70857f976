package com.vivo.mobilead.config.runtime;

/** Run state of the SDK that the reports send along: 0 before init, 1 once initialised. */
public class RuntimeInfo {
    /**
     * Volatile, so a state set on one thread is seen by report threads.
     */
    public static volatile int state = 0;
}
