package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/** Told on the main thread when an image has been set or could not be loaded. */
public interface ImageLoadListener {
    /**
     * options carries the image, whether it came from a cache, and the disk file.
     */
    void onImageLoaded(String url, ImageView view, ImageLoadOptions options);

    void onImageLoadFailed(String url, int code, Exception e);
}
