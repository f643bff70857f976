/*
 * Runs one RegisterTask for an ad resource, waits up to timeoutMillis, and reports either the
 * task's own outcome or an error to listener. The outcome comes through a PreloadListener built
 * around this task. The timeout path here and that listener both check finished before they
 * report, then set it, so the first to set the flag stops the other from reporting. The wait
 * blocks the calling thread, which is why preloadWithTimeout starts the task on a handler thread.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.request.AdLoadListener;
import com.vivo.mobilead.request.RegisterTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public final class TimedPreloadTask extends SafeRunnable {

    public final AdItem adItem;
    public final String url;
    public final AdLoadListener listener;
    public final long timeoutMillis;
    private boolean finished = false;

    public TimedPreloadTask(AdItem adItem, String url, AdLoadListener listener, long timeoutMillis) {
        this.adItem = adItem;
        this.url = url;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void safelyRun() {
        // With no adItem, an empty string goes to RegisterTask in place of the click URL.
        String adid = adItem != null ? adItem.getClickUrl() : "";
        Callable<Integer> registerTask = //封装一个任务
                new RegisterTask(adid, url, new PreloadListener(this));
        Future<Integer> resultValue = ThreadUtils.submitCallable(registerTask);//执行任务，返回结果
        try {
            // The returned value is ignored because the real outcome reaches listener through
            // PreloadListener. A TimeoutException, an interrupt or a failure inside the task all
            // go to the catch.
            resultValue.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.logDebug(StringDecoder.pageConfig(new byte[]{}, 208),
                    StringDecoder.pageConfig(new byte[]{}, 78));
            // The error is sent only when PreloadListener has not reported first. Code 402110
            // marks this timeout or failure path; extra, posId and intervals come from adItem when
            // it is present and are empty or null otherwise.
            if (!finished) {
                finished = true;
                MainExecutor.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        String extra = "";
                        String posId = "";
                        int[] inter = null;
                        if (adItem != null) {
                            extra = adItem.getExtraString();
                            posId = adItem.getPosId();
                            inter = adItem.getIntervals();
                        }
                        listener.onAdError(new AdError(402110,
                                StringDecoder2.decodeBytes(new byte[]{}, 50)
                                , extra,
                                posId,
                                inter));
                    }
                });
            }
        }
    }
}
