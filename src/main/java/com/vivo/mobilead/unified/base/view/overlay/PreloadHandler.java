package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/**
 * The page's view of the preload state, as a script bridge: 1 while the smart H5 page loads in the background,
 * 0 once it is shown.
 */
public class PreloadHandler {
    /**
     * Script bridge calls arrive on a thread other than the one that sets the flag, so the field
     * is volatile.
     */
    private volatile int preloadFlag;

    public void setPreloadFlag(int flag) {
        this.preloadFlag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
