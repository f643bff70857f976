/*
 * Plays a rewarded video ad under a full-size retain view, counts playback seconds on the main
 * thread, grants the reward once, and turns clicks, closes and the first draw into reports and
 * calls to the app's listener. bindAd must run first: it stores the ad fields, creates the video
 * view with usageListener, reads playDuration and rewardDuration from the track config, and builds
 * retainView, which later callbacks use without null checks. The tracker's load-success callback
 * starts timerTask, which reposts itself every second. onHide and onPause stop it, and onComplete
 * and onResume restart it. The reward comes from the timer reaching rewardDuration or from a click
 * on the retain view, and rewardGiven keeps onRewardVerify to one call.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.response.AdStatus;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdDownloadListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.RewardViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdVisibilityUtils;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.request.RequestHelper;
import com.vivo.mobilead.util.request.RequestListener;
import com.vivo.mobilead.util.request.RequestResult;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import vendor.common.util.strings.codec.StringDecoder;
import vendor.common.util.strings.codec.StringDecoder2;
import vendor.player.UsageTracker;

public class TimedRewardVideoView extends RewardBaseLayout {

    /**
     * Runs timerTask on the main looper. releaseHandler sets it to null, after which every null
     * check here skips posting, so the timer cannot start again.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds after which the close button shows, read from the track config's retry interval in
     * bindAd. A value of zero makes bindAd show the reward-done state at once.
     */
    private int playDuration;
    /**
     * Seconds of play before the reward is granted, read from the track config's load timeout in
     * bindAd.
     */
    private int rewardDuration;
    /**
     * Set and cleared by the retain view's pause and resume callbacks. While it is true,
     * onComplete neither resumes tracking nor restarts the timer.
     */
    private boolean paused;
    private boolean muted;
    /**
     * Set when the video fails to load, so a close click closes the ad instead of opening the
     * retain dialog.
     */
    private boolean loadFailed;
    /**
     * Set once, by the timer or by a retain-view click. It stops a second onRewardVerify and lets
     * a close click skip the dialog.
     */
    private boolean rewardGiven;
    private View videoView;
    /**
     * Nothing here resets this count, so after a pause the timer continues from the seconds
     * already counted.
     */
    private int elapsedSeconds;
    /**
     * Becomes true on the first pre-draw while the view is shown, so the show report and dispatch
     * are sent once per view.
     */
    private boolean exposed;

    private MediaListener mediaListener;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private RetainView retainView;

    private AdItem adModel;
    private String sourceId;
    private int adType;
    private BackUrlInfo backUrlInfo;
    private int clickSource;


    /**
     * Each run adds a second, makes one of three retain-view updates and reposts itself a second
     * later. With rewardDuration 15 and playDuration 30, runs 1–14 update the countdown, run 15
     * grants the reward, later runs show the reward-done state, and from run 30 onward each run
     * also shows the close button.
     */
    private SafeRunnable timerTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            elapsedSeconds++;
            if (elapsedSeconds >= rewardDuration && !rewardGiven) {
                rewardGiven = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                retainView.showRewardDone();
                // The handler is released only when the reward arrives at or after playDuration.
                // With rewardDuration 30 and playDuration 20, run 30 grants the reward, drops the
                // handler and shows the close button, and the null check below then ends the loop.
                if (elapsedSeconds >= playDuration) {
                    releaseHandler();
                }
            } else if (rewardGiven) {
                retainView.showRewardDone();
            } else {
                //更新奖励时长
                retainView.updateCountdown(rewardDuration, elapsedSeconds);
            }

            // This check is separate from the reward branch, so the close button appears once
            // playDuration is reached whether or not the reward has been granted.
            if (elapsedSeconds >= playDuration) {
                retainView.showCloseButton();
            }

            // Reposting from inside the task is what forms the one-second loop.
            // removeCallbacksAndMessages elsewhere breaks the loop.
            if (mainHandler != null) {
                mainHandler.postDelayed(timerTask, 1000);
            }
        }
    };

    /**
     * Callbacks from the video tracker, passed to createVideoView in bindAd. Only load success,
     * load failure and ad click do anything.
     */
    private final UsageTracker.Listener usageListener = new UsageTracker.Listener() {
        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {

        }

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            // Resets the countdown to the full reward duration, then clears pending posts before
            // starting the timer, so only one loop runs.
            retainView.updateCountdown(rewardDuration, 0);
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(timerTask, 1000);
            }
            // Reports the load outcome with flag 1 and code 0. The failure path sends 0 with
            // 402135.
            AdReportUtil.reportAdFailure(adModel, StringDecoder.decode(new byte[]{}, 42), adModel.getPosId(), StringDecoder.decode(new byte[]{}, 23), 1, 0);
        }

        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            // No timer is started on failure. The close button shows at once, and error 402135
            // goes to the media listener and to the reporter.
            loadFailed = true;
            retainView.showCloseButton();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecoder.decode(new byte[]{}, 188)));
            }
            AdReportUtil.reportAdFailure(adModel, StringDecoder.decode(new byte[]{}, 139), adModel.getPosId(), StringDecoder.decode(new byte[]{}, 4), 0, 402135);
        }


        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {

        }

        @Override
        public void doAction(Map map, String s, UsageTracker.ActionInfo actionInfo, String s1, int i, Map map1) {

        }

        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void doAdClick(Map map, String s, UsageTracker.ActionInfo actionInfo, int i, String s1, int i1, Map map1) {
            try {
                // A click from inside the player: the request result goes to clickCallback, slot 6
                // is set, and routing gets false in its fourth argument. The report uses -999 for
                // the absent touch points, with source type 6 and index 1.
                RequestHelper.setRequestListener(adModel, clickCallback);
                boolean isVisible = AdVisibilityUtils.isButtonVisible(adModel);
                adModel.setSlotIndex(6);
                int result = AdClickRouter.handleClick(getContext(), adModel, isVisible, false, sourceId, adModel.getStyleName(), backUrlInfo, adType, clickSource);
                reportShow(result, -999, -999, -999, -999, 6, 1, isVisible, null);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void doOtherAction(Map map, String s, UsageTracker.ActionInfo actionInfo, int i, Map map1) {

        }
    };

    /**
     * Callbacks from the retain view, bound in bindAd.
     */
    private RewardViewCallback callbackListener = new RewardViewCallback() {
        @Override
        public void onDismiss() {

        }

        @Override
        public void onClose() {
            // Closing with 0 sends close report values 5, 0 and 6.
            closeAd(0);
        }

        @Override
        public void onPlayContinue() {
            // Resumes through onComplete, which does nothing while paused is set.
            onComplete();
        }

        @Override
        public void onMuteClick() {
            // Flips the mute state and applies it to the video view.
            muted = !muted;
            UsageTracker.getInstance().setMuted(videoView, muted);
        }

        @Override
        public void onResume() {
            paused = false;
            onComplete();
        }

        @Override
        public void onPause() {
            // The flag is set before onHide, so a later onComplete cannot restart playback until
            // onResume clears it.
            paused = true;
            onHide();
        }

        @Override
        public void onCloseClick() {
            // Closes directly after a load failure or once the reward is granted. Otherwise a
            // loaded video without a reward gets the confirmation dialog.
            if (loadFailed) {
                //视频资源加载失败，不需要弹出提示框，直接关闭广告
                closeAd(0);
            } else if (rewardGiven) {
                //关闭广告
                closeAd(0);
            } else {
                //弹出二次确定弹窗
                retainView.showRetainDialog();
            }
        }

        @Override
        public void onClick(int i, int i1, ClickInfo clickInfo) {

        }
    };

    /**
     * Registered while the view is attached. It returns true so that drawing always proceeds.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!exposed && isShown()) {
                exposed = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                AdReporter.reportAdShow(adModel, retainView.getIconStatus(), sourceId, adModel.getStyleName(), AdStatus.AdConstants.AdTypeIds + "", adType, -999);
                AdReportUtil.dispatchAd(adModel, AdEventType.SHOW, sourceId);
            }
            return true;
        }
    };

    /**
     * Passed to setDownloadVisible in bindAd. A touch click routes with true in the fourth
     * argument, casts its float coordinates to int, and reports with source type 5 and index 2.
     */
    private final AdDownloadListener clickListener = new AdDownloadListener() {
        @Override
        public void onClick(View view, float downX, float downY, float upX, float upY, ClickInfo clickInfo) {
            RequestHelper.setRequestListener(adModel, clickCallback);
            boolean isVisible = AdVisibilityUtils.isButtonVisible(adModel);
            adModel.setSlotIndex(6);
            int result = AdClickRouter.handleClick(getContext(), adModel, isVisible, true, sourceId, adModel.getStyleName(), backUrlInfo, adType, clickSource);
            reportShow(result, (int) downX, (int) downY, (int) upX, (int) upY, 5, 2, isVisible, clickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    /**
     * Receives the outcome of a request registered through setRequestListener, and handles it only
     * when the view's context is an Activity.
     */
    private RequestListener clickCallback = new RequestListener() {
        @Override
        public void onResult(RequestResult requestResult) {
            Context context = getContext();
            if (context instanceof Activity) {
                RequestHelper.handleResult(requestResult, adModel, (Activity) context);
            }
        }
    };

    public TimedRewardVideoView(Context context) {
        this(context, null);
    }

    public TimedRewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The init override is empty, so all setup waits for bindAd.
     */
    public TimedRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public void onShow2() {

        // Picks the button text by whether the app is installed. It does nothing until bindAd has
        // created retainView.
        if (getContext() != null) {
            if (retainView != null) {
                String installedText = "";
                if (retainView.isAppInstalled()) {
                    installedText = StringDecoder.decode(new byte[]{}, 19);
                } else {
                    installedText = StringDecoder2.decode(new byte[]{}, 14);
                }
                retainView.setButtonText(installedText);
            }
        }
    }

    @Override
    public void onHide() {
        // Stops tracking and cancels pending timer posts but keeps elapsedSeconds, so a later
        // restart continues the count.
        UsageTracker.getInstance().stopTracking(videoView);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onComplete() {
        // Clearing before posting keeps a single timer loop when onComplete runs while a loop is
        // already pending.
        if (!paused) {
            UsageTracker.getInstance().startTracking(videoView);
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(timerTask, 1000);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ties the pre-draw listener to the attach lifetime; it is removed again on detach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void setupSubviews() {
        // Tears down rather than builds: removes the pre-draw listener, releases the video view
        // and releases the request listener for the ad.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        UsageTracker.getInstance().releaseVideo(videoView);
        RequestHelper.release(adModel);
    }

    @Override
    public void bindAd(AdItem adModel, BackUrlInfo backUrlInfo, String sourceId, int clickSource, int adType) {
        this.adModel = adModel;
        this.sourceId = sourceId;
        this.adType = adType;
        this.backUrlInfo = backUrlInfo;
        this.clickSource = clickSource;
        if (adModel != null) {

            // A video view is made only when the report config has a non-empty url, using the
            // cached file path for it. It is also made only for an Activity context; otherwise
            // error 402129 is reported.
            if (adModel.getReportConfig() != null
                    && !TextUtils.isEmpty(adModel.getReportConfig().getUrl())) {
                System.currentTimeMillis();
                if (context instanceof Activity) {
                    videoView = UsageTracker.getInstance().createVideoView((Activity) context, context.getApplicationContext(),
                            ImageCache.getInstance().getFilePath(adModel.getReportConfig().getUrl()), true, null, 0, null, usageListener);
                }
                if (videoView != null) {
                    addView(videoView);
                } else {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(402129, StringDecoder.decode(new byte[]{}, 226)));
                    }
                }

            }
            //拼接时长 倒计时
            if (adModel.getTrackConfig() != null) {
                AdConfig trackConfig = adModel.getTrackConfig();
                playDuration = trackConfig.getRetryInterval();
                rewardDuration = trackConfig.getLoadTimeout();

                // DeepLinkUtils.getBit on the max-retry value at 2 decides whether the download
                // area is visible. Both branches hand it clickListener.
                if (1 == DeepLinkUtils.getBit(trackConfig.getMaxRetry(), 2)) {
                    setDownloadVisible(adModel, true, clickListener);
                } else {
                    setDownloadVisible(adModel, false, clickListener);
                }
            }
            //添加保留信息界面
            retainView = new RetainView(context);
            retainView.initView(context);
            retainView.initLayout(context, 0);
            addView(retainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            retainView.bindAd(adModel, callbackListener);
            retainView.setSourceId(sourceId);
            retainView.setButtonText(StringDecoder.decode(new byte[]{}, 230));

            if (AdDataChecker.isAdDataValid(adModel)) {
                retainView.showAppInfo(sourceId);
            }

            if (playDuration == 0) {
                retainView.showRewardDone();
            }

            //设置保留信息界面点击
            setupRetainClick();
            //设置保留信息界面显示上报
            setupRetainShowReport();
        }
    }

    /**
     * Handles retain-view clicks by source code. 503 and 505 route the click and grant the reward,
     * 504 closes, and any other code is ignored.
     */
    private void setupRetainClick() {
        if (retainView != null) {
            retainView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onClick(int x, int y, int source, ClickInfo clickInfo) {
                    switch (source) {
                        case 503:
                        case 505:
                            RequestHelper.setRequestListener(adModel, clickCallback);
                            Map<String, String> reportExt = new HashMap<>();
                            reportExt.put(StringDecoder2.decode(new byte[]{}, 245), String.valueOf(10));

                            boolean isVisible = false;
                            // 505 checks text-link visibility and uses slot 7, while 503 checks
                            // button visibility and uses slot 6. Each sets a different extra key
                            // in the report.
                            if (source == 505) {
                                reportExt.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(0));
                                isVisible = AdVisibilityUtils.isTextLinkVisible(adModel);
                                adModel.setSlotIndex(7);
                            } else {
                                reportExt.put(StringDecoder2.decode(new byte[]{}, 174), String.valueOf(1));
                                //按钮位置是否可见判断
                                isVisible = AdVisibilityUtils.isButtonVisible(adModel);
                                adModel.setSlotIndex(6);
                            }

                            int result = AdClickRouter.handleClickWithListener(getContext(), adModel, isVisible, true, sourceId, adModel.getStyleName(), backUrlInfo, adType, clickSource, null);
                            // A click on the retain view grants the reward early if the timer has
                            // not already done so.
                            if (!rewardGiven) {
                                rewardGiven = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                retainView.showRewardDone();
                            }
                            AdReportUtil.dispatchAdWithCodes(adModel, AdEventType.CLICK, 0, 0, x, y, -999, -999, -999, -999, sourceId, clickInfo);

                            // Picks the success type for the report. It is 3 for download-type or
                            // interactive ads, and stays -1 when there is no download config. For
                            // popup ads it is 2 when the tag's package is installed, else 4.
                            // Otherwise it is 1 when the package is missing, and 3 or 2 by whether
                            // the image config count is 1. For example, an installed, non-popup ad
                            // with count 2 gives 2.
                            int successType = -1;
                            if (!adModel.isDownloadType() && !adModel.isInteractive()) {
                                DownloadConfig downloadConfig = adModel.getDownloadConfig();
                                if (downloadConfig != null) {
                                    if (adModel.isPopupType()) {
                                        if (DeepLinkUtils.isPackageInstalled(getContext(), downloadConfig.getTag())) {
                                            successType = 2;
                                        } else {
                                            successType = 4;
                                        }
                                    } else {
                                        if (!DeepLinkUtils.isPackageInstalled(getContext(), downloadConfig.getPackageName())) {
                                            successType = 1;
                                        } else {
                                            AdNameCount nameCount = adModel.getImageConfig();
                                            if (nameCount != null) {
                                                if (1 == nameCount.getCount()) {
                                                    successType = 3;
                                                } else {
                                                    successType = 2;
                                                }
                                            } else {
                                                successType = 2;
                                            }
                                        }
                                    }
                                }
                            } else {
                                successType = 3;
                            }

                            AdReportUtil.reportAdEvent(adModel, successType, 4, 1, 0, 0, x, y, result, sourceId, adModel.getStyleName(), AdStatus.AdConstants.AdTypeIds + "", 1, false, "", -999, isVisible, reportExt);

                            break;
                        case 504:
                            closeAd(504);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void setupRetainShowReport() {
        if (retainView != null) {
            // Reports the retain dialog's display with the track config's retain style, and skips
            // the report when either is missing.
            retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adModel != null && adModel.getTrackConfig() != null) {
                        AdReportUtil.reportAdAction(1, adModel.getTrackConfig().getRetainStyle(), adModel, sourceId, adModel.getStyleName(), AdStatus.AdConstants.AdTypeIds + "", 1);
                    }
                }
            });
        }
    }

    /**
     * Sends both a click report and a click dispatch. Callers use -999 for coordinates they do not
     * have.
     */
    private void reportShow(int result, int downX, int downY, int upX, int upY, int sourceType, int index, boolean isVisible, ClickInfo clickInfo) {

        AdReportUtil.reportAdClick(adModel, retainView.getIconStatus(), sourceType, index, downX, downY, upX, upY, result, sourceId, adModel.getStyleName(), AdStatus.AdConstants.AdTypeIds + "", adType, isVisible);
        AdReportUtil.dispatchAdWithCodes(adModel, AdEventType.CLICK, downX, downY, upX, upY, -999, -999, -999, -999, sourceId, clickInfo);

    }

    /**
     * Notifies the listener, finishes the hosting Activity, then reports. From 504 the report
     * values are 1, 0 and 7; from any other caller they are 5, 0 and 6.
     */
    private void closeAd(int from) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (from == 504) {
            AdReportUtil.reportAdClose(adModel, sourceId, adModel.getStyleName(), 1, 0, 7);
        } else {
            AdReportUtil.reportAdClose(adModel, sourceId, adModel.getStyleName(), 5, 0, 6);
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Nulling the handler stops load success and onComplete from restarting the timer later.
     */
    private void releaseHandler() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }
}
