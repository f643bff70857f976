package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    /**
     * Loaded; showAd can now play the video.
     */
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError error);

    /** The user watched enough of the video to earn the reward. */
    void onRewardVerify();
}
