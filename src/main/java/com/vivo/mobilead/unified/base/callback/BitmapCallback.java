package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Receives a decoded ad image (null when it could not be had). */
public interface BitmapCallback {
    /**
     * Check bitmap for null before use; url names the image asked for.
     */
    void onResult(String url, Bitmap bitmap);
}
