package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/**
 * Result of an ad material load (preload of images/videos before an ad is shown).
 */
public interface AdLoadListener {
    void onAdLoaded();

    /**
     * Carries the com.vivo.ad.model AdError, not the unified VivoAdError.
     */
    void onAdError(AdError adError);
}
