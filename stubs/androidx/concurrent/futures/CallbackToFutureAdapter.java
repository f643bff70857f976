// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter: turns a callback into a ListenableFuture
// (Guava's) that the callback's Completer resolves; an exception thrown while attaching fails the future.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        SettableFuture<T> future = SettableFuture.create();
        Completer<T> completer = new Completer<>(future);
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    public static final class Completer<T> {
        private final SettableFuture<T> future;

        Completer(SettableFuture<T> future) {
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
