package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Result of an {@link com.vivo.mobilead.util.loader.AsyncLoader} load: an image, a file (gif/video) or an error.
 */
public interface LoadCallback {
    /**
     * path is the one the load was asked for, so one callback can tell its loads apart.
     */
    void onBitmapLoaded(String path, Bitmap bitmap);

    /**
     * bytes and file come together in one call.
     */
    void onFileLoaded(String path, byte[] bytes, File file);

    void onError(VivoAdError error);
}
