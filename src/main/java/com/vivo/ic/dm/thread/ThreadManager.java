/*
 * Process-wide singleton that runs work in two ways: an unbounded thread pool for one-off tasks,
 * and named HandlerThreads that run tasks one at a time per name. getHandler creates named threads
 * lazily and keeps them in a map, pairing each with an IdleQuitHandler. Once that handler's thread
 * has been idle, it calls removeHandler, which drops the map entry and quits the Looper; a later
 * post with the same name then starts a fresh thread. Pool threads come from threadFactory as
 * PriorityThreads with a counter suffix.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import util.text.strings.codec.decode.StringDecoder;
import util.text.strings.codec.decode.UsageTracker;

@SuppressWarnings("unused")
public class ThreadManager {

    public final static int MODE_SHARED = 1;
    public final static int MODE_EXCLUSIVE = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10; // seconds

    private static ThreadManager instance;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and increments once per thread, so each pool thread gets a distinct numbered
        // name.
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable,
                StringDecoder.pageConfig(new byte[]{}, 243)
                    + threadCounter.getAndIncrement());
        }
    };

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers =
        new ConcurrentHashMap<String, IdleQuitHandler>();

    private static final String tag = UsageTracker.decryptString(new byte[]{}, 216);

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so each execute hands r to an idle worker or starts a
        // new one, up to MAX_POOL_SIZE. Tasks never wait behind busy threads.
        final SynchronousQueue<Runnable> poolWorkQueue = new SynchronousQueue<Runnable>();
        final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                                   TimeUnit.SECONDS, poolWorkQueue, threadFactory);

        // Lets even the four core threads end after 10 idle seconds, so an idle pool can shrink to
        // zero threads.
        executor.allowCoreThreadTimeOut(true);

        this.executor = executor;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }

        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Shares the instance lock with removeHandler, so creating and removing a name never
     * interleave. The new thread is started before getLooper, which waits until the looper exists.
     */
    private synchronized Handler getHandler(String name) {
        IdleQuitHandler handler = handlers.get(name);

        if (handler == null) {
            final String msg = UsageTracker.decryptString(new byte[]{}, 241) + name;
            VLog.d(UsageTracker.decryptString(new byte[]{}, 38),
                    msg);
            final HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();

            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, handler);
        }

        return handler;
    }

    public synchronized void removeHandler(String name) {
        final String msg = StringDecoder.pageConfig(new byte[]{}, 205) + name;
        VLog.d(UsageTracker.decryptString(new byte[]{}, 86),
                msg);
        Handler handler = handlers.remove(name);

        if (handler != null) {
            if (handler.getLooper() != null) {
                // quitSafely lets messages that are already due run and drops those scheduled for
                // later.
                handler.getLooper().quitSafely();
            }
        }
    }

    public synchronized void post(Runnable r, String threadName) {
        getHandler(threadName).post(r);
    }

    public void postDelayed(Runnable r, String threadName, long delayMillis) {
        getHandler(threadName).postDelayed(r, delayMillis);
    }

    public synchronized void postWithWhat(Runnable r, String threadName, int what) {
        final Handler handler = getHandler(threadName);
        // Cancels pending messages with the same what on this thread, so only the newest r for
        // that code stays queued.
        handler.removeMessages(what);

        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public void postWithWhatDelayed(Runnable r, String threadName, int what, long delayMillis) {
        final Handler handler = getHandler(threadName);
        handler.removeMessages(what);

        Message message = Message.obtain(handler, r);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
