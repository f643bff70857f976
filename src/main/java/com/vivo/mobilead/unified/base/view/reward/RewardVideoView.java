package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.response.AdStatus;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.image.LottieAdView;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.unified.base.view.overlay.AdLayoutController;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.yh.yqmmj.vivo.R;

/**
 * A reward video view that plays the ad's cached video full screen: the reward comes when the video has played to
 * its end; skip or close before that asks whether to leave without it. The ad's template panel (rewardPanel) shows
 * the end card; EndCardRewardVideoView adds the app bar and the skip to the end card.
 */
public class RewardVideoView extends RewardBaseLayout {
    /** No video file for the ad, and a video that fails to play. */
    private static final int ERROR_NO_VIDEO = 402129;
    private static final int ERROR_VIDEO_PLAY = 402135;

    protected final AdParams adParams;
    protected final int flag;

    protected AdItem ad;
    protected BackUrlInfo backUrlInfo;
    protected String sourceAppend;
    protected String adTag;
    protected int sourceType;
    /** What the last click routing answered. */
    protected int requestId;

    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected MediaListener mediaListener;

    /** The template's animation and interactive element, when the template renderer made them. */
    protected LottieAdView playerView;
    protected ViewBase interactView;
    /** The template panel: end card and its video. */
    protected AdLayoutController rewardPanel;
    protected VideoView videoView;

    protected long duration;
    /**
     * Last known position in ms. It is set on pause, completion and close, and sent with the close
     * report.
     */
    protected long currentPosition;
    protected boolean muted;
    protected boolean completed;
    protected boolean rewarded;
    protected boolean dismissed;
    protected boolean endCardMode;
    protected boolean dialogShowing;

    private TextView skipView;
    private TextView closeView;
    private boolean shown;

    public RewardVideoView(Context context, AdParams adParams, int flag) {
        super(context, null, 0);
        this.adParams = adParams;
        this.flag = flag;
        rewardPanel = new AdLayoutController(context);
    }

