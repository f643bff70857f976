/*
 * Loads a single Toutiao native express ad, optionally as a bid with a token, and maps its
 * callbacks onto the BaseNativeExpressAd contract. loadAd checks availability and parameters,
 * builds an AdSlot from the position id, video policy and express width, and requests the ad. The
 * first ad returned gets the interaction listener and dislike callback and is then rendered. The
 * load's success or failure reaches handleResult only once rendering succeeds or fails. Each stage
 * is also reported through AdReportUtil with the shared reportInfo and the loadStarted flag, and
 * createExpressView wraps the loaded ad for display.
 */
package com.vivo.mobilead.unified.express;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.unified.base.view.express.TtNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdResultBuilder;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ToutiaoSdkUtil;

import java.util.List;

import strings.util.util.codec.codec.StringDecoder;
import strings.util.util.codec.codec.UsageTracker;

public class ToutiaoNativeExpressAd extends BaseNativeExpressAd {
    /**
     * Set from the first ad in onNativeExpressAdLoad and null until then; both the render-failure
     * destroy and createExpressView read it.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    public ToutiaoNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }


    @Override
    public void loadBidAd(final AdItem adItem, final long loadTime) {
        // A bid needs the splash config's bid token; without an item or splash config a failed
        // result with code 402114 is reported and nothing is requested.
        if (adItem == null || adItem.getSplashConfig() == null) {
            this.handleResult(new AdResultBuilder().setAdSource(AdSource.TOUTIAO).setErrorMessage(UsageTracker.decodeBytes(new byte[]{}, 96)).setErrorCode(402114).setSuccess(false));
            return;
        }

        try {
            // Set before loading, so the request and result reports sent from loadAd carry
            // loadStarted as true for bid loads.
            loadStarted = true;
            // The bid token is passed as loadAd's ecpm argument, which ends up in
            // AdSlot.Builder.withBid.
            loadAd(adItem.getSplashConfig().getBidToken());
        } catch (Exception e) {
            // Any exception thrown while starting the load becomes a failed result with the same
            // 402114 code.
            this.handleResult(new AdResultBuilder().setAdSource(AdSource.TOUTIAO).setErrorMessage(StringDecoder.pageConfig(new byte[]{}, 20)).setErrorCode(402114).setSuccess(false));
        }
    }

    @Override
    public void load() {
        // A plain load passes null, so no withBid is added to the slot.
        loadAd(null);
    }

    /*
     * 根据加载策略加载代码位ID对应的广告
     * */
    public void loadAd(String ecpm) {
        // If the Toutiao SDK is unavailable or the context, params or position id is missing, a
        // failed result is reported and neither the request nor its report is sent.
        if (!ToutiaoSdkUtil.isAvailable() || null == context || null == adParams || TextUtils.isEmpty(adParams.getPositionId())) {
            this.handleResult(new AdResultBuilder().setAdSource(AdSource.TOUTIAO).setErrorCode(402114).setErrorMessage(UsageTracker.decodeBytes(new byte[]{}, 250)).setSuccess(false));
        } else {
            boolean canIAutoPlay = false;
            // Video policy 0 autoplays only when NetworkUtils reports network type 100, policy 1
            // always autoplays and policy 2 never does; any other value leaves autoplay false.
            switch (adParams.getVideoPolicy()) {
                case 0:
                    int networkType = NetworkUtils.getNetworkType(context);
                    canIAutoPlay = networkType == 100;
                    break;
                case 1:
                    canIAutoPlay = true;
                    break;
                case 2:
                    canIAutoPlay = false;
                    break;

            }

            // One ad per request, with the vivo position id used as the Toutiao code id.
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setIsAutoPlay(canIAutoPlay)
                    .setAdCount(1);
            if (!TextUtils.isEmpty(ecpm)) {
                adSlotBuilder.withBid(ecpm);
            }
            // Only a positive converted width sets the accepted size, with 0 given as the height;
            // a width that converts to 0 or less leaves the size unset.
            int expressWidth = convertExpressWidth(context, adParams.getNativeExpressWidth());
            if (expressWidth > 0) {
                adSlotBuilder.setExpressViewAcceptedSize(expressWidth, 0);
            }

            //加载广告
            ToutiaoSdkUtil.getAdManager().createAdNative(context).loadNativeExpressAd(adSlotBuilder.build(),
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // The caller gets the SDK code mapped through
                            // ErrorMessages.parseCodeA, while the report below keeps the raw code
                            // and message.
                            ToutiaoNativeExpressAd.this.handleResult(
                                    new AdResultBuilder().setAdSource(AdSource.TOUTIAO)
                                            .setErrorCode(ErrorMessages.parseCodeA(code)).setErrorMessage(message)
                                            .setSuccess(false));
                            AdReportUtil.reportAdResult(
                                    ToutiaoNativeExpressAd.this.reportInfo.positionId,
                                    reportInfo.token,
                                    UsageTracker.decodeBytes(new byte[]{}, 203),
                                    reportInfo.requestId, 0, 1, 2, code, message,
                                    AdSource.TOUTIAO, loadStarted);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            // A null list, an empty list or a null first entry counts as a load
                            // failure with code 402114.
                            if (null == list || list.size() <= 0 || null == list.get(0)) {
                                ToutiaoNativeExpressAd.this.handleResult(
                                        new AdResultBuilder().setAdSource(
                                                AdSource.TOUTIAO)
                                                .setErrorCode(402114)
                                                .setErrorMessage(StringDecoder
                                                        .pageConfig(
                                                                new byte[]{},
                                                                185))
                                                .setSuccess(false));
                                AdReportUtil.reportAdResult(
                                        ToutiaoNativeExpressAd.this.reportInfo.positionId,
                                        reportInfo.token,
                                        UsageTracker.decodeBytes(new byte[]{}, 160),
                                        reportInfo.requestId, 0, 1, 2, 402114,
                                        UsageTracker.decodeBytes(new byte[]{}, 33),
                                        AdSource.TOUTIAO, loadStarted);
                            } else {
                                // Only the first ad is used, matching the ad count of 1; no result
                                // is reported here, only later from onRenderSuccess or
                                // onRenderFail after render().
                                ttNativeExpressAd = list.get(0);
                                ttNativeExpressAd.setExpressInteractionListener(interactionListener);
                                bindDislikeCallback(ttNativeExpressAd);
                                ttNativeExpressAd.render();
                            }
                        }
                    });

