/*
 * Thread subclass that checks the static raisePriority flag when run starts; if it is true, it
 * sets the current OS thread to THREAD_PRIORITY_BACKGROUND before running its task. The
 * constructors only forward to Thread.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import util.text.strings.codec.decode.StringDecoder;
import util.text.strings.codec.decode.UsageTracker;

@SuppressWarnings("unused")
public class PriorityThread extends Thread {

    private static final String tag = StringDecoder.pageConfig(new byte[]{}, 169);
    /**
     * Shared with PriorityHandlerThread, which reads it when choosing a HandlerThread priority.
     */
    public static boolean raisePriority = false;

    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName,
                          long stackSize) {
        super(group, runnable, threadName, stackSize);
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        if (raisePriority) {
            // A failure to set the priority is only logged at info level, and the task still runs
            // at its inherited priority.
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                final String msg = UsageTracker.decryptString(new byte[]{}, 74) + e.getMessage();
                VLog.i(StringDecoder.pageConfig(new byte[]{}, 136), msg);
            }
        }

        // Runs the Runnable given to the constructor, if any.
        super.run();
    }
}
