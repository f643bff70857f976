package com.vivo.mobilead.antifraud.thread;

/** A task run on one of HandlerManager's threads (key), or on the caller's thread when not async. */
public abstract class ScheduledTask implements Runnable {
    /**
     * front, delay and remove go to HandlerManager.postInternal unchanged. They have no effect
     * when async is false.
     */
    private final boolean async;
    private final int key;
    private final boolean front;
    private final long delay;
    private final boolean remove;

    public ScheduledTask(boolean async, int key) {
        this(async, key, false, 0L, false);
    }

    public ScheduledTask(boolean async, int key, boolean front, long delay, boolean remove) {
        this.async = async;
        this.key = key;
        this.front = front;
        this.delay = delay;
        this.remove = remove;
    }

    /**
     * When not async, run() executes now on the caller's thread and key is ignored.
     */
    public final void post() {
        if (async) {
            HandlerManager.getInstance().postInternal(this, key, front, delay, remove);
        } else {
            run();
        }
    }
}
