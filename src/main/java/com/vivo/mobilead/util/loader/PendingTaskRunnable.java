package com.vivo.mobilead.util.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * A load of a path that is already loading: its callback joins the running task, or the load starts
 * again when that task has finished meanwhile (run on the loader's thread).
 */
public class PendingTaskRunnable extends SafeRunnable {
    private final LoadRunnable load;

    public PendingTaskRunnable(LoadRunnable load) {
        this.load = load;
    }

    /**
     * Looked up on the loader's thread, the same one that drops finished tasks. If the task
     * finished meanwhile, the load starts again so the callback still gets a result.
     */
    @Override
    public void safelyRun() {
        AdLoadTask task = (AdLoadTask) AsyncLoader.getTasks().get(load.path);
        if (task != null) {
            task.addCallback(load.callback);
        } else {
            load.loader.loadWithCallback(load.path, load.callback);
        }
    }
}
