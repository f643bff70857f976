package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.express.NativeExpressAdWrapper;
import com.vivo.mobilead.util.AdResultBuilder;

/**
 * A native express ad: loads for the params' position through the SDK's own source, whose loader hands an ad
 * that the ad list assigns to a third-party source to that source's adapter; the express view goes to the
 * listener once ready.
 */
public class UnifiedVivoNativeExpressAd {
    private final Context context;
    private final AdParams adParams;
    private UnifiedVivoNativeExpressAdListener listener;
    private BaseNativeExpressAd expressAd;

    public UnifiedVivoNativeExpressAd(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        // The wrapper is the SDK's own source; it passes third-party items to their adapters.
        final BaseNativeExpressAd ad = new NativeExpressAdWrapper(context, adParams);
        expressAd = ad;
        // Both listeners are set before load so that a result delivered during load still reaches
        // them.
        ad.setAdListener(listener);
        ad.setResultListener(new AdEventListener() {
            @Override
            public void onResult(AdResultBuilder result) {
                // The field is read when the result arrives, so destroy() also silences a load in
                // flight.
                if (listener == null) {
                    return;
                }
                if (result.isSuccess()) {
                    listener.onAdReady(ad.getExpressView());
                } else {
                    listener.onAdFailed(new VivoAdError(result.getErrorCode(), result.getErrorMessage()));
                }
            }
        });
        ad.load();
    }

    /**
     * Detaches this object's listener and the ad's listener; the shown view is not released here.
     */
    public void destroy() {
        listener = null;
        if (expressAd != null) {
            expressAd.setAdListener(null);
        }
    }
}
