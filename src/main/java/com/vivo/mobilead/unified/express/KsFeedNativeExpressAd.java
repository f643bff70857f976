/*
 * Loads one feed ad from the Ks SDK for a numeric position ID, optionally carrying a bid token,
 * and wraps its view as an express view for the unified native ad listener. Both load and
 * loadBidAd go through loadFeedAd, which checks SDK state, context and position ID, reports the
 * outcome through handleResult and AdReportUtil, and keeps the first usable ad in feedAd.
 * createExpressView only has an effect after a successful load has set feedAd. It applies the
 * video play settings and attaches interactionListener, which forwards show, click and dislike
 * events to adListener and reports show and click.
 */
package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.express.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdResultBuilder;
import com.vivo.mobilead.util.KsSdkUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.List;

import obfuscation.runtime.strings.decoder.text.PrimaryStringDecoder;
import obfuscation.runtime.strings.decoder.text.SecondaryStringDecoder;

public class KsFeedNativeExpressAd extends BaseNativeExpressAd {
    @Override
    public void createExpressView() {
        // Does nothing while feedAd is null or yields no view, so expressView keeps whatever value
        // it had before.
        if (this.feedAd != null) {
            View feeView = this.feedAd.getFeedView(this.context);
            if (feeView != null) {
                // Video policy 0 decides by network type, 1 always starts automatically
                boolean is_auto = false;
                // Any policy other than 0 or 1 leaves is_auto false; for example policy 1 gives
                // dataFlowAutoStart(true) and policy 2 gives false.
                switch (this.adParams.getVideoPolicy()) {
                    case 0:
                        is_auto = NetworkUtils.getNetworkType(this.context) == 100;
                        break;
                    case 1:
                        is_auto = true;
                        break;
                }
                // Sound is always off here; only the auto-start flag depends on the policy.
                KsAdVideoPlayConfig config = (new KsAdVideoPlayConfig.Builder()).videoSoundEnable(false).dataFlowAutoStart(is_auto).build();
                this.feedAd.setVideoPlayConfig(config);
                // The listener is attached before expressView is assigned, which is why onAdClick
                // and onAdShow skip the callback while expressView is still null.
                this.feedAd.setAdInteractionListener(this.interactionListener);
                this.expressView = new KsNativeExpressView(this.context, feeView);
            }
        }
    }

    /**
     * Bridges Ks feed callbacks to adListener and to AdReportUtil, reading the outer instance's
     * expressView, reportInfo, loadStarted and loadTime at event time.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDislikeClicked() {
            // Only adListener is checked here, so onAdClose receives a null view if dislike fires
            // before createExpressView has set expressView.
            if (KsFeedNativeExpressAd.this.adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) KsFeedNativeExpressAd.this.adListener).onAdClose(KsFeedNativeExpressAd.this.expressView);
            }
        }

        @Override
        public void onAdClicked() {
            if (KsFeedNativeExpressAd.this.adListener != null && KsFeedNativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) KsFeedNativeExpressAd.this.adListener).onAdClick(KsFeedNativeExpressAd.this.expressView);
            }
            // The click report is sent whether or not a listener was notified, and it dereferences
            // reportInfo directly.
            AdReportUtil.reportAdClick(
                PrimaryStringDecoder.decode(new byte[]{}, 71),
                String.valueOf(AdSource.KS),
                KsFeedNativeExpressAd.this.reportInfo.requestId,
                KsFeedNativeExpressAd.this.reportInfo.token,
                KsFeedNativeExpressAd.this.reportInfo.positionId,
                0,
                false,
                KsFeedNativeExpressAd.this.loadStarted);
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onAdShow() {
            if (KsFeedNativeExpressAd.this.adListener != null && KsFeedNativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) KsFeedNativeExpressAd.this.adListener).onAdShow(KsFeedNativeExpressAd.this.expressView);
            }
            // Milliseconds between loadTime and the show; for example, a loadTime of 1000 and a
            // current time of 4500 give 3500.
            long stayTime = System.currentTimeMillis() - KsFeedNativeExpressAd.this.loadTime;
            AdReportUtil.reportAdShow(
                SecondaryStringDecoder.decode(new byte[]{}, 233),
                String.valueOf(AdSource.KS),
                KsFeedNativeExpressAd.this.reportInfo.requestId,
                KsFeedNativeExpressAd.this.reportInfo.token,
                KsFeedNativeExpressAd.this.reportInfo.positionId,
                stayTime,
                0,
                KsFeedNativeExpressAd.this.loadStarted);
        }
    };

    /**
     * Holds the first accepted ad from the latest successful load; it stays null until
     * onFeedAdLoad accepts one.
     */
    private KsFeedAd feedAd;


    public KsFeedNativeExpressAd(Context context, AdParams params) {
        super(context, params);
    }

