package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.MainExecutor;

/**
 * What the unified ads share: the media's context and params, the check before a request and the hand-over
 * of a failure to the ad type's listener on the main thread.
 */
public abstract class UnifiedAd {
    /** No ad: the SDK is not started, the request has no position id, or no ad came back. */
    public static final int ERROR_NO_AD = 40218;

    protected final Context context;
    protected final AdParams adParams;

    protected UnifiedAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** Requests an ad for the params' position; the answer reaches the ad type's listener. */
    protected void request() {
        if (!ContextManager.getInstance().isInitialized() || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            fail(ERROR_NO_AD);
            return;
        }
        // The ad list request (util.AdLoader) is not in the build yet: the request ends with no ad.
        fail(ERROR_NO_AD);
    }

    private void fail(final int code) {
        final VivoAdError error = new VivoAdError(code, ErrorMessages.getMessage(code));
        MainExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onAdFailed(error);
            }
        });
    }

    /** Hands a failure to the ad type's listener. */
    protected abstract void onAdFailed(VivoAdError error);
}
