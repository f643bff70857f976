package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.UnifiedAd;

/** A reward video ad of the older public ad API, whose listener {@code CommonUtils} detaches when it releases the ad. */
public interface RewardAd extends UnifiedAd {

    /**
     * Replaces the listener that receives this ad's events.
     */
    void setListener(AdEventListener listener);
}
