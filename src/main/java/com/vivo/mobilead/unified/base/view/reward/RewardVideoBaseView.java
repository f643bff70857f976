package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdViewHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.RewardClickListener;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdVisibilityUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.yh.yqmmj.vivo.R;

/**
 * A reward video view of a media area and an ad card: the video plays in {@link #mediaContainer}, the subclass lays
 * the card out beside it (landscape) or under it (portrait, as a bottom sheet for an ad with complete app details,
 * else a small footer). The reward comes after the config's reward time (or at the video's end); close before that
 * asks whether to leave. Playing, the show and close reports and the retain dialog are {@link RewardVideoView}'s;
 * this view has no end card, skip or template panel.
 */
public abstract class RewardVideoBaseView extends RewardVideoView {
    /** Trigger point of the reward video for the click router. */
    private static final int AD_TYPE_REWARD = 1;

    /** The ad and its source, as {@link #ad} and {@link #sourceAppend}, for the subclass's card. */
    protected AdItem adItem;
    protected String sdkInfo;
    protected RelativeLayout mediaContainer;
    protected RewardCloseView closeView;
    protected View actionView;
    protected boolean bgClickEnabled;
    protected RewardClickListener rewardClickListener;
    protected AdViewHelper.PermissionDialogListener dialogListener;

    private Handler ticker;
    /**
     * Milliseconds of play before the reward. A value of 0 means no timed reward, only the one at
     * the video's end.
     */
    private long rewardMillis;
    private boolean loadFailed;

    public RewardVideoBaseView(Context context) {
        super(context, null, 0);
    }

