package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

/**
 * Start-up worker: {@link #init} starts a {@link TaskRunner$WorkerTask} thread, whose {@link #runTasks} records
 * when the plugin started and when its worker ran; {@link #getPair} gives that pair (null until the worker ran).
 */
public final class TaskRunner {
    /**
     * Volatile because init writes these fields on the calling thread and the worker reads or
     * writes them.
     */
    private static volatile long initTime;
    private static volatile Pair<Long, Long> pair;

    private TaskRunner() {
    }

    public static void init(Context context) {
        // Set before start(), so the worker always sees this value.
        initTime = System.currentTimeMillis();
        Thread worker = new Thread(new TaskRunner$WorkerTask(), "ad-plugin-init");
        worker.setDaemon(true);
        worker.start();
    }

    static void runTasks() {
        // first is the init time and second is when the worker ran, both in wall-clock
        // milliseconds.
        pair = Pair.create(initTime, System.currentTimeMillis());
    }

    /**
     * Null until the worker has run. This is a raw Pair of two Longs.
     */
    public static Pair getPair() {
        return pair;
    }
}
