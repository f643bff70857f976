/*
 * Runs on MainExecutor after PreloadListener marks the task finished, and tells the task's
 * listener that the ad loaded.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class SuccessNotifier extends SafeRunnable {
    private final PreloadListener preloadListener;

    public SuccessNotifier(PreloadListener preloadListener) {
        this.preloadListener = preloadListener;
    }

    @Override
    public void safelyRun() {
        preloadListener.task.listener.onAdLoaded();
    }
}
