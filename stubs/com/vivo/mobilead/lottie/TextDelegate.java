// Stand-in for the Lottie animation player's text delegate: the texts an animation's text layers show instead of their own.
package com.vivo.mobilead.lottie;

public class TextDelegate {
    private final LottieAnimationView animationView;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    /** Whether a text, once given for a layer's text, is kept for the next frames. */
    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
