package com.vivo.mobilead.util.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Drops a finished load task from the pending tasks (run on the loader's thread).
 */
public class FinishTaskRunnable extends SafeRunnable {
    private final LoadRunnable load;

    public FinishTaskRunnable(LoadRunnable load) {
        this.load = load;
    }

    /**
     * Once the path is gone, a later load of it finds no running task and starts a new one instead
     * of joining.
     */
    @Override
    public void safelyRun() {
        AsyncLoader.getTasks().remove(load.path);
    }
}
