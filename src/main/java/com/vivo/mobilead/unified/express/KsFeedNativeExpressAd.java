package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.express.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.KsSdkUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

import obfuscation.runtime.strings.decoder.text.PrimaryStringDecoder;
import obfuscation.runtime.strings.decoder.text.SecondaryStringDecoder;

public class KsFeedNativeExpressAd extends BaseNativeExpressAd {
    @Override
    public void prepareExpressView() {
        if (this.feedAd != null) {
            View feeView = this.feedAd.getFeedView(this.context);
            if (feeView != null) {
                // Video policy 0 decides by network type, 1 always starts automatically
                boolean is_auto = false;
                switch (this.params.getVideoPolicy()) {
                    case 0:
                        is_auto = NetworkUtil.getNetworkType(this.context) == 100;
                        break;
                    case 1:
                        is_auto = true;
                        break;
                }
                KsAdVideoPlayConfig config = (new KsAdVideoPlayConfig.Builder()).videoSoundEnable(false).dataFlowAutoStart(is_auto).build();
                this.feedAd.setVideoPlayConfig(config);
                this.feedAd.setAdInteractionListener(this.interactionListener);
                this.expressView = new KsNativeExpressView(this.context, feeView);
            }
        }
    }

    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDislikeClicked() {
            if (KsFeedNativeExpressAd.this.listener != null) {
                ((UnifiedVivoNativeExpressAdListener) KsFeedNativeExpressAd.this.listener).onAdClose(KsFeedNativeExpressAd.this.expressView);
            }
        }

