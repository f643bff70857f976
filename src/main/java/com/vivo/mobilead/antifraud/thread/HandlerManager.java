/*
 * Keeps one lazily built instance that starts a HandlerThread for each key in ids and maps key 3
 * to the main looper, so callers post Runnables by integer key. Two maps link these: thread id to
 * key, used by currentKey, and key to Handler, used by the post methods. releaseAll quits the
 * background loopers and drops the instance, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import stringcrypt.runtime.codec.table.data.StringDecoder;

public class HandlerManager {

    private static String name = "";

    private static int threadId1 = 1;

    private static int threadId2 = 2;

    private static int threadId3 = 3;

    private static int threadId4 = 4;

    private static int threadId6 = 6;

    private static int threadId7 = 7;

    private static int[] ids = {threadId1, threadId2, threadId4, threadId6, threadId7};

    private static HandlerManager manager;

    //1. 维护 threadId 与 looperKey(logic) 的映射
    private Map<Long, Integer> looperKeys;

    //2. 维护 looperKey(logic) 与 handler 的映射
    private SparseArray<Handler> handlers;


    private int keyForThread(long id) {
        // Unboxing a missing entry throws NullPointerException, so this works only on the threads
        // started here or on the main thread.
        return looperKeys.get(id);
    }

    /**
     * 销毁全部
     */
    public static synchronized void releaseAll() {

        if (manager != null) {

            Handler mainHandler = new Handler(Looper.getMainLooper());

            for (Map.Entry<Long, Integer> entry : manager.looperKeys.entrySet()) {

                // The main looper is skipped because Android does not allow the main thread's
                // looper to quit.
                if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {

                    Handler handler = manager.getHandler(entry.getValue());

                    handler.removeCallbacksAndMessages(null);

                    if (Build.VERSION.SDK_INT >= 18) {

                        // quitSafely exists only from API 18; older versions fall back to quit,
                        // which also drops pending work.
                        handler.getLooper().quitSafely();

                    } else {

                        handler.getLooper().quit();
                    }
                }
            }

            manager.looperKeys.clear();

            manager.handlers.clear();
            // Clearing the field stops getInstance from returning handlers whose loopers have
            // quit.
            manager = null;
        }
    }

    public static HandlerManager getInstance() {

        synchronized (HandlerManager.class) {

            if (manager == null) {

                synchronized (HandlerManager.class) {

                    if (manager == null) {
                        manager = new HandlerManager();
                    }
                }
            }
            return manager;
        }
    }

    private HandlerManager() {

        looperKeys = new HashMap<Long, Integer>();

        handlers = new SparseArray<Handler>();

        for (int key : ids) {

            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 159) + key);

            // getLooper waits until the started thread has prepared its looper, so start has to
            // come first.
            thread.start();

            Handler handler = new Handler(thread.getLooper());

            looperKeys.put(thread.getLooper().getThread().getId(), key);

            handlers.put(key, handler);
        }

        Handler handler = new Handler(Looper.getMainLooper());

        looperKeys.put(handler.getLooper().getThread().getId(), threadId3);

        handlers.put(threadId3, handler);
    }

    public final int currentKey() {

        return keyForThread(Thread.currentThread().getId());
    }

    public final Handler getHandler(int value) {

        return handlers.get(value);
    }

    public final void post(Runnable runnable, int key) {

        /* 插入消息队列 */
        postInternal(runnable, key, false, 0l, false);
    }

    public final void postDelayed(Runnable runnable, int key, long delay, boolean remove) {

        postInternal(runnable, key, false, delay, remove);
    }

    public final void postInternal(Runnable runnable, int value, boolean front, long delay, boolean remove) {

        Handler handler = getHandler(value);

        // Keys with no handler, such as 5 or any value outside ids and 3, are dropped without
        // error.
        if (handler == null) return;

        if (remove) {

            handler.removeCallbacks(runnable);
        }

        if (front) {

            /* 插入消息队列首部 */
            handler.postAtFrontOfQueue(runnable);

        } else {

            // A delay of 0 still queues behind messages already due; only front jumps ahead, and
            // post and postDelayed always pass false.
            handler.postDelayed(runnable, delay);
        }
    }
}
