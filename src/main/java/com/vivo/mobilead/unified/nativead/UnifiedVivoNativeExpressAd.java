package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A native express ad: loads for the params' position and hands its express view to the listener once ready. */
public class UnifiedVivoNativeExpressAd extends UnifiedAd {
    private UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
