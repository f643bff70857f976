// Stand-in for the Lottie animation player the ad SDK bundles: it keeps the animation's source and play state, and draws no frames.
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    private String cacheKey;
    private boolean looping;
    private boolean animating;
    private TextDelegate textDelegate;

    public LottieAnimationView(Context context) {
        super(context);
    }

    /** Takes an animation from the stream and closes it (the stand-in keeps only its key). */
    public void setAnimation(InputStream stream, String cacheKey) {
        this.cacheKey = cacheKey;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public void setAnimationFromUrl(String url) {
        this.cacheKey = url;
    }

    public void loop(boolean loop) {
        this.looping = loop;
    }

    public void playAnimation() {
        animating = cacheKey != null;
    }

    public void resumeAnimation() {
        animating = cacheKey != null;
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }
}
