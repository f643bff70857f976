/*
 * Delivers a stored AdError to the listener of the task behind a PreloadListener; PreloadListener
 * posts it to MainExecutor, so the callback runs there.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ErrorNotifier extends SafeRunnable {
    private final PreloadListener preloadListener;
    private final AdError error;

    public ErrorNotifier(PreloadListener preloadListener, AdError error) {
        this.preloadListener = preloadListener;
        this.error = error;
    }

    @Override
    public void safelyRun() {
        preloadListener.task.listener.onAdError(error);
    }
}
