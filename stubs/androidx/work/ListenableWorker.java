// Stand-in for AndroidX WorkManager's ListenableWorker: a unit of work that WorkManager creates and starts, and
// that reports its end through the future startWork() returns.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.inputData;
    }

    public abstract ListenableFuture<Result> startWork();

    /** Called once when the work is cancelled while it runs. */
    public void onStopped() {
    }

    final void stop() {
        if (!stopped) {
            stopped = true;
            onStopped();
        }
    }

    public static final class Result {
        private final String name;

        private Result(String name) {
            this.name = name;
        }

        public static Result success() {
            return new Result("Success");
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