    @Override
    public void init() {
        setBackgroundColor(Color.BLACK);
    }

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
        // Arguments go by position: timeout arrives as sourceType and flowTrack as height.
        bindAdConfig(ad, backUrlInfo, sdkInfo, timeout, flowTrack);
    }

    /** Binds the ad: its video, the template panel and the skip and close controls. */
    public void bindAdConfig(AdItem item, BackUrlInfo backUrlInfo, String append, int sourceType, int height) {
        setAdInfo(item, backUrlInfo, append, sourceType);
        // The panel is bound before loadVideo, since a missing video shows the end card at once.
        rewardPanel.bindAd(item, append, backUrlInfo, 1, sourceType);
        loadVideo(this);

        // Controls are added after the video, so they draw above it in this layout.
        skipView = control(R.string.reward_skip, ALIGN_PARENT_LEFT);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipRequest();
            }
        });
        closeView = control(R.string.reward_close, ALIGN_PARENT_RIGHT);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequest();
            }
        });
        // Earlier calls may have run before the controls existed. This call sets which of skip and
        // close shows.
        sendCloseStatus();
    }

    /** Keeps the ad and where it was requested, for the reports and the click routing. */
    protected void setAdInfo(AdItem item, BackUrlInfo backUrlInfo, String append, int sourceType) {
        this.ad = item;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = append;
        this.sourceType = sourceType;
        this.adTag = item == null ? "" : item.getStyleName();
    }

    /** Plays the ad's cached video in the parent view; without one, a video error and {@link #onVideoFailed()}. */
    protected void loadVideo(ViewGroup parent) {
        String path = "";
        if (ad != null && ad.getReportConfig() != null && !TextUtils.isEmpty(ad.getReportConfig().getUrl())) {
            path = ImageCache.getInstance().getFilePath(ad.getReportConfig().getUrl());
        }
        // A null ad, no report config URL or no cached file all end in ERROR_NO_VIDEO.
        if (!TextUtils.isEmpty(path)) {
            createVideoView(path, parent);
        } else {
            videoError(ERROR_NO_VIDEO);
        }
    }

    private void createVideoView(String path, ViewGroup parent) {
        videoView = new VideoView(getContext());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = mp.getDuration();
                // The mute state is applied when the video is prepared.
                mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                // Playback starts as soon as the video is prepared, within onComplete's limits.
                onComplete();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion counts as a full play for the close report.
                currentPosition = duration;
                onPlayCompleted();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoError(ERROR_VIDEO_PLAY);
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own. It also skips the completion listener, which would otherwise grant the
                // reward.
                return true;
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        parent.addView(videoView, params);
        // The path is set last, after the listeners and the parent are in place.
        videoView.setVideoPath(path);
    }

    private void videoError(int code) {
        if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError(code, ErrorMessages.getMessage(code)));
        }
        onVideoFailed();
    }

    /** Without a video there is no reward to wait for: the user may close the ad. */
    protected void onVideoFailed() {
        stopPlayback();
        showEndCardControls();
    }

    private TextView control(int text, int side) {
        TextView view = new TextView(getContext());
        // Margins are 16dp, and padding is half and a quarter of that. At a density of 3 these are
        // 48px, 24px and 12px.
        int margin = DensityUtils.dp2px(getContext(), 16);
        view.setPadding(margin / 2, margin / 4, margin / 2, margin / 4);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side);
        params.addRule(ALIGN_PARENT_TOP);
        params.setMargins(margin, margin, margin, margin);
        addView(view, params);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The show is reported and sent to the listener once per view, on the first attach with an
        // ad bound.
        if (!shown && ad != null) {
            shown = true;
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            AdReporter.reportAdShow(ad, 0, sourceAppend, adTag, AdStatus.AdConstants.AdTypeIds + "", 1, -999);
            AdReportUtil.dispatchAd(ad, AdEventType.SHOW, sourceAppend);
        }
    }

    /** Shows skip while the video plays for the reward, close once the reward is had or the end card shows. */
    public void sendCloseStatus() {
        boolean canClose = canClose();
        if (closeView != null) {
            // Exactly one of close and skip is visible once both exist.
            closeView.setVisibility(canClose ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(canClose ? GONE : VISIBLE);
        }
    }

    @Override
    public void onShow2() {
        sendCloseStatus();
    }

    /** Pauses the video. */
    @Override
    public void onHide() {
        // The position is saved only when the video was playing; a paused video keeps the saved
        // one.
        if (videoView != null && videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
            videoView.pause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    /** Plays (on) the video, unless the ad is closed, at its end card or asking to stay. */
    @Override
    public void onComplete() {
        // The isPlaying check keeps a resume from firing onVideoPlay twice.
        if (videoView != null && !dismissed && !endCardMode && !dialogShowing && !videoView.isPlaying()) {
            videoView.start();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
            onVideoPlay();
        }
    }

    /** The video has been started (on). */
    protected void onVideoPlay() {
    }

    @Override
    public void setupSubviews() {
        detachAdView();
    }

    /** The video played to its end: the reward, then the end card. */
    public void onPlayCompleted() {
        completed = true;
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        // The reward comes before the end card, so the listener gets onRewardVerify before the
        // panel shows.
        reward();
        showEndCardControls();
    }

    /** The reward, once. */
    protected void reward() {
        // onRewardVerify reaches the listener at most once per view.
        if (!rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
        }
    }

    /** Whether close leaves now rather than asking to stay. */
    protected boolean canClose() {
        return rewarded || endCardMode;
    }

    /** Close: leaves once the reward is had or at the end card, else asks to stay. */
    public void onCloseRequest() {
        // A closed ad goes to onCloseAd, which returns at once.
        if (canClose() || dismissed) {
            onCloseAd();
        } else {
            showActionDialog();
        }
    }

    /** Skip: goes to the end card once the reward is had, else asks to stay. */
    public void onSkipRequest() {
        if (rewarded) {
            stopPlayback();
            showEndCardControls();
        } else {
            showActionDialog();
        }
    }

    /** Closes the ad and its activity. */
    public void onCloseAd() {
        // Prevents a second close report and listener call, such as from a double tap.
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (videoView != null) {
            // Read before stopPlayback, because after it the player is released and VideoView
            // reports 0.
            currentPosition = videoView.getCurrentPosition();
        }
        stopPlayback();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        // The reward flag is 1 or 0, and the position is in ms.
        AdReportUtil.reportAdClose(ad, sourceAppend, adTag, rewarded ? 1 : 0, (int) currentPosition, 6);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /** Asks whether to leave before the reward; the video waits meanwhile. */
    public void showActionDialog() {
        if (dialogShowing) {
            return;
        }
        // Set before onHide so that a resume meanwhile, such as onComplete from the activity or
        // the permission dialog, can't restart the video behind the dialog.
        dialogShowing = true;
        onHide();
        // Not cancelable: only its two buttons end it. Each button clears dialogShowing, which
        // would otherwise keep the video from playing again.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.reward_retain_message)
                .setPositiveButton(R.string.reward_retain_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogShowing = false;
                        onComplete();
                    }
                })
                .setNegativeButton(R.string.reward_retain_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogShowing = false;
                        onCloseAd();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** The end card: the template's content, with close. */
    public void showEndCardControls() {
        // endCardMode keeps the video from being restarted and lets close leave at once.
        endCardMode = true;
        rewardPanel.showAdContent();
        sendCloseStatus();
    }

    public void hideEndCard() {
        rewardPanel.hideContent();
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /** Takes the video out of the view. */
    public void releaseVideoView() {
        if (videoView != null) {
            currentPosition = videoView.getCurrentPosition();
            removeView(videoView);
        }
    }

    public void detachAdView() {
        stopPlayback();
        releaseVideoView();
    }

    /** Reports a click on the ad: where, which area and element, and what the click routing answered. */
    public void reportClickStats(int x, int y, int rawX, int rawY, double width, double height, int area, int index,
                                 boolean secondFlag, String scene, boolean isVisible, int position, ClickInfo clickInfo) {
        // Sends requestId, the answer of the last routing, so routing has to come before
        // reporting.
        AdReportUtil.reportAdClick(ad, 0, area, index, x, y, rawX, rawY, requestId, sourceAppend, adTag,
                AdStatus.AdConstants.AdTypeIds + "", 1, secondFlag, scene, isVisible);
        AdReportUtil.dispatchAdWithCodes(ad, AdEventType.CLICK, x, y, rawX, rawY, -999, -999, -999, -999, sourceAppend, clickInfo);
    }
}
