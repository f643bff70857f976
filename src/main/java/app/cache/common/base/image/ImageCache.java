/*
 * Serves bitmaps by URL. A memory hit is returned at once on the caller's thread. Otherwise a
 * background thread downloads and decodes the image with the shared HttpRequest client and posts
 * the outcome to the main thread. There a success is cached and onLoaded runs, or onFailed gets a
 * short error text.
 */
package app.cache.common.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.cache.asset.MainThread;
import app.net.HttpRequest;

/** Loads ad images by URL, keeps them in memory, and answers on the main thread. */
public class ImageCache {

    public interface ImageCallback {
        void onLoaded(String url, Bitmap bitmap);

        void onFailed(String url, String error);
    }

    private static final ImageCache instance = new ImageCache();

    /**
     * Default LruCache sizing counts entries, so this holds 16 bitmaps whatever their size and
     * evicts the least recently used.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<>(16);
    /**
     * A single worker, so downloads run one at a time in submit order, and two misses for the same
     * URL both download.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = HttpRequest.client;

    public static ImageCache getInstance() {
        return instance;
    }

    public void load(Context context, final String url, final ImageCallback callback) {
        Bitmap cached = memory.get(url);
        if (cached != null) {
            callback.onLoaded(url, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    bitmap = response.isSuccessful() && response.body() != null
                            ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    // A successful reply whose body doesn't decode also fails, with text such as
                    // "http 200".
                    error = bitmap == null ? "http " + response.code() : null;
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null".
                    error = String.valueOf(e.getMessage());
                }
                final Bitmap result = bitmap;
                final String failure = error;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            memory.put(url, result);
                            callback.onLoaded(url, result);
                        } else {
                            callback.onFailed(url, failure);
                        }
                    }
                });
            }
        });
    }
}
