package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * Runs callbacks on the main thread (over {@link ThreadUtils}'s main handler).
 */
public class MainExecutor {

    private static final MainExecutor INSTANCE = new MainExecutor();

    public static MainExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public void execute(Runnable runnable) {
        // On the main thread this runs synchronously. post always defers, even there, to after the
        // current message.
        ThreadUtils.runOnMainOrPost(runnable);
    }

    public void post(Runnable runnable) {
        ThreadUtils.MainHandlerHolder.getHandler().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.postMainDelayed(runnable, delayMillis);
    }
}
