/*
 * Process-wide executor holding a single-thread pool, a cached pool and a two-thread fixed pool,
 * with executeOnPool choosing one by a numeric type. executeDelayed and executeRunnable wrap a
 * Runnable in a Task, and execute sends every task to the cached pool.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.Logger;
import app.util.codec.StringDecoder2;

public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * The JVM initializes this nested class on first access, so the three pools are created once,
     * on the first getInstance call.
     */
    public static final class Holder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }

    public void executeDelayed(final Runnable runnable, final long delay) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public void doWork() {
                    try {
                        // The delay is a sleep on a cached-pool thread rather than a scheduled
                        // timer, so each pending delayed task holds a thread. If the sleep is
                        // interrupted, the runnable runs early.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String msg = StringDecoder2.decodeBytes(new byte[]{}, 199) + getPriority();
                    Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 200), msg);
                    runnable.run();
                }
            };
            // Priority is the submission time in whole seconds, so 12,345 ms gives 12. The
            // conversion to int keeps only the low 32 bits.
            task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            execute(task);
        }
    }

    public void execute(Task task) {
        executeOnPool(task, 2);
    }

    public void executeRunnable(Runnable runnable) {
        executeDelayed(runnable, 0L);
    }

    public void executeOnPool(Task task, int poolType) {
        ExecutorService executor;
        // 1 selects the single-thread pool, 2 the cached pool and 3 the fixed pool. Any other
        // value drops the task without running it.
        switch (poolType) {
            case 1:
                executor = singlePool;
                break;
            case 2:
                executor = cachedPool;
                break;
            case 3:
                executor = fixedPool;
                break;
            default:
                return;
        }
        executor.execute(task);
    }
}
