/*
 * Adapts LoadCallback so that subclasses override only what they need. Each of the three interface
 * results is forwarded to an empty hook of the same shape: bitmap success, bytes-and-file success,
 * or failure.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * A {@link LoadCallback} whose users override only the results they need.
 */
public abstract class ImageLoadCallback implements LoadCallback {

    @Override
    public void onBitmapLoaded(String path, Bitmap bitmap) {
        onLoadSuccess(path, bitmap);
    }

    @Override
    public void onFileLoaded(String path, byte[] bytes, File file) {
        onLoadSuccess(path, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onLoadFailed(error);
    }

    /**
     * The load's path arrives here unchanged as url, and any hook left empty silently drops its
     * result.
     */
    public void onLoadSuccess(String url, Bitmap bitmap) {
    }

    public void onLoadSuccess(String url, byte[] bytes, File file) {
    }

    public void onLoadFailed(VivoAdError error) {
    }
}
