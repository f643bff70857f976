/*
 * Entry point for loading ad images asynchronously. An empty path is answered at once with an
 * error on the main executor; any other path is wrapped in a LoadRunnable and run on the task
 * pool. A lazily created singleton owns a dedicated HandlerThread whose Handler LoadRunnable uses
 * to post follow-up work. A static map of AdLoadTask objects keyed by path lets concurrent
 * requests for one path be recognised.
 */
package com.vivo.mobilead.util.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainExecutor;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import textcodec.runtime.support.internal.decoder.StringDecoder;
import textcodec.runtime.support.internal.decoder.UsageTracker;

public class AsyncLoader {

    private HandlerThread thread;
    private Handler handler;

    /**
     * Static, so it is shared by every caller; LoadRunnable stores one task per path here.
     */
    private static ConcurrentHashMap<String, AdLoadTask> tasks = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * volatile for the double-checked locking in getInstance, so the handler thread is created and
     * started only once.
     */
    private static volatile AsyncLoader instance;
    private AsyncLoader() {

        // The thread is started first because the Handler needs its looper.
        thread = new HandlerThread(UsageTracker.decode(new byte[]{  }, 233));
        thread.start();
        handler = new Handler(thread.getLooper());

    }

    public static AsyncLoader getInstance() {

        if (instance == null) {
            synchronized (AsyncLoader.class) {
                if (instance == null) {
                    instance = new AsyncLoader();
                }
            }
        }
        return instance;

    }

    public static Handler getHandler(AsyncLoader loader) {
        return loader.handler;
    }

    public void load(String path) {
        this.loadWithCallback(path, null);
    }

    public void loadWithCallback(final String path, final LoadCallback callback) {
        SafeRunnable runnable;
        // For an empty or null path no task is created, and with a null callback nothing is
        // reported at all.
        if (TextUtils.isEmpty(path)) {
            runnable = new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (null != callback) {
                        callback.onError(new VivoAdError(StringDecoder.decodeBytes(new byte[]{  }, 205), 40219));
                    }

                }
            };
            MainExecutor.getInstance().execute(runnable);
        } else {
            runnable = new LoadRunnable(this, path, callback);
            ThreadUtils.executeInTaskPool(runnable);
        }

    }

}
