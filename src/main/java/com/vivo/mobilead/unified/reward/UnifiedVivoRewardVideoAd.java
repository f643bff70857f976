package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoActivity;

/** A reward video ad: the listener hears {@code onRewardVerify} once the user has earned the reward. */
public class UnifiedVivoRewardVideoAd extends UnifiedAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    /**
     * Optional; it is only read when showAd starts the video.
     */
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
        // the ad list's reward video checks run for request type 9
        requestType = 9;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        request();
    }

    /** Plays the loaded video over the activity; without one there is nothing to show. */
    public void showAd(Activity activity) {
        // Before an item is held, or without an activity, this does nothing and nothing reaches
        // the listener.
        if (adItem != null && activity != null) {
            // The listeners are passed as they stand now, so a later setMediaListener does not
            // reach a video already playing.
            RewardVideoActivity.start(activity, adItem, adParams, listener, mediaListener);
        }
    }

    @Override
    protected void onAdLoaded(AdItem adItem) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
