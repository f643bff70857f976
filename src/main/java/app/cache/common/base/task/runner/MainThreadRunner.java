package app.cache.common.base.task.runner;

import java.util.ArrayList;
import java.util.List;

import app.cache.asset.MainThread;
import app.cache.common.base.task.report.ReportTask;

/**
 * Queues report tasks and runs them on the main thread once started.
 */
public class MainThreadRunner {
    public final List<ReportTask> tasks = new ArrayList<>();

    public synchronized void post(ReportTask task) {
        tasks.add(task);
    }

    public synchronized void start() {
        // Tasks are posted in queue order, so they run on the main thread in that order; the queue
        // is then emptied.
        for (ReportTask task : tasks) {
            MainThread.post(task);
        }
        tasks.clear();
    }
}