    /**
     * A null or empty bidResponse makes a plain request; otherwise the token is attached to the
     * scene.
     */
    public void loadFeedAd(String bidResponse) {
        // Both guard failures end with the same 402130 result and return before any request report
        // is sent.
        if (!KsSdkUtil.isInitialized() || this.context == null) {
            handleResult((new AdResultBuilder()).setAdSource(AdSource.KS).setErrorCode(402130).setErrorMessage(PrimaryStringDecoder.decode(new byte[]{}, 221)).setSuccess(false));
            return;
        }
        if (this.adParams == null || TextUtils.isEmpty(this.adParams.getPositionId())) {
            handleResult((new AdResultBuilder()).setAdSource(AdSource.KS).setErrorCode(402130).setErrorMessage(PrimaryStringDecoder.decode(new byte[]{}, 221)).setSuccess(false));
            return;
        }

        try {
            // A non-numeric ID such as "abc" throws NumberFormatException, which the catch below
            // turns into a 402130 result.
            long postionId = Long.parseLong(this.adParams.getPositionId());
            KsScene.Builder builder = (new KsScene.Builder(postionId));

            String bidR = bidResponse;
            // The bid response is attached only when it is non-empty, so an empty string behaves
            // like null.
            if (!TextUtils.isEmpty(bidR)) {
                builder.setBidResponseV2(bidR);
            }

            // The result arrives through the callbacks, while the request report below is sent as
            // soon as this call returns.
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // Only the first list element is considered, and it is accepted only if it can
                    // produce a feed view for the current context; the view is built again later
                    // in createExpressView.
                    if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFeedView(KsFeedNativeExpressAd.this.context) != null) {
                        KsFeedNativeExpressAd.this.feedAd = list.get(0);
                        // feedAd is assigned before success is reported, so it is already in place
                        // when handleResult runs.
                        KsFeedNativeExpressAd.this.handleResult((new AdResultBuilder()).setAdSource(AdSource.KS).setSuccess(true));

                        // The success report passes 1 and -10000 with an empty message, where the
                        // failure paths pass 2 with an error code and text.
                        AdReportUtil.reportAdResult(
                            KsFeedNativeExpressAd.this.reportInfo.positionId,
                            KsFeedNativeExpressAd.this.reportInfo.token,
                            SecondaryStringDecoder.decode(new byte[]{}, 38),
                            KsFeedNativeExpressAd.this.reportInfo.requestId,
                            0,
                            1,
                            1,
                            -10000,
                            "",
                            AdSource.KS,
                            KsFeedNativeExpressAd.this.loadStarted);

                    } else {
                        KsFeedNativeExpressAd.this.handleResult((new AdResultBuilder()).setAdSource(AdSource.KS).setErrorCode(402130).setErrorMessage(SecondaryStringDecoder.decode(new byte[]{}, 185)).setSuccess(false));

                        AdReportUtil.reportAdResult(
                            KsFeedNativeExpressAd.this.reportInfo.positionId,
                            KsFeedNativeExpressAd.this.reportInfo.token,
                            PrimaryStringDecoder.decode(new byte[]{}, 133),
                            KsFeedNativeExpressAd.this.reportInfo.requestId,
                            0,
                            1,
                            2,
                            402130,
                            SecondaryStringDecoder.decode(new byte[]{}, 71),
                            AdSource.KS,
                            KsFeedNativeExpressAd.this.loadStarted);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // handleResult gets the SDK code mapped through ErrorMessages.parseCodeC,
                    // while the report below keeps the raw code and message.
                    KsFeedNativeExpressAd.this.handleResult((new AdResultBuilder()).setAdSource(AdSource.KS).setErrorCode(ErrorMessages.parseCodeC(code)).setErrorMessage(msg).setSuccess(false));

                    AdReportUtil.reportAdResult(
                        KsFeedNativeExpressAd.this.reportInfo.positionId,
                        KsFeedNativeExpressAd.this.reportInfo.token,
                        SecondaryStringDecoder.decode(new byte[]{}, 141),
                        KsFeedNativeExpressAd.this.reportInfo.requestId,
                        0,
                        1,
                        2,
                        code,
                        msg,
                        AdSource.KS,
                        KsFeedNativeExpressAd.this.loadStarted);
                }
            });

            AdReportUtil.reportAdRequest(
                this.reportInfo.positionId,
                this.reportInfo.token,
                PrimaryStringDecoder.decode(new byte[]{}, 177),
                1,
                0,
                1,
                AdSource.KS,
                1,
                this.loadStarted);

        } catch (Exception exception) {
            // Covers the ID parse and anything thrown synchronously while building or issuing the
            // request; no result report is sent on this path.
            handleResult((new AdResultBuilder()).setAdSource(AdSource.KS).setErrorCode(402130).setErrorMessage(SecondaryStringDecoder.decode(new byte[]{}, 215)).setSuccess(false));
        }
    }


    @Override
    public void load() {
        // A plain load passes no bid token.
        loadFeedAd(null);
    }

    @Override
    public void loadBidAd(AdItem adInfo, long loadTime) {
        // The bid token comes from the item's splash config, so a missing item or config fails
        // with 402130 before loadStarted is touched.
        if (adInfo == null || adInfo.getSplashConfig() == null) {
            handleResult((new AdResultBuilder()).setErrorMessage(SecondaryStringDecoder.decode(new byte[]{}, 71)).setErrorCode(402130).setSuccess(false).setAdSource(AdSource.KS));
            return;
        }

        try {
            // Set before the request so that every report sent by this load, including later show
            // and click reports, carries true.
            this.loadStarted = true;
            loadFeedAd(adInfo.getSplashConfig().getBidToken());
        } catch (Exception e) {
            // Catches anything thrown by getBidToken or escaping loadFeedAd, and reports it as a
            // 402130 failure.
            handleResult((new AdResultBuilder()).setErrorMessage(PrimaryStringDecoder.decode(new byte[]{}, 49)).setErrorCode(402130).setSuccess(false).setAdSource(AdSource.KS));
            return;
        }
    }
}
