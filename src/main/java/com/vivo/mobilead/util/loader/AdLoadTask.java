/*
 * Downloads one image resource into ImageCache when it is not already there, reads it back, and
 * reports the outcome to every registered callback through the main executor. call() runs on a
 * worker thread and returns an AdResult that holds either an error or one of bitmap, file or
 * bytes. The caller then picks onBitmapLoaded, onFileLoaded or onError to deliver it. Each of
 * these notify methods clears the callback list after posting, so a callback is told once, and
 * callbacks added later through addCallback get only the next notification.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.MaterialRequest;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainExecutor;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import textcodec.runtime.support.internal.decoder.StringDecoder;
import textcodec.runtime.support.internal.decoder.UsageTracker;

public class AdLoadTask implements Callable<AdResult> {

    /**
     * Collects the path and an optional first callback. build() passes the builder itself into the
     * task, which keeps reading the path from it through getPath.
     */
    public static class Builder {

        private LoadCallback callback;
        @NonNull
        private String path;

        public Builder(String path) {
            this.setPath(path);
        }

        /**
         * Static accessors read the builder's private fields. The task uses getPath to label every
         * callback notification with the requested path.
         */
        public static LoadCallback getCallback(AdLoadTask.Builder builder) {
            return builder.callback;
        }

        public static String getPath(AdLoadTask.Builder builder) {
            return builder.path;
        }

        public AdLoadTask.Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public AdLoadTask.Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public AdLoadTask build() {
            return new AdLoadTask(this);
        }
    }

    /**
     * A Vector, so single adds from other threads are serialized. It holds the initial callback
     * plus any added while the task is pending, and is emptied after each notification.
     */
    public List<LoadCallback> callbacks;
    public AdLoadTask.Builder builder;

    public AdLoadTask(AdLoadTask.Builder builder) {
        this.builder = builder;
        this.callbacks = new Vector();
        // A null initial callback is skipped, so a task built without a callback starts with an
        // empty list.
        if (null != builder.callback) {
            this.callbacks.add(builder.callback);
        }

    }

    public void addCallback(LoadCallback callback) {
        this.callbacks.add(callback);
    }

    /**
     * Posts one main-thread runnable per non-null callback, each capturing the same bitmap (null
     * if the cache returned none), then clears the list so no callback is told twice.
     */
    public void onBitmapLoaded(final Bitmap bitmap) {
        try {
            for (final LoadCallback callback : this.callbacks) {
                if (null != callback) {
                    this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(AdLoadTask.Builder.getPath(builder), bitmap);
                        }
                    });
                }
            }

            this.callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.logWarn(UsageTracker.decode(new byte[]{  }, 248), message);
        }

    }

    /**
     * Same fan-out as onBitmapLoaded but without a try block, so an exception while posting
     * propagates to the caller.
     */
    public void onError(final VivoAdError error) {

        for (final LoadCallback callback : this.callbacks) {
            if (null != callback) {
                this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }

        this.callbacks.clear();
    }

    /**
     * Callbacks always run on MainExecutor, never on the download or loader thread.
     */
    private void post(SafeRunnable runnable) {
        MainExecutor.getInstance().execute(runnable);
    }

    /**
     * Downloads only when ImageCache has no main entry for the path, then reads the cached data.
     * Example: for an uncached path whose request reports success=false, the method returns with
     * only error set (code 40214) and skips the cache read.
     */
    @Override
    public AdResult call() {
        String path = Builder.getPath(this.builder);
        // The path suffix decides the result form: a suffixed path is read as a file or raw bytes,
        // any other is decoded as a Bitmap. An empty path is never treated as a file.
        boolean loadAsFile = !TextUtils.isEmpty(path) && path.endsWith(UsageTracker.decode(new byte[]{  }, 133));
        boolean cached = ImageCache.getInstance().hasMain(path);
        AdResult result = new AdResult();
        if (!cached) {
            MaterialRequest param = new MaterialRequest(path, null);
            HttpRequest httpRequest = new HttpRequest(param);
            try {
                // A response that is not a MaterialRequest.Result is not treated as a failure;
                // execution falls through to the cache read.
                Object response = httpRequest.requestWithRetry(1);
                if (response instanceof MaterialRequest.Result) {
                    MaterialRequest.Result res = (MaterialRequest.Result)response;
                    if (!res.success) {
                        result.error = new VivoAdError(UsageTracker.decode(new byte[]{  }, 38), 40214);
                        return result;
                    }

                }

            }catch (RequestException e){
                // A RequestException is logged with its message and turned into the same error
                // code as an unsuccessful response.
                String msg = UsageTracker.decode(new byte[]{  }, 21) + e.getMessage();
                LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{  }, 251), msg);
                result.error = new VivoAdError(UsageTracker.decode(new byte[]{  }, 51), 40214);
                return result;
            }
        }

        if (!loadAsFile) {
            result.bitmap = ImageCache.getInstance().getBitmap(path);
        } else {
            // API 28 and above receive the cached File; older versions get the bytes, so only one
            // of file or bytes is requested on this branch.
            if (Build.VERSION.SDK_INT >= 28) {
                result.file = ImageCache.getInstance().getFile(path);
            } else {
                result.bytes = ImageCache.getInstance().getBytes(path);
            }
        }

        return result;
    }

    /**
     * Hands both bytes and file to each callback. Because call() requests only one of them, the
     * other arrives null.
     */
    public void onFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final LoadCallback callback : this.callbacks) {
                if (null != callback) {
                    this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(AdLoadTask.Builder.getPath(builder), bytes, file);
                        }
                    });
                }
            }

            this.callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{  }, 160), message);
        }

    }
}
