/*
 * Process-wide broadcaster that turns an OperationResult into success or failure calls on every
 * registered OperationCallback.
 */
package app.cache.sync;

import java.util.concurrent.CopyOnWriteArrayList;

import account.callback.OperationCallback;
import app.data.remote.model.OperationResult;

public class OperationNotifier {

    public static OperationNotifier instance;
    /**
     * Copy-on-write iteration works on a snapshot, so a callback may add or remove listeners
     * during dispatch without breaking the loop.
     */
    public CopyOnWriteArrayList<OperationCallback> callbackList = new CopyOnWriteArrayList<>();

    /**
     * Lazily created with double-checked locking on the class.
     */
    public static OperationNotifier getInstance() {
        if (instance == null) {
            synchronized (OperationNotifier.class) {
                if (instance == null) {
                    instance = new OperationNotifier();
                }
            }
        }
        return instance;
    }

    public void refresh(OperationResult token) {
    }

    public void dispatch(OperationResult token) {
        if (token == null) {
            return;
        }
        for (OperationCallback operationCallback : callbackList) {
            if (operationCallback != null) {
                // states 0 and 2 count as success, anything else is reported as a failure
                if (token.offset == 0 || token.offset == 2) {
                    operationCallback.onSuccess();
                } else {
                    // For example, offset 1 reaches here and gives onFailure(-1, token.text).
                    operationCallback.onFailure(-1, token.text);
                }
            }
        }
    }
}
