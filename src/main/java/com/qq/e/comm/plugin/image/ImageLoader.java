package com.qq.e.comm.plugin.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.ThreadPools;

/** Loads an image URL into an ImageView: each load is an {@link ImageLoadTask} run in the background pool. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView view) {
        // A null or empty URL loads nothing and starts no task.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Runs off the calling thread; loadImage returns before the image is set.
        ThreadPools.BACKGROUND.execute(new ImageLoadTask(url, view, null, false, null));
    }
}
