package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** An interstitial ad, as a picture ({@link #loadAd}) or a video ({@link #loadVideoAd}). */
public class UnifiedVivoInterstitialAd extends UnifiedAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        request();
    }

    public void loadVideoAd() {
        request();
    }

    /** Shows the loaded picture ad; without one there is nothing to show. */
    public void showAd() {
    }

    /** Shows the loaded video ad over the activity; without one there is nothing to show. */
    public void showVideoAd(Activity activity) {
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
