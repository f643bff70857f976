/*
 * Receives the RegisterTask result for a TimedPreloadTask and passes it to the task's own listener
 * on MainExecutor. The task's finished flag is shared with the timeout path in TimedPreloadTask;
 * each path checks it and then sets it, so a result that arrives after the flag is set is dropped.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.request.AdLoadListener;

public class PreloadListener implements AdLoadListener {

    public final TimedPreloadTask task;

    public PreloadListener(TimedPreloadTask task) {
        this.task = task;
    }

    @Override
    public void onAdLoaded() {
        if (task.isFinished()) {
            return;
        }
        task.setFinished(true);
        if (task.adItem != null) {
            // The cached size for the task url is stored as the ad's expire time before success is
            // reported.
            task.adItem.setExpireTime(ImageCache.getInstance().getCachedSize(task.url));
        }
        MainExecutor.getInstance().execute(new SuccessNotifier(PreloadListener.this));
    }

    @Override
    public void onAdError(AdError adError) {
        if (task.isFinished()) {
            return;
        }
        task.setFinished(true);
        MainExecutor.getInstance().execute(new ErrorNotifier(PreloadListener.this, adError));        //运行回调
    }
}
