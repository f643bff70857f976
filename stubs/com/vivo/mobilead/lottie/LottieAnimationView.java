// Stand-in for the Lottie animation player the ad SDK bundles: it draws no frames, so it keeps no animation or play state.
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    /** Takes an animation from the stream and closes it. */
    public void setAnimation(InputStream stream, String cacheKey) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public void setAnimationFromUrl(String url) {
    }

    public void loop(boolean loop) {
    }

    /**
     * Empty here, unlike Lottie, which starts playing the animation.
     */
    public void playAnimation() {
    }

    public void resumeAnimation() {
    }

    public void pauseAnimation() {
    }

    public void cancelAnimation() {
    }

    public void setTextDelegate(TextDelegate textDelegate) {
    }
}
