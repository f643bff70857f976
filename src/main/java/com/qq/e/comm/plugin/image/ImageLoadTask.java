/*
 * Loads one image URL as a Runnable. The task waits briefly if another task is downloading the
 * same URL. It then tries an in-memory bitmap cache keyed by URL and target size, then a file in
 * the global cache directory, and finally downloads to that file. A shared map of per-URL lock
 * objects serializes downloads and wakes waiters when one finishes. Results and error codes go
 * through ThreadUtil.execute, which applies them to a weakly held ImageView and calls the
 * listener.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.view.ImageTarget;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.NetConfig;
import com.qq.e.comm.plugin.net.download.FileDownloader;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.PluginBitmapUtil;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.FileUtil;
import com.yh.yqmmj.vivo.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Shared by all downloads: response caching is off, and connect and read timeouts are 10
     * seconds each.
     */
    private static final NetConfig requestConfig = new NetConfig.NetConfigBuilder().setCacheEnabled(false)
            .setConnectTimeout(10000).setReadTimeout(10000).build();

    /**
     * Maps a URL to the lock of the task downloading it. An entry lives from putIfAbsent in run
     * until that run's finally block.
     */
    private static final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<String, Object>();

    /**
     * Holds five entries, because LruCache's default sizeOf counts each entry as one. Soft
     * references let memory pressure clear bitmaps, which getMemoryBitmap treats as misses.
     */
    private static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache<String, SoftReference<Bitmap>>(5);

    private final String imageUrl;
    private final WeakReference<ImageView> viewRef;
    private final File cacheFile;
    private final ImageLoadListener listener;
    /**
     * When true, the task only makes sure the file exists and reports success with an empty
     * ImageResult. It never reads or fills the memory cache.
     */
    private final boolean skipDecode;

    /**
     * Shows the placeholder at once and tags the view with the URL; later bitmaps are applied only
     * while that tag still matches. The file name is derived from the URL, so tasks for one URL
     * share one file.
     */
    public ImageLoadTask(@NonNull String imageUrl, ImageView view, ImageLoadListener listener, boolean skipDecode, Bitmap placeHolder) {
        this.imageUrl = imageUrl;
        showBitmap(view, placeHolder);
        this.viewRef = new WeakReference<ImageView>(view);
        this.listener = listener;
        this.cacheFile = new File(CacheFileUtil.getGlobalCacheDir(), FileUtil.getFileName(imageUrl));
        this.skipDecode = skipDecode;
    }

    @Override
    public void run() {
        // Waiting first lets a concurrent download finish, so this task can then find the file
        // instead of downloading again.
        waitForLock();
        if (!skipDecode) {
            Bitmap bitmap = getMemoryBitmap();
            if (bitmap != null) {
                notifySuccess(new ImageResult(bitmap), true);
                return;
            }
        }
        // A cached file that fails to decode is deleted and decodeAndNotify returns false, so
        // control falls through to a fresh download.
        if (cacheFile.exists()) {
            if (decodeAndNotify(true)) {
                return;
            }
        }

        // If another task already registered a lock, this one blocks on it until that download
        // ends, then downloads itself.
        Object newLock = new Object();
        Object held = loadingLocks.putIfAbsent(imageUrl, newLock);
        Object lock = held != null ? held : newLock;
        synchronized (lock) {
            try {
                download();
                // After a fresh download this never returns false; a decode failure is reported as
                // code 102.
                decodeAndNotify(false);
            } catch (DownloadException e) {
                notifyError(e.getCode(), e);
            } finally {
                // Runs on success and failure alike, so waiters in waitForLock are always woken
                // and a later task can register again.
                loadingLocks.remove(imageUrl);
                lock.notifyAll();
            }
        }
    }

    /**
     * Re-reading the entry inside the lock skips the wait when the downloader has already removed
     * it and notified. An interrupt just ends the wait early.
     */
    private void waitForLock() {
        Object lock = loadingLocks.get(imageUrl);
        if (lock != null) {
            synchronized (lock) {
                lock = loadingLocks.get(imageUrl);
                if (lock != null) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * Keying by target size keeps different sizes of one URL apart. A cleared or recycled bitmap
     * is evicted and reported as a miss.
     */
    private Bitmap getMemoryBitmap() {
        String key = cacheKey();
        Bitmap bitmap = null;
        SoftReference<Bitmap> softReference = bitmapCache.get(key);
        if (softReference != null) {
            bitmap = softReference.get();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            bitmapCache.remove(key);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns true when the outcome was reported, and false only for an undecodable cached file.
     * OutOfMemoryError reports 101; a null result or other exception reports 102.
     */
    private boolean decodeAndNotify(boolean cached) {
        if (skipDecode) {
            notifySuccess(new ImageResult(), cached);
            return true;
        }
        try {
            ImageResult result = decodeCachedImage();
            if (result != null) {
                notifySuccess(result, cached);
            } else {
                if (cached) {
                    cacheFile.delete();
                    return false;
                }
                notifyError(102, new Exception("DecodeFailed"));
            }
        } catch (OutOfMemoryError e) {
            notifyError(101, new Exception(e));
        } catch (Exception e) {
            notifyError(102, new Exception("DecodeFailed"));
        }
        return true;
    }

    /**
     * Reports event 1402201 on every attempt. On failure it reports 1402202 with the URL and error
     * code, then throws so run passes that code to notifyError.
     */
    private void download() throws DownloadException {
        FileDownloader fileDownloader = new FileDownloader(imageUrl, cacheFile,
                1, requestConfig);
        EventReporter.report(1402201, null);
        if (!fileDownloader.isSuccess()) {
            ReportParams params = new ReportParams();
            params.put("", imageUrl);
            EventReporter.reportWithParams(1402202, null, fileDownloader.getErrorCode(), params);
            throw new DownloadException(fileDownloader.getErrorCode(), fileDownloader.getErrorMsg());
        }
    }

    /**
     * A Movie is tried first. Only bitmaps are stored in memory, so movies are decoded from the
     * file on every load.
     */
    private ImageResult decodeCachedImage() throws OutOfMemoryError {
        Movie movie = PluginBitmapUtil.decodeMovie(cacheFile);
        if (movie != null) {
            return new ImageResult(movie);
        }
        Bitmap bitmap = PluginBitmapUtil.decodeFile(cacheFile, viewRef.get());
        if (bitmap != null) {
            bitmapCache.put(cacheKey(), new SoftReference<Bitmap>(bitmap));
            return new ImageResult(bitmap);
        }
        return null;
    }

    /**
     * fromCache is true for both memory and file hits.
     */
    private void notifySuccess(final ImageResult result, final boolean fromCache) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ImageView view = viewRef.get();
                applyResultTo(view, result);
                if (listener != null) {
                    ImageLoadOptions options = new ImageLoadOptions.Builder()
                            .setMovie(result.getMovie()).setBitmap(result.getBitmap())
                            .setFromCache(fromCache).setCacheFile(cacheFile).build();
                    listener.onImageLoaded(imageUrl, view, options);
                }
            }
        });
    }

    /**
     * The view is left untouched, so the placeholder stays.
     */
    private void notifyError(final int code, final Exception e) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onImageLoadFailed(imageUrl, code, e);
                }
            }
        });
    }

    /**
     * Skipping views already tagged with this URL keeps a repeat request from drawing the
     * placeholder over the loaded image.
     */
    private void showBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) {
            Object tag = view.getTag(R.string.image_url_tag);
            if (tag == null || !tag.equals(imageUrl)) {
                view.setImageBitmap(bitmap);
                view.setTag(R.string.image_url_tag, imageUrl);
            }
        }
    }

    /**
     * FIT_XY is set even if nothing is drawn. A movie goes only to an ImageTarget. A bitmap is
     * applied only if the view's tag still names this URL, so a view reused for another URL keeps
     * its newer image.
     */
    private void applyResultTo(ImageView view, ImageResult result) {
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (result.isMovie() && view instanceof ImageTarget) {
                ((ImageTarget) view).setMovie(result.getMovie());
            } else if (result.getBitmap() != null) {
                Object tag = view.getTag(R.string.image_url_tag);
                if (tag != null && tag.equals(imageUrl)) {
                    view.setImageBitmap(result.getBitmap());
                }
            }
        }
    }

    /**
     * For example, URL "u" with a 200 by 100 target gives "u_200_100".
     */
    private String cacheKey() {
        PluginBitmapUtil.TargetSize size = PluginBitmapUtil.getTargetSize(viewRef.get(), 0, 0);
        return imageUrl + "_" + size.getWidth() + "_" + size.getHeight();
    }
}
