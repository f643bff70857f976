// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter, written from DownloadWorker's calls: getFuture
// hands the caller's lambda a Completer and returns a ListenableFuture (Guava's) that the Completer ends with a value
// or an error; an exception thrown by the lambda itself ends it with that error.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {

    /** The caller's code that takes the Completer (its return value is not used). */
    public interface Hookup<T> {
        Object attach(Completer<T> completer) throws Exception;
    }

    public static <T> ListenableFuture<T> getFuture(Hookup<T> hookup) {
        SettableFuture<T> future = SettableFuture.create();
        try {
            hookup.attach(new Completer<>(future));
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    /**
     * A Completer dropped without a result leaves the future pending forever here; AndroidX fails
     * it.
     */
    public static final class Completer<T> {
        private final SettableFuture<T> future;

        private Completer(SettableFuture<T> future) {
            this.future = future;
        }

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable t) {
            return future.setException(t);
        }
    }

    private CallbackToFutureAdapter() {
    }
}
