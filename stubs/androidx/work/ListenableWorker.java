// Stand-in for AndroidX WorkManager's ListenableWorker, written from DownloadWorker's calls: WorkManager makes the
// worker, starts it (startWork) and tells it onStopped() when its work is cancelled while running.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.context = appContext;
        this.params = workerParams;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.input;
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    /** How a worker's work ended; the app only reports success. */
    public static final class Result {
        private static final Result DONE = new Result();

        private Result() {
        }

        public static Result success() {
            return DONE;
        }
    }
}