            // Sent once the request has been issued, whatever its later outcome.
            AdReportUtil.reportAdRequest(
                    this.reportInfo.positionId,
                    this.reportInfo.token,
                    UsageTracker.decodeBytes(new byte[]{}, 236),
                    1,
                    0,
                    1,
                    AdSource.TOUTIAO,
                    1,
                    loadStarted);
        }
    }

    private void bindDislikeCallback(TTNativeExpressAd ttNativeExpressAd) {
        // The dislike callback needs an Activity, so with any other context none is bound.
        if (null == ttNativeExpressAd || null == context || !(context instanceof Activity)) {
            return;
        }

        ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int index, String value, boolean enforce) {
                // Choosing a dislike option reaches the caller as onAdClose with the current
                // expressView.
                if (null != adListener) {
                    ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /*
     * 穿山甲广告交互监听器
     * */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            // The click is forwarded only once createExpressView has set expressView, but the
            // click report below is sent either way.
            if (null != adListener && null != ToutiaoNativeExpressAd.this.expressView) {
                UnifiedVivoNativeExpressAdListener mClickListener = (UnifiedVivoNativeExpressAdListener) ToutiaoNativeExpressAd.this.adListener;
                mClickListener.onAdClick(ToutiaoNativeExpressAd.this.expressView);
            }
            AdReportUtil.reportAdClick(
                    UsageTracker.decodeBytes(new byte[]{}, 67),
                    String.valueOf(AdSource.TOUTIAO),
                    reportInfo.requestId,
                    reportInfo.token,
                    reportInfo.positionId,
                    0,
                    false,
                    loadStarted
            );
        }

        @Override
        public void onAdDismiss() {
            if (null != adListener && null != ToutiaoNativeExpressAd.this.expressView) {
                ((UnifiedVivoNativeExpressAdListener) ToutiaoNativeExpressAd.this.adListener).onAdClose(ToutiaoNativeExpressAd.this.expressView);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (null != adListener && null != ToutiaoNativeExpressAd.this.expressView) {
                UnifiedVivoNativeExpressAdListener mShowListener = (UnifiedVivoNativeExpressAdListener) ToutiaoNativeExpressAd.this.adListener;
                mShowListener.onAdShow(ToutiaoNativeExpressAd.this.expressView);
            }
            // Milliseconds from loadTime to this show; for example, a loadTime of 1000 and a
            // current time of 4500 give 3500.
            long showDuration = System.currentTimeMillis() - loadTime;
            AdReportUtil.reportAdShow(
                    StringDecoder.pageConfig(new byte[]{}, 95),
                    String.valueOf(AdSource.TOUTIAO),
                    reportInfo.requestId,
                    reportInfo.token,
                    reportInfo.positionId,
                    showDuration,
                    0,
                    loadStarted
            );
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            // A render failure is the load's failed result, and the ad is destroyed before the
            // failure is reported.
            ToutiaoNativeExpressAd.this.handleResult(
                    new AdResultBuilder().setAdSource(AdSource.TOUTIAO)
                            .setErrorCode(ErrorMessages.parseCodeA(code)).setErrorMessage(message).setSuccess(false));
            if (ToutiaoNativeExpressAd.this.ttNativeExpressAd != null) {
                ToutiaoNativeExpressAd.this.ttNativeExpressAd.destroy();
            }
            //广告渲染失败
            AdReportUtil.reportAdResult(
                    ToutiaoNativeExpressAd.this.reportInfo.positionId,
                    ToutiaoNativeExpressAd.this.reportInfo.token,
                    UsageTracker.decodeBytes(new byte[]{}, 28),
                    ToutiaoNativeExpressAd.this.reportInfo.requestId, 0, 1, 2,
                    code, message, AdSource.TOUTIAO,
                    loadStarted);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Render success is what marks the load successful; the report sends status 1 with
            // code -10000 and an empty message, where the failure reports send 2 with the real
            // code.
            ToutiaoNativeExpressAd.this.handleResult(new AdResultBuilder().setAdSource(AdSource.TOUTIAO).setSuccess(true));
            AdReportUtil.reportAdResult(ToutiaoNativeExpressAd.this.reportInfo.positionId,
                    ToutiaoNativeExpressAd.this.reportInfo.token,
                    UsageTracker.decodeBytes(new byte[]{}, 46),
                    ToutiaoNativeExpressAd.this.reportInfo.requestId,
                    0,
                    1,
                    1,
                    -10000,
                    "",
                    AdSource.TOUTIAO,
                    loadStarted);
        }
    };

    // Wraps the loaded Toutiao ad into the view handed to the caller.
    @Override
    public void createExpressView() {
        // Relies on ttNativeExpressAd from onNativeExpressAdLoad; called before that, the view
        // receives null.
        expressView = new TtNativeExpressView(context, ttNativeExpressAd, reportInfo.requestId, reportInfo.token, reportInfo.positionId, loadStarted);
    }
}
