/*
 * Runs Runnables on one process-wide HandlerThread that starts when the class loads, through a
 * Handler bound to that thread's Looper. The three post methods all end in
 * postDelayedWithPriority, which first sets the thread's Java priority, so the most recent
 * caller's priority applies to all work after it.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import util.text.strings.codec.decode.StringDecoder;

/**
 * Simple utility class for running code in a background thread.
 */
public class BackgroundPoster {

    private static HandlerThread thread = new PriorityHandlerThread(StringDecoder.pageConfig(new byte[]{}, 68));
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Clears queued messages with the same what before queueing r, so only the newest runnable for
     * that code stays pending.
     */
    public static void replaceMessage(int what, Runnable r) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable r) {
        postDelayedWithPriority(r, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable r, int priority) {
        postDelayedWithPriority(r, 0, priority);
    }

    public static void postDelayedWithPriority(final Runnable r, long delayMillis, int priority) {
        thread.setPriority(priority);
        // When there is no delay and the call comes from the background thread itself, r runs
        // inline and synchronously instead of being queued.
        if (delayMillis <= 0 && thread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            handler.postDelayed(r, delayMillis);
        }
    }

    public static void cancel(Runnable r) {
        handler.removeCallbacks(r);
    }

    public static interface Callback2 {
        void onResult(Object result);
    }
}
