package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What an image or file load produced: a bitmap, the bytes or file of a gif/video, or an error.
 */
public class AdResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    /**
     * The model VivoAdError of this package, message first, not the unified one.
     */
    public VivoAdError error;
}
