// Stand-in for AndroidX WorkManager, written from the app's calls: DownloadManager enqueues a DownloadWorker as
// unique work named after its task (policy KEEP) and cancels it by the task's tag. Each request runs at once on a
// thread of its own: the worker is made through its (Context, WorkerParameters) constructor and started, and the
// thread waits for the future that startWork() returns. While work of a name is running, a new request under that
// name is dropped. Cancelling by tag calls onStopped() on a started worker and cancels its future.
// Nothing is kept across restarts, and work has no constraints.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class WorkManager {
    private static WorkManager forApp;

    private final Context app;
    private final Map<String, Run> byName = new HashMap<>();
    private final List<Run> running = new ArrayList<>();

    private WorkManager(Context app) {
        this.app = app;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (forApp == null || forApp.app != app) {
            forApp = new WorkManager(app);
        }
        return forApp;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                               OneTimeWorkRequest work) {
        if (running.contains(byName.get(uniqueWorkName))) {
            return; // KEEP: the running one stays
        }
        Run run = new Run(work);
        byName.put(uniqueWorkName, run);
        running.add(run);
        Thread thread = new Thread(run, "work " + uniqueWorkName);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Run run : new ArrayList<>(running)) {
            if (run.request.tags.contains(tag)) {
                run.cancel();
            }
        }
    }

    private synchronized void ended(Run run) {
        running.remove(run);
    }

    private final class Run implements Runnable {
        final OneTimeWorkRequest request;
        private ListenableWorker worker;
        private Future<?> result;
        private boolean cancelled;

        Run(OneTimeWorkRequest request) {
            this.request = request;
        }

        synchronized void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            if (worker != null) {
                worker.onStopped();
            }
            if (result != null) {
                result.cancel(true);
            }
        }

        @Override
        public void run() {
            try {
                ListenableWorker made = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(app, new WorkerParameters(request.input));
                synchronized (this) {
                    if (cancelled) {
                        return;
                    }
                    worker = made;
                }
                // startWork is called on this work thread here, not on the main thread as in
                // AndroidX.
                Future<?> future = made.startWork();
                synchronized (this) {
                    result = future;
                    if (cancelled) {
                        future.cancel(true);
                    }
                }
                future.get();
            } catch (CancellationException | InterruptedException stopped) {
                // cancelled by tag
            } catch (Exception e) {
                Log.w("WorkManager", request.workerClass.getSimpleName() + " did not finish", e);
            } finally {
                ended(this);
            }
        }
    }
}
