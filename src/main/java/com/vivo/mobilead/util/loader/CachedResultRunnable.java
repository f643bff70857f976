/*
 * Delivers a result the loader already held in its cache straight to the waiting load's callback,
 * so no fresh load is needed. The callback and path are read from the LoadRunnable it was built
 * with.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Hands a result found in the image cache to the load's callback (on the main thread).
 */
public class CachedResultRunnable extends SafeRunnable {
    private final LoadRunnable load;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public CachedResultRunnable(LoadRunnable load, byte[] bytes, File file, Bitmap bitmap) {
        this.load = load;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (load.callback == null) {
            return;
        }
        // A non-null bitmap takes precedence. Otherwise bytes and file are passed on as a file
        // result, even when both are null.
        if (bitmap != null) {
            load.callback.onBitmapLoaded(load.path, bitmap);
        } else {
            load.callback.onFileLoaded(load.path, bytes, file);
        }
    }
}
