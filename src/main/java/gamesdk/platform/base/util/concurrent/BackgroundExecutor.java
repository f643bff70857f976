/*
 * A shared Executor that runs every submitted task on one background thread, in the order the
 * tasks were submitted.
 */
package gamesdk.platform.base.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * A single-thread pool runs tasks one at a time, so a long task delays every task queued after
     * it.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }
}