        @Override
        public void onAdClicked() {
            if (KsFeedNativeExpressAd.this.listener != null && KsFeedNativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) KsFeedNativeExpressAd.this.listener).onAdClick(KsFeedNativeExpressAd.this.expressView);
            }
            ReportUtil.reportClick(
                PrimaryStringDecoder.decode(new byte[]{}, 71),
                String.valueOf(AdSource.KS),
                KsFeedNativeExpressAd.this.reportInfo.token,
                KsFeedNativeExpressAd.this.reportInfo.requestId,
                KsFeedNativeExpressAd.this.reportInfo.positionId,
                0,
                false,
                KsFeedNativeExpressAd.this.autoPlay);
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onAdShow() {
            if (KsFeedNativeExpressAd.this.listener != null && KsFeedNativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) KsFeedNativeExpressAd.this.listener).onAdShow(KsFeedNativeExpressAd.this.expressView);
            }
            long stayTime = System.currentTimeMillis() - KsFeedNativeExpressAd.this.loadTime;
            ReportUtil.reportShow(
                SecondaryStringDecoder.decode(new byte[]{}, 233),
                String.valueOf(AdSource.KS),
                KsFeedNativeExpressAd.this.reportInfo.token,
                KsFeedNativeExpressAd.this.reportInfo.requestId,
                KsFeedNativeExpressAd.this.reportInfo.positionId,
                stayTime,
                0,
                KsFeedNativeExpressAd.this.autoPlay);
        }
    };

    private KsFeedAd feedAd;


    public KsFeedNativeExpressAd(Context context, AdParams params) {
        super(context, params);
    }

    public void loadFeedAd(String bidResponse) {
        if (!KsSdkUtil.isInitialized() || this.context == null) {
            notifyLoadResult((new AdLoadResult()).setSource(AdSource.KS).setCode(402130).setMessage(PrimaryStringDecoder.decode(new byte[]{}, 221)).setSuccess(false));
            return;
        }
        if (this.params == null || TextUtils.isEmpty(this.params.getPositionId())) {
            notifyLoadResult((new AdLoadResult()).setSource(AdSource.KS).setCode(402130).setMessage(PrimaryStringDecoder.decode(new byte[]{}, 221)).setSuccess(false));
            return;
        }

        try {
            long postionId = Long.parseLong(this.params.getPositionId());
            KsScene.Builder builder = (new KsScene.Builder(postionId));

            String bidR = bidResponse;
            if (!TextUtils.isEmpty(bidR)) {
                builder.setBidResponseV2(bidR);
            }

            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFeedView(KsFeedNativeExpressAd.this.context) != null) {
                        KsFeedNativeExpressAd.this.feedAd = list.get(0);
                        KsFeedNativeExpressAd.this.notifyLoadResult((new AdLoadResult()).setSource(AdSource.KS).setSuccess(true));

                        ReportUtil.reportLoadResult(
                            KsFeedNativeExpressAd.this.reportInfo.positionId,
                            KsFeedNativeExpressAd.this.reportInfo.requestId,
                            SecondaryStringDecoder.decode(new byte[]{}, 38),
                            KsFeedNativeExpressAd.this.reportInfo.token,
                            0,
                            1,
                            1,
                            -10000,
                            "",
                            AdSource.KS,
                            KsFeedNativeExpressAd.this.autoPlay);

                    } else {
                        KsFeedNativeExpressAd.this.notifyLoadResult((new AdLoadResult()).setSource(AdSource.KS).setCode(402130).setMessage(SecondaryStringDecoder.decode(new byte[]{}, 185)).setSuccess(false));

                        ReportUtil.reportLoadResult(
                            KsFeedNativeExpressAd.this.reportInfo.positionId,
                            KsFeedNativeExpressAd.this.reportInfo.requestId,
                            PrimaryStringDecoder.decode(new byte[]{}, 133),
                            KsFeedNativeExpressAd.this.reportInfo.token,
                            0,
                            1,
                            2,
                            402130,
                            SecondaryStringDecoder.decode(new byte[]{}, 71),
                            AdSource.KS,
                            KsFeedNativeExpressAd.this.autoPlay);
                    }
                }

                @Override
                public void onError(int code, String s) {
                    KsFeedNativeExpressAd.this.notifyLoadResult((new AdLoadResult()).setSource(AdSource.KS).setCode(com.vivo.mobilead.unified.base.error.ErrorCodeMapper.fromKsCode(code)).setMessage(s).setSuccess(false));

                    ReportUtil.reportLoadResult(
                        KsFeedNativeExpressAd.this.reportInfo.positionId,
                        KsFeedNativeExpressAd.this.reportInfo.requestId,
                        SecondaryStringDecoder.decode(new byte[]{}, 141),
                        KsFeedNativeExpressAd.this.reportInfo.token,
                        0,
                        1,
                        2,
                        code,
                        s,
                        AdSource.KS,
                        KsFeedNativeExpressAd.this.autoPlay);
                }
            });

            ReportUtil.reportRequest(
                this.reportInfo.positionId,
                this.reportInfo.requestId,
                PrimaryStringDecoder.decode(new byte[]{}, 177),
                1,
                0,
                1,
                AdSource.KS.intValue(),
                1,
                this.autoPlay);

        } catch (Exception exception) {
            notifyLoadResult((new AdLoadResult()).setSource(AdSource.KS).setCode(402130).setMessage(SecondaryStringDecoder.decode(new byte[]{}, 215)).setSuccess(false));
        }
    }


    @Override
    public void loadAd() {
        loadFeedAd(null);
    }

    @Override
    public void loadBiddingAd(AdInfo adInfo, long loadTime) {
        if (adInfo == null || adInfo.getBidInfo() == null) {
            notifyLoadResult((new AdLoadResult()).setMessage(SecondaryStringDecoder.decode(new byte[]{}, 71)).setCode(402130).setSuccess(false).setSource(AdSource.KS));
            return;
        }

        try {
            this.autoPlay = true;
            loadFeedAd(adInfo.getBidInfo().getResponse());
        } catch (Exception e) {
            notifyLoadResult((new AdLoadResult()).setMessage(PrimaryStringDecoder.decode(new byte[]{}, 49)).setCode(402130).setSuccess(false).setSource(AdSource.KS));
            return;
        }
    }
}
