// Stand-in for the Lottie animation player's text delegate: the texts an animation's text layers show instead of their own
// (the player stand-in draws no text layers).
package com.vivo.mobilead.lottie;

public class TextDelegate {
    public TextDelegate(LottieAnimationView animationView) {
    }

    /** Whether a text, once given for a layer's text, is kept for the next frames. */
    public void setCacheText(boolean cacheText) {
    }
}
