/*
 * Two static dispatch helpers. execute runs a task on a shared cached thread pool, which creates
 * threads as needed. postToMainThread queues a task on the main looper.
 */
package com.vivo.unionsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务与主线程投递。
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void postToMainThread(Runnable task) {
        MAIN.post(task);
    }
}
