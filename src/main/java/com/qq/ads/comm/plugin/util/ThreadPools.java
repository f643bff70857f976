/*
 * Builds one shared executor when the class loads and exposes it under two field names, so both
 * names submit to the same pool.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The plugin's background pool: callers use it under both names. */
public final class ThreadPools {
    public static final ExecutorService BACKGROUND = newPool();
    public static final ExecutorService BACKGROUND_EXECUTOR = BACKGROUND;

    private ThreadPools() {
    }

    private static ExecutorService newPool() {
        final AtomicInteger count = new AtomicInteger();
        // The pool has four core and four maximum threads over an unbounded queue. Tasks beyond
        // the fourth wait in the queue instead of starting extra threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "ad-plugin-bg-" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Even core threads end after 30 idle seconds, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
