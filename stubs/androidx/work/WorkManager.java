// Stand-in for AndroidX WorkManager: runs each enqueued request in this process, on a background thread of its own
// pool: it creates the worker (constructor (Context, WorkerParameters)), starts it and waits for its future.
// Unique names follow the ExistingWorkPolicy; cancelling by tag stops running workers (onStopped).
// Work is not kept across process restarts and has no constraints.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkManager {
    private static final String TAG = "WM-WorkManager";
    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor;
    private final Map<String, Job> uniqueWork = new HashMap<>();
    private final List<Job> jobs = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context;
        final AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), r -> {
            Thread thread = new Thread(r, "WM.task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            // one per app run (a new Application, as in tests, gets its own)
            instance = new WorkManager(app);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                               OneTimeWorkRequest work) {
        Job pending = uniqueWork.get(uniqueWorkName);
        if (pending != null && !pending.isFinished()) {
            if (existingWorkPolicy == ExistingWorkPolicy.KEEP) {
                return;
            }
            pending.cancel();
        }
        Job job = new Job(work);
        uniqueWork.put(uniqueWorkName, job);
        jobs.add(job);
        executor.execute(job);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Job job : new ArrayList<>(jobs)) {
            if (job.request.tags.contains(tag)) {
                job.cancel();
            }
        }
    }

    private synchronized void finished(Job job) {
        jobs.remove(job);
    }

    private final class Job implements Runnable {
        final OneTimeWorkRequest request;
        private ListenableWorker worker;
        private Future<?> future;
        private boolean cancelled;
        private boolean finished;

        Job(OneTimeWorkRequest request) {
            this.request = request;
        }

        synchronized boolean isFinished() {
            return finished || cancelled;
        }

        synchronized void cancel() {
            if (finished || cancelled) {
                return;
            }
            cancelled = true;
            if (worker != null) {
                worker.stop();
            }
            if (future != null) {
                future.cancel(true);
            }
        }

        @Override
        public void run() {
            try {
                ListenableWorker created = request.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData));
                Future<ListenableWorker.Result> result;
                synchronized (this) {
                    if (cancelled) {
                        return;
                    }
                    worker = created;
                    result = created.startWork();
                    future = result;
                }
                Log.d(TAG, request.workerClass.getName() + " ended: " + result.get());
            } catch (Throwable t) {
                Log.w(TAG, request.workerClass.getName() + " failed", t);
            } finally {
                synchronized (this) {
                    finished = true;
                }
                finished(this);
            }
        }
    }
}
