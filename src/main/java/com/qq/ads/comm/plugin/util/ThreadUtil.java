package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread (post, execute) or in the background pool (runAsync). */
public final class ThreadUtil {
    /**
     * Bound to the main looper when the class loads, so it can be used from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs on the main thread: at once when already there, else posted. */
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread this runs synchronously before execute returns; it is not
            // deferred.
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runAsync(Runnable runnable) {
        // The same pool as TaskExecutors.background.
        ThreadPools.BACKGROUND.execute(runnable);
    }
}
