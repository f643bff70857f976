package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdViewHelper;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.response.AdStatus;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RewardClickListener;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdVisibilityUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.yh.yqmmj.vivo.R;

/**
 * A reward video view of a media area and an ad card: the video plays in {@link #mediaContainer}, the subclass lays
 * the card out beside it (landscape) or under it (portrait, as a bottom sheet for an ad with complete app details,
 * else a small footer). The reward comes after the config's reward time (or at the video's end); close before that
 * asks whether to leave.
 */
public abstract class RewardVideoBaseView extends RewardBaseLayout {
    private static final int ERROR_NO_VIDEO = 402129;
    private static final int ERROR_VIDEO_PLAY = 402135;
    /** Trigger point of the reward video for the click router. */
    private static final int AD_TYPE_REWARD = 1;

    protected AdItem adItem;
    protected String sdkInfo;
    protected BackUrlInfo backUrlInfo;
    protected int clickSource;
    protected RelativeLayout mediaContainer;
    protected RewardCloseView closeView;
    protected View actionView;
    protected boolean bgClickEnabled;
    protected RewardClickListener rewardClickListener;
    protected AdViewHelper.PermissionDialogListener dialogListener;

    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected MediaListener mediaListener;
    private VideoView videoView;
    private Handler ticker;
    private long rewardMillis;
    private boolean rewarded;
    private boolean loadFailed;
    private boolean dismissed;
    private boolean paused;
    private boolean shown;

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
                routeClick(x, y, 1, AdVisibilityUtils.isButtonVisible(adItem), clickInfo);
            }

            @Override
            public void onAreaClick(int x, int y, int area, ClickInfo clickInfo) {
                routeClick(x, y, area, AdVisibilityUtils.isVisibleType9(adItem), clickInfo);
            }
        };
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
        mediaContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The reward has been earned. */
    public abstract void onShown();

    public abstract void layoutLandscape();

    public abstract void layoutBottomSheet();

    public abstract void layoutSmallBottom();

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void bindAd(AdItem ad, BackUrlInfo backUrlInfo, String sdkInfo, int timeout, int flowTrack) {
        this.adItem = ad;
        this.backUrlInfo = backUrlInfo;
        this.sdkInfo = sdkInfo;
        this.clickSource = timeout;
        if (ad == null) {
            return;
        }
        bgClickEnabled = AdTypeChecker.isType1Ad(ad);
        rewardMillis = ad.getTrackConfig() == null ? 0 : ad.getTrackConfig().getLoadTimeout() * 1000L;
        String path = "";
        if (ad.getReportConfig() != null && !TextUtils.isEmpty(ad.getReportConfig().getUrl())) {
            path = ImageCache.getInstance().getFilePath(ad.getReportConfig().getUrl());
        }
        if (TextUtils.isEmpty(path)) {
            videoError(ERROR_NO_VIDEO);
        } else {
            createVideoView(path);
        }
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
        } else if (AdDataChecker.isAdDataValid(ad)) {
            layoutBottomSheet();
        } else {
            layoutSmallBottom();
        }
        updateClose();
    }

    private void createVideoView(String path) {
        videoView = new VideoView(getContext());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                onComplete();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                reward();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoError(ERROR_VIDEO_PLAY);
                return true;
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        mediaContainer.addView(videoView, params);
        videoView.setVideoPath(path);
    }

    /** Without a video there is no reward to wait for: close leaves at once. */
    private void videoError(int code) {
        if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError(code, ErrorMessages.getMessage(code)));
        }
        loadFailed = true;
        updateClose();
    }

    /** The video's position (ms): the reward once it reaches the reward time. */
    public void onProgress(long progress) {
        if (rewardMillis > 0 && progress >= rewardMillis) {
            reward();
        }
        updateClose();
    }

    private void reward() {
        if (!rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            onShown();
        }
        updateClose();
    }

    private void updateClose() {
        if (rewarded || loadFailed) {
            closeView.setText(R.string.reward_close);
        } else {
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
            ticker.postDelayed(this, 1000);
        }
    };

    /** The action view (the ad's description as a link over the video), for an ad that has one. */
    public void prepareActionView() {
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && adItem != null) {
            shown = true;
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            AdReporter.reportAdShow(adItem, 0, sdkInfo, adItem.getStyleName(), AdStatus.AdConstants.AdTypeIds + "", AD_TYPE_REWARD, -999);
            AdReportUtil.dispatchAd(adItem, AdModel.SHOW, sdkInfo);
        }
    }

    @Override
    public void onShow2() {
        updateClose();
    }

    /** Plays (on) the video and its reward clock. */
    @Override
    public void onComplete() {
        if (!paused && !dismissed && videoView != null && !videoView.isPlaying()) {
            videoView.start();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
            ticker.removeCallbacks(tick);
            ticker.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onHide() {
        ticker.removeCallbacks(tick);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    @Override
    public void setupSubviews() {
        ticker.removeCallbacks(tick);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void onCloseRequest() {
        if (rewarded || loadFailed) {
            close();
            return;
        }
        paused = true;
        onHide();
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.reward_retain_message)
                .setPositiveButton(R.string.reward_retain_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        paused = false;
                        onComplete();
                    }
                })
                .setNegativeButton(R.string.reward_retain_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void close() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        setupSubviews();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        AdReportUtil.reportAdClose(adItem, sdkInfo, adItem == null ? "" : adItem.getStyleName(), rewarded ? 1 : 0, position, 6);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private void routeClick(int x, int y, int area, boolean isVisible, ClickInfo clickInfo) {
        if (adItem == null) {
            return;
        }
        adItem.setSlotIndex(6);
        int result = AdClickRouter.handleClick(getContext(), adItem, isVisible, true, sdkInfo, adItem.getStyleName(),
                backUrlInfo, AD_TYPE_REWARD, clickSource);
        AdReportUtil.reportAdClick(adItem, 0, area, 1, x, y, x, y, result, sdkInfo, adItem.getStyleName(),
                AdStatus.AdConstants.AdTypeIds + "", AD_TYPE_REWARD, isVisible);
        AdReportUtil.dispatchAdWithCodes(adItem, AdModel.CLICK, x, y, x, y, -999, -999, -999, -999, sdkInfo, clickInfo);
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }
}
