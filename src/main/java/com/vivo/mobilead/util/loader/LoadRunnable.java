/*
 * Serves one load request on a task pool thread. It first reads ImageCache directly, and on a hit
 * hands the cached bitmap, bytes or file to the main executor. On a miss it builds an AdLoadTask,
 * registers it in AsyncLoader's shared map, and runs it on another pool thread. It then waits up
 * to 10 seconds for the AdResult and notifies the task's callbacks. Follow-up work is posted to
 * AsyncLoader's handler thread afterwards, or at once when a task for the path is already pending.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainExecutor;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import textcodec.runtime.support.internal.decoder.StringDecoder;
import textcodec.runtime.support.internal.decoder.UsageTracker;

public class LoadRunnable extends SafeRunnable {

    public final AsyncLoader loader;
    public final String path;
    public final LoadCallback callback;

    public LoadRunnable(AsyncLoader loader, String path, LoadCallback callback) {

        this.loader = loader;
        this.path = path;
        this.callback = callback;

    }

    @Override
    public void safelyRun() {

        // Same suffix rule as AdLoadTask.call: suffixed paths are looked up as a File on API 28+
        // or as bytes below it, all others as a Bitmap. The path is non-empty because AsyncLoader
        // filters empty ones.
        boolean loadAsFile = path.endsWith(UsageTracker.decode(new byte[]{  }, 50));
        byte[] bytes = null;
        Bitmap bitmap = null;
        File file = null;
        if (!loadAsFile) {
            bitmap = ImageCache.getInstance().getBitmap(path);
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                file = ImageCache.getInstance().getFile(path);
            } else {
                bytes = ImageCache.getInstance().getBytes(path);
            }
        }

        // Only one lookup is made, so this means that lookup returned null.
        if (bitmap == null && bytes == null && file == null) {
            // Nothing cached: start a new task unless one is already pending for this path and a callback is given
            if (AsyncLoader.getTasks().get(path) == null || callback == null) {
                AdLoadTask task = (new AdLoadTask.Builder(path)).setCallback(callback).build();
                // put replaces any existing task for the path, which happens when the callback is
                // null.
                AsyncLoader.getTasks().put(path, task);
                Future future = ThreadUtils.submitCallable(task);

                try {
                    // Blocks this pool thread. A timeout, an interruption or a failure inside
                    // call() reaches the catch and becomes error code 402110.
                    AdResult res = (AdResult) future.get(10000L, TimeUnit.MILLISECONDS);
                    VivoAdError error = res.error;
                    if (error == null) {
                        if (!this.path.endsWith(UsageTracker.decode(new byte[]{  }, 44))) {
                            task.onBitmapLoaded(res.bitmap);
                        } else {
                            task.onFileLoaded(res.bytes, res.file);
                        }
                    } else {
                        task.onError(error);
                    }
                } catch (Exception e) {
                    if (null != task) {
                        task.onError(new VivoAdError(StringDecoder.decodeBytes(new byte[]{  }, 193), 402110));
                    }
                } finally {
                    // Posted whether the load succeeded, failed or timed out.
                    AsyncLoader.getHandler(loader).post(new FinishTaskRunnable(this));
                }
            } else {
                AsyncLoader.getHandler(loader).post(new PendingTaskRunnable(this));
            }

        } else {
            MainExecutor.getInstance().execute(new CachedResultRunnable(this, bytes, file, bitmap));
        }
    }
}
