package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.AdLoader;
import com.vivo.mobilead.util.MainExecutor;
import com.vivo.mobilead.util.ThreadUtils;

import java.util.List;
import java.util.UUID;

/**
 * What the unified ads share: the media's context and params, the check before a request and the hand-over
 * of a failure to the ad type's listener on the main thread.
 */
public abstract class UnifiedAd {
    /** No ad: the SDK is not started or the request has no position id. */
    public static final int ERROR_NO_AD = 40218;

    /** How long a load waits for the ad list before it ends in the request's error. */
    private static final long REQUEST_TIMEOUT_MILLIS = 5000;

    protected final Context context;
    protected final AdParams adParams;
    /** The first ad of the last answered request, for the ad type's show. */
    protected AdItem adItem;
    /** The ad list's request type: the ad list keeps only ads of this source type (0 where the tree names none). */
    protected int requestType;

    /**
     * A subclass sets requestType before it calls request(), since the value is read only when the
     * request is built.
     */
    protected UnifiedAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** Requests an ad for the params' position; the answer reaches the ad type's listener. */
    protected void request() {
        // A failed check answers through fail(), posted to the main thread. The listener is never
        // called from inside request() itself, the same as a loader answer.
        if (!ContextManager.getInstance().isInitialized() || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            fail(ERROR_NO_AD);
            return;
        }
        // the ad list request: AdLoader runs AdListTask and answers on the main thread
        ThreadUtils.executeInTaskPool(AdLoader.create()
                .setPositionId(adParams.getPositionId())
                .setAdSource(adParams.getPositionId())
                .setRequestId(UUID.randomUUID().toString())
                .setRequestType(requestType)
                .setAdCount(1)
                .setPageSize(1)
                .setTimeoutMillis(REQUEST_TIMEOUT_MILLIS)
                .setListener(new AdLoader.AdLoadListener() {
                    // Ad count and page size ask for one ad, and only the first of the list is
                    // kept.
                    @Override
                    public void onAdLoaded(List<AdItem> ads) {
                        // Stored before the subclass hook runs, so the ad type can read adItem in
                        // onAdLoaded.
                        adItem = ads.get(0);
                        UnifiedAd.this.onAdLoaded(adItem);
                    }

                    @Override
                    public void onError(AdError error) {
                        // AdError's code and message are carried over, code first.
                        onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }));
    }

    private void fail(final int code) {
        // Built on the calling thread; only the listener call moves to the main thread.
        final VivoAdError error = new VivoAdError(code, ErrorMessages.getMessage(code));
        MainExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onAdFailed(error);
            }
        });
    }

    /** The ad list answered with this ad; an ad type that shows it at once takes it here. */
    protected void onAdLoaded(AdItem adItem) {
    }

    /** Hands a failure to the ad type's listener. */
    protected abstract void onAdFailed(VivoAdError error);
}
