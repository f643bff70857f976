package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The ad SDK's thread helpers under the names its callers use; the work is done by
 * {@link com.vivo.mobilead.util.thread.ThreadUtils}.
 */
public class ThreadUtils {

    /** Starts the task at once on a background thread, outside the task pool whose loads wait on it. */
    public static void runOnHandlerThreadNow(Runnable runnable) {
        com.vivo.mobilead.util.thread.ThreadUtils.executeCpu(runnable);
    }

    /**
     * Runs on the cpu pool, the same one runOnHandlerThreadNow uses.
     */
    public static void executeInPostPool(Runnable runnable) {
        com.vivo.mobilead.util.thread.ThreadUtils.executeCpu(runnable);
    }

    /**
     * Runs on the io pool, where image and file loads wait.
     */
    public static void executeInTaskPool(Runnable runnable) {
        com.vivo.mobilead.util.thread.ThreadUtils.executeIo(runnable);
    }

    /**
     * Goes to the io pool's executor directly, and hands back the Future so the caller can wait
     * for the result or cancel it.
     */
    public static <T> Future<T> submitCallable(Callable<T> callable) {
        return com.vivo.mobilead.util.thread.ThreadUtils.IoPoolHolder.getExecutor().submit(callable);
    }

    /** Queues the task on the worker handler thread. */
    public static void runOnWorker(Runnable runnable) {
        com.vivo.mobilead.util.thread.ThreadUtils.WorkerHandlerHolder.getHandler().post(runnable);
    }
}