    /** Makes the media area and the close control; called from the constructor. */
    @Override
    public void init() {
        ticker = new Handler(Looper.getMainLooper());
        mediaContainer = new RelativeLayout(getContext());
        mediaContainer.setId(View.generateViewId());
        mediaContainer.setBackgroundColor(Color.BLACK);
        // The media area is added before the close control, so the control draws above the video.
        addView(mediaContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new RewardCloseView(getContext());
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        addView(closeView, closeParams);
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 16));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequest();
            }
        });
        rewardClickListener = new RewardClickListener() {
            @Override
            public void onButtonClick(int x, int y, int rawX, int rawY, int buttonId, ClickInfo clickInfo) {
                // A button click is reported as area 1.
                routeClick(x, y, 1, AdVisibilityUtils.isButtonVisible(adItem), clickInfo);
            }

            @Override
            public void onAreaClick(int x, int y, int area, ClickInfo clickInfo) {
                routeClick(x, y, area, AdVisibilityUtils.isVisibleType9(adItem), clickInfo);
            }
        };
        // The video pauses while the permission dialog shows and plays on when it closes, within
        // onComplete's limits.
        dialogListener = new AdViewHelper.PermissionDialogListener() {
            @Override
            public void dismiss() {
                onComplete();
            }

            @Override
            public void onShow() {
                onHide();
            }
        };
    }

    /** The video takes the whole view. */
    public void hideCard() {
        // Fresh params carry none of the rules the subclass set, so the video fills the whole
        // view.
        mediaContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The reward has been earned. */
    public abstract void onShown();

    public abstract void layoutLandscape();

    public abstract void layoutBottomSheet();

    public abstract void layoutSmallBottom();

    @Override
    public void bindAd(AdItem ad, BackUrlInfo backUrlInfo, String sdkInfo, int timeout, int flowTrack) {
        // The ad is stored before loadVideo, which reads it. A null ad stops here, with no video
        // and no card.
        setAdInfo(ad, backUrlInfo, sdkInfo, timeout);
        this.adItem = ad;
        this.sdkInfo = sdkInfo;
        if (ad == null) {
            return;
        }
        bgClickEnabled = AdTypeChecker.isType1Ad(ad);
        // Converts config seconds to ms in long arithmetic: 15 gives 15000. With no config the
        // value is 0.
        rewardMillis = ad.getTrackConfig() == null ? 0 : ad.getTrackConfig().getLoadTimeout() * 1000L;
        loadVideo(mediaContainer);
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
        } else if (AdDataChecker.isAdDataValid(ad)) {
            layoutBottomSheet();
        } else {
            layoutSmallBottom();
        }
        sendCloseStatus();
    }

    /** Without a video there is no reward to wait for: close leaves at once. */
    @Override
    protected void onVideoFailed() {
        loadFailed = true;
        sendCloseStatus();
    }

    /** No end card here: at the video's end the reward lets close leave. */
    @Override
    public void showEndCardControls() {
    }

    /** The video's position (ms): the reward once it reaches the reward time. */
    public void onProgress(long progress) {
        // This is checked on each tick, so the reward comes up to about a second after the reward
        // time is passed.
        if (rewardMillis > 0 && progress >= rewardMillis) {
            reward();
        }
        sendCloseStatus();
    }

    @Override
    protected void reward() {
        // super.reward sets rewarded, so onShown runs once even though ticks and the video's end
        // both call this.
        if (!rewarded) {
            super.reward();
            onShown();
        }
        sendCloseStatus();
    }

    @Override
    protected boolean canClose() {
        return rewarded || loadFailed;
    }

    /** Close, or the seconds left to the reward. */
    @Override
    public void sendCloseStatus() {
        if (canClose()) {
            closeView.setText(R.string.reward_close);
        } else {
            // With the reward at 15000 ms and the position at 12500, 2500 / 1000 shows 2 seconds,
            // truncated. Past the reward time, Math.max keeps it at 0.
            long left = rewardMillis - (videoView == null ? 0 : videoView.getCurrentPosition());
            closeView.setText(getResources().getString(R.string.reward_countdown, (int) Math.max(0, left / 1000)));
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                onProgress(videoView.getCurrentPosition());
            }
            // Reposts itself every second, whether or not the video plays, until onHide or
            // stopPlayback removes it.
            ticker.postDelayed(this, 1000);
        }
    };

    /** The action view (the ad's description as a link over the video), for an ad that has one. */
    public void prepareActionView() {
        // Made once, and only for an ad with a description. It is not added to any parent here;
        // the subclass places it via getActionView.
        if (actionView != null || adItem == null || TextUtils.isEmpty(adItem.getDescription())) {
            return;
        }
        TextView link = new TextView(getContext());
        link.setText(adItem.getDescription());
        link.setTextColor(Color.WHITE);
        int padding = DensityUtils.dp2px(getContext(), 12);
        link.setPadding(padding, padding, padding, padding);
        link.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardClickListener.onAreaClick(0, 0, 3, null);
            }
        });
        actionView = link;
    }

    public View getActionView() {
        return actionView;
    }

    /** The reward clock runs while the video plays. */
    @Override
    protected void onVideoPlay() {
        // Removing first keeps a single tick queued when the video starts again after a pause.
        ticker.removeCallbacks(tick);
        ticker.postDelayed(tick, 1000);
    }

    @Override
    public void onHide() {
        ticker.removeCallbacks(tick);
        super.onHide();
    }

    @Override
    public void stopPlayback() {
        ticker.removeCallbacks(tick);
        super.stopPlayback();
    }

    @Override
    public void setupSubviews() {
        stopPlayback();
    }

    private void routeClick(int x, int y, int area, boolean isVisible, ClickInfo clickInfo) {
        if (adItem == null) {
            return;
        }
        adItem.setSlotIndex(6);
        // requestId is set before reportClickStats, which sends it with the click report.
        requestId = AdClickRouter.handleClick(getContext(), adItem, isVisible, true, sdkInfo, adTag, backUrlInfo,
                AD_TYPE_REWARD, sourceType);
        reportClickStats(x, y, x, y, 0, 0, area, 1, false, "", isVisible, -1, clickInfo);
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }
}
