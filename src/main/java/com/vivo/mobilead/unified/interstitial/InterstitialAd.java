package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.UnifiedAd;

/** A interstitial ad of the older public ad API, whose listener {@code CommonUtils} detaches when it releases the ad. */
public interface InterstitialAd extends UnifiedAd {

    /**
     * Sets the listener that receives this ad's events from now on.
     */
    void setListener(AdEventListener listener);
}
