package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ExecutorService;

/** Executors by purpose; background work shares {@link ThreadPools#BACKGROUND}. */
public final class TaskExecutors {
    /**
     * The same instance as ThreadPools.BACKGROUND, not a separate pool.
     */
    public static final ExecutorService background = ThreadPools.BACKGROUND;

    private TaskExecutors() {
    }
}
