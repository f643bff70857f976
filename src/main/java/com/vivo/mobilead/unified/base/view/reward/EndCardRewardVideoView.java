/*
 * Extends the reward video view with an end-card state entered after playback finishes or, when
 * the skip flag allows, on a skip or close request. onPlayCompleted reports progress, dispatches
 * PLAY_COMPLETE once, grants the reward once and then calls switchToEndCard. switchToEndCard stops
 * the main video, shows the reward panel's own video and may add an app-info view. The
 * endCardActive field is set only there and changes how the hide, complete, show and close
 * callbacks behave. bindAdConfig must run first, since it sets the two flags that gate skipping
 * and the app-info view.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdDownloadListener;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoView;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdVisibilityUtils;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdConfig;

public class EndCardRewardVideoView extends RewardVideoView {

	public EndCardRewardVideoView(Context context, AdParams adParams, int flag) {
		super(context, adParams, flag);
	}

	/**
	 * Value of DeepLinkUtils.getBit at position 2 of the track config's getMaxRetry value;
	 * switchToEndCard shows the app-info view only when it is 1.
	 */
	private int appInfoFlag;
	/**
	 * The same read at position 1; when it is 1, skip and close requests outside end-card mode
	 * lead to the end card instead of the parent's handling.
	 */
	private int skipFlag;
	private AppInfoView appInfoView;

	private void toggleAppInfo(boolean show) {

		// The view is built once and reused, so its margins and click listener are set a single
		// time and later calls only change its visibility.
		if (show) {
			if (appInfoView == null && getContext() != null) {

				Context context = getContext();
				if (playerView != null) {
					playerView.cancelLottie();
				}

				appInfoView = new AppInfoView(getContext());
				appInfoView.updateInfo(ad, context);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				// Material type 2 gets an 86dp bottom margin, and any other or missing material
				// gets 126dp; both are anchored to the bottom-right corner.
				if (ad != null && ad.getMaterial() != null && ad.getMaterial().getType() == 2) {
					layoutParams.bottomMargin = DensityUtils.dp2px(context, 86f);
				} else {
					layoutParams.bottomMargin = DensityUtils.dp2px(context, 126f);
				}

				appInfoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				addView(appInfoView, layoutParams);

				appInfoView.setDownloadListener(new AdDownloadListener() {
					@Override
					public void onClick(View v, float touchX, float touchY,
												float rawX,
												float rawY, ClickInfo clickInfo) {

						boolean isTypeCode9 = AdVisibilityUtils.isVisibleType9(ad);

						// Marks the click with slot index 2 before routing it, and keeps the
						// returned request id in requestId.
						ad.setSlotIndex(2);
						requestId = AdClickRouter.handleClick(
								getContext(),ad,isTypeCode9, true, sourceAppend,adTag,backUrlInfo,1,sourceType);
						reportClickStats((int)touchX,(int)touchY,(int)rawX,(int)rawY,0.0,0.0,
								5,2,false,"",isTypeCode9,-1,clickInfo);
						if (rewardListener != null) {
							rewardListener.onAdClick();
						}
					}
				});


			}
			if (appInfoView != null && appInfoView.getVisibility() != VISIBLE) {
				appInfoView.setVisibility(VISIBLE);
			}

		} else {
			if (appInfoView != null && appInfoView.getVisibility() != GONE) {
				appInfoView.setVisibility(GONE);
			}
		}
	}

	/**
	 * Set only by switchToEndCard and never cleared, so the end-card branches stay in force for
	 * the rest of this view's life.
	 */
	private boolean endCardActive = false;

	private void switchToEndCard() {
		endCardActive = true;

		// The main video is released and stopped first; only then is the panel's video shown and
		// resumed with the current mute setting.
		releaseVideoView();
		stopPlayback();
		hideEndCard();

		rewardPanel.showVideoContent();

		rewardPanel.resumeVideo();
		rewardPanel.setVideoAutoPlay(muted);

		if(interactView != null) {
			interactView.setVisibility(2);
		}
		if (appInfoFlag == 1) {
			toggleAppInfo(true);
		}
	}

	@Override
	public void bindAdConfig(AdItem item, BackUrlInfo backUrlInfo,
						  String append, int sourceType, int height) {
		super.bindAdConfig(item, backUrlInfo, append, sourceType, height);
		// Reads the flags after the parent has bound the item; with no track config both stay 0,
		// which turns off the app-info view and the skip-to-end-card path.
		AdConfig config = item.getTrackConfig();
		if (config != null) {
			int level = config.getMaxRetry();
			appInfoFlag = DeepLinkUtils.getBit(level, 2);
			skipFlag = DeepLinkUtils.getBit(level, 1);
		}

	}

	@Override
	public void detachAdView() {
		super.detachAdView();
	}

	@Override
	public void onShow2() {
		// Close status is sent only while the main video is still the active content.
		if (!endCardActive) {
			sendCloseStatus();
		}
	}

	@Override
	public void onHide() {
		// In the end card only the panel's video is paused; the parent's hide handling applies to
		// the main video.
		if (endCardActive) {
			rewardPanel.pauseVideo();
		} else {
			super.onHide();
		}
	}

	@Override
	public void onComplete() {
		// Nothing resumes while a dialog is showing, in either state.
		if (dialogShowing) {
			return;
		}

		if (endCardActive) {
			if (rewardPanel != null) {
				rewardPanel.resumeVideo();
			}
		} else {
			super.onComplete();
		}
	}

	@Override
	public void onPlayCompleted() {
		// A dismissed view falls back to the parent's completion handling.
		if (!dismissed) {
			if (mediaListener != null) {
				mediaListener.onVideoCompletion();
			}

			int playDuration = videoView == null ? (int) duration : videoView.getDuration();
			AdReportUtil.reportAdStatus(this.ad, (int) currentPosition, playDuration, 1, sourceAppend,adTag);

			// completed and rewarded guard against a second PLAY_COMPLETE dispatch or a second
			// reward callback if completion fires again.
			if (!completed) {
				completed = true;
				AdReportUtil.dispatchAd(this.ad,
						AdEventType.PLAY_COMPLETE,
						sourceAppend);
			}

			stopPlayback();

			if (!rewarded) {
				rewarded = true;
				if (rewardListener != null) {
					rewardListener.onRewardVerify();
				}
			}

			showEndCardControls();
			switchToEndCard();

		} else {
			super.onPlayCompleted();
		}

	}

	@Override
	public void onCloseRequest() {
		// Closing from the end card finishes the hosting Activity after the close report, which
		// uses the player's position or, with no player, the last stored position.
		if (endCardActive) {
			if (rewardListener != null) {
				rewardListener.onAdClose();
			}

			int autoTime = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
			AdReportUtil.reportAdClose(ad,sourceAppend,adTag,1,autoTime,7);
			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		} else if (!endCardMode && !dismissed && skipFlag == 1) {
			// With the skip flag set, a rewarded user goes straight to the end card; otherwise the
			// action dialog is shown instead of closing.
			if (rewarded) {
				switchToEndCard();
			} else {
				showActionDialog();
			}
		} else {
			super.onCloseRequest();
		}
	}

	@Override
	public void onSkipRequest() {
		if (!endCardMode && !dismissed && skipFlag == 1) {
			switchToEndCard();
		} else {
			super.onSkipRequest();
		}
	}

}
