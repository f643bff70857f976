package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReportUtil;

/**
 * Hosts a reward video view full screen: the views play through an Activity (the player needs one) and finish it
 * when the user closes the ad. The ad and its listeners are handed over in memory, as listeners can't travel in an
 * Intent. The view follows the ad: a video with an end card (style 45) plays in EndCardRewardVideoView, an ad of the
 * card style (AdReportUtil.getAdStyle) in RewardVideoLayout (video and card), any other in TimedRewardVideoView.
 */
public class RewardVideoActivity extends Activity {
    /** Trigger point of the reward video for the click router. */
    private static final int AD_TYPE_REWARD = 1;
    /** Ad style of a reward video with an end card page. */
    private static final int STYLE_VIDEO_END_CARD = 45;
    /** AdReportUtil's style of an ad with a card. */
    private static final int STYLE_CARD = 2;

    /**
     * Each field is a single slot: a second start before onCreate runs replaces the first ad, and
     * onCreate takes the ad only once.
     */
    private static AdItem pendingAd;
    private static AdParams pendingParams;
    private static UnifiedVivoRewardVideoAdListener pendingListener;
    private static MediaListener pendingMediaListener;

    private RewardBaseLayout rewardView;

    /** Shows the ad in a new RewardVideoActivity over the given one. */
    public static void start(Activity from, AdItem adItem, AdParams adParams, UnifiedVivoRewardVideoAdListener listener,
                             MediaListener mediaListener) {
        pendingAd = adItem;
        pendingParams = adParams;
        pendingListener = listener;
        pendingMediaListener = mediaListener;
        from.startActivity(new Intent(from, RewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdItem adItem = pendingAd;
        // Cleared so that a recreated activity, which gets no new ad, finishes instead of showing
        // the same ad again.
        pendingAd = null;
        if (adItem == null) {
            finish();
            return;
        }
        // Style 45 is tested first, so a video with an end card never falls through to the card
        // check.
        if (adItem.getAdStyle() == STYLE_VIDEO_END_CARD) {
            rewardView = new EndCardRewardVideoView(this, pendingParams, 0);
        } else if (AdReportUtil.getAdStyle(adItem) == STYLE_CARD) {
            rewardView = new RewardVideoLayout(this);
        } else {
            rewardView = new TimedRewardVideoView(this);
        }
        rewardView.setRewardVideoAdListener(pendingListener);
        rewardView.setMediaListener(pendingMediaListener);
        String sourceId = pendingParams == null ? "" : pendingParams.getSourceAppend();
        rewardView.bindAd(adItem, null, sourceId, 0, AD_TYPE_REWARD);
        setContentView(rewardView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardView != null) {
            // Refreshes the close controls, then starts or resumes the video. onComplete does
            // nothing once the ad is closed, at its end card or asking to stay.
            rewardView.onShow2();
            rewardView.onComplete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.onHide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardView != null) {
            // Stops playback when the activity goes away.
            rewardView.setupSubviews();
        }
    }
}
