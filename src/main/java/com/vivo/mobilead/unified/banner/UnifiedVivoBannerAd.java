package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A banner ad: loads for the params' position and hands its view to the listener once ready. */
public class UnifiedVivoBannerAd extends UnifiedAd {
    private UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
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
