package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdItemData;
import com.vivo.mobilead.model.constant.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.express.ExpressVideoView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdResultBuilder;

import java.util.List;

import guard.util.util.strings.strings.StringDecoder;
import guard.util.util.strings.strings.UsageTracker;

public class NativeExpressLoader extends com.vivo.mobilead.unified.nativead.NativeExpressAdapter {

    private NativeExpressADView adView;

    public NativeExpressLoader(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public void load() {
        loadAd(null);
    }

    /**
     * Loads an express ad; a non-empty value is handed to the SDK together with the request.
     *
     * @param msg
     */
    public void loadAd(String msg) {
        if (this.context != null && this.params != null && !TextUtils.isEmpty(this.params.getPositionId())) {
            int width = this.getExpressWidth(context, this.params.getNativeExpressWidth());
            ADSize adSize = new ADSize(-1, -2);
            if (width > 0) {
                adSize = new ADSize(width, -2);
            }

            NativeExpressAD adManager;
            if (!TextUtils.isEmpty(msg)) {
                adManager = new NativeExpressAD(context, adSize, this.params.getPositionId(), adListener, msg);
            } else {
                adManager = new NativeExpressAD(context, adSize, this.params.getPositionId(), adListener);
            }

            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setEnableUserControl(true).setAutoPlayPolicy(this.params.getVideoPolicy()).setAutoPlayMuted(true);

            //设置本次拉取的视频广告，从用户角度看到的视频播放策略
            adManager.setVideoOption(builder.build());
            adManager.loadAD(1);

            AdReportUtil.reportAdRequest(reportInfo.positionId, reportInfo.token, UsageTracker.decode(new byte[]{}, 4), 1, 0, 1, AdConstants.GDT_SOURCE, 1, flag);
        } else {
            notifyAdResult(new AdResultBuilder().setSource(AdConstants.GDT_SOURCE).setErrorCode(402116).setErrorMessage(UsageTracker.decode(new byte[]{}, 115)).setSuccess(false));
        }


    }

    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onNoAD(AdError error) {
            String msg = "";
            int code = -1;
            if (error != null) {
                code = error.getErrorCode();
                msg = error.getErrorMsg();
            }
            notifyAdResult(new AdResultBuilder().setErrorMessage(msg).setErrorCode(com.vivo.mobilead.unified.base.messages.ErrorMessages.convertCode(code)).setSuccess(false).setSource(AdConstants.GDT_SOURCE));
            AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, UsageTracker.decode(new byte[]{}, 123), reportInfo.requestId, 0, 1, 2, code, msg, AdConstants.GDT_SOURCE, flag);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (list != null && list.size() > 0 && list.get(0) != null) {
                adView = list.get(0);
                adView.render();
            } else {
                notifyAdResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 216)).setErrorCode(402116).setSuccess(false).setSource(AdConstants.GDT_SOURCE));
                AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, StringDecoder.decode(new byte[]{}, 50), reportInfo.requestId, 0, 1, 2, 402116, UsageTracker.decode(new byte[]{}, 201), AdConstants.GDT_SOURCE, flag);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            notifyAdResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 219)).setErrorCode(402116).setSuccess(false).setSource(AdConstants.GDT_SOURCE));
            if (adView != null) adView.destroy();
            AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, StringDecoder.decode(new byte[]{}, 113), reportInfo.requestId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 247), AdConstants.GDT_SOURCE, flag);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            notifyAdResult(new AdResultBuilder().setSource(AdConstants.GDT_SOURCE).setSuccess(true));
            AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, UsageTracker.decode(new byte[]{}, 177), reportInfo.requestId, 0, 1, 1, -10000, "", AdConstants.GDT_SOURCE, flag);
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            long useTime = System.currentTimeMillis() - loadTime;
            AdReportUtil.reportAdShow(UsageTracker.decode(new byte[]{}, 10), String.valueOf(AdConstants.GDT_SOURCE), reportInfo.requestId, reportInfo.token, reportInfo.positionId, useTime, 0, flag);
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportUtil.reportAdClick(UsageTracker.decode(new byte[]{}, 24), String.valueOf(AdConstants.GDT_SOURCE), reportInfo.requestId, reportInfo.token, reportInfo.positionId, 0, false, flag);
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {

        }
    };

    @Override
    public void loadWithAdData(AdItemData ad, long loadTime) {
        if (ad == null || ad.getThirdPartyInfo() == null) {
            notifyAdResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 90)).setErrorCode(402116).setSuccess(false).setSource(AdConstants.GDT_SOURCE));
            return;
        }
        try {
            flag = true;
            String extra = ad.getThirdPartyInfo().getToken();
            loadAd(extra);
        } catch (Exception e) {
            notifyAdResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 226)).setErrorCode(402116).setSuccess(false).setSource(AdConstants.GDT_SOURCE));
        }
    }

    @Override
    public void createExpressView() {
        if (adView != null) {
            expressView = new ExpressVideoView(context, adView, reportInfo.requestId, reportInfo.token, reportInfo.positionId, flag);
        }
    }
}
