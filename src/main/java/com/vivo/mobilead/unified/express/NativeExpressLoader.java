/*
 * Loads one GDT native express ad for a position and turns the SDK's callbacks into this module's
 * success and failure results and reports. A plain load calls loadAd with no extra argument, while
 * loadBidAd first takes a bid token from the ad item and passes it through. The SDK listener keeps
 * the first loaded view in adView and renders it; only the render callback settles the result.
 * After that, createExpressView wraps the stored view, and exposure, click and close events reach
 * the caller's listener only once that wrapper exists.
 */
package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.express.ExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdResultBuilder;

import java.util.List;

import guard.util.util.strings.strings.StringDecoder;
import guard.util.util.strings.strings.UsageTracker;

public class NativeExpressLoader extends BaseNativeExpressAd {

    /**
     * First view from the most recent successful load; createExpressView needs it to be set before
     * it can build a wrapper.
     */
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
        // If the context, params or position id is missing, the request fails at once with code
        // 402116 and no SDK call is made.
        if (this.context != null && this.adParams != null && !TextUtils.isEmpty(this.adParams.getPositionId())) {
            // The width starts as -1 and is replaced only when the converted width is positive.
            // The height value -2 is kept in both cases.
            int width = this.convertExpressWidth(context, this.adParams.getNativeExpressWidth());
            ADSize adSize = new ADSize(-1, -2);
            if (width > 0) {
                adSize = new ADSize(width, -2);
            }

            NativeExpressAD adManager;
            // A non-empty msg, such as the bid token from loadBidAd, selects the constructor that
            // takes an extra argument. A null or empty msg selects the plain one.
            if (!TextUtils.isEmpty(msg)) {
                adManager = new NativeExpressAD(context, adSize, this.adParams.getPositionId(), gdtListener, msg);
            } else {
                adManager = new NativeExpressAD(context, adSize, this.adParams.getPositionId(), gdtListener);
            }

            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setEnableUserControl(true).setAutoPlayPolicy(this.adParams.getVideoPolicy()).setAutoPlayMuted(true);

            //设置本次拉取的视频广告，从用户角度看到的视频播放策略
            adManager.setVideoOption(builder.build());
            // Asks for a single ad, which is why onADLoaded only looks at the first list entry.
            adManager.loadAD(1);

            // The request is reported after loadAD is called, so the report does not wait for any
            // listener callback.
            AdReportUtil.reportAdRequest(reportInfo.positionId, reportInfo.token, UsageTracker.decode(new byte[]{}, 4), 1, 0, 1, AdSource.GDT, 1, loadStarted);
        } else {
            handleResult(new AdResultBuilder().setAdSource(AdSource.GDT).setErrorCode(402116).setErrorMessage(UsageTracker.decode(new byte[]{}, 115)).setSuccess(false));
        }


    }

    /**
     * Shared listener for every load by this instance. The field initializer has already run by
     * the time load or loadAd can be called.
     */
    private NativeExpressAD.NativeExpressADListener gdtListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onNoAD(AdError error) {
            String msg = "";
            // When the SDK passes a null error, the failure is reported with code -1 and an empty
            // message. The result gets the code after parseCodeB maps it, but the report keeps the
            // raw SDK code.
            int code = -1;
            if (error != null) {
                code = error.getErrorCode();
                msg = error.getErrorMsg();
            }
            handleResult(new AdResultBuilder().setErrorMessage(msg).setErrorCode(com.vivo.mobilead.unified.base.messages.ErrorMessages.parseCodeB(code)).setSuccess(false).setAdSource(AdSource.GDT));
            AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, UsageTracker.decode(new byte[]{}, 123), reportInfo.requestId, 0, 1, 2, code, msg, AdSource.GDT, loadStarted);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (list != null && list.size() > 0 && list.get(0) != null) {
                adView = list.get(0);
                // A successful load is not a result yet. Success or failure is decided later, in
                // onRenderSuccess or onRenderFail.
                adView.render();
            } else {
                // A null list, an empty list or a null first entry is treated as a load failure
                // with code 402116.
                handleResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 216)).setErrorCode(402116).setSuccess(false).setAdSource(AdSource.GDT));
                AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, StringDecoder.decode(new byte[]{}, 50), reportInfo.requestId, 0, 1, 2, 402116, UsageTracker.decode(new byte[]{}, 201), AdSource.GDT, loadStarted);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            handleResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 219)).setErrorCode(402116).setSuccess(false).setAdSource(AdSource.GDT));
            // Destroys the view the SDK passed in after the failure result has been delivered.
            if (adView != null) adView.destroy();
            AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, StringDecoder.decode(new byte[]{}, 113), reportInfo.requestId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 247), AdSource.GDT, loadStarted);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            handleResult(new AdResultBuilder().setAdSource(AdSource.GDT).setSuccess(true));
            // A success report uses result type 1 and code -10000 with an empty message, where the
            // failure paths use type 2 and a real code.
            AdReportUtil.reportAdResult(reportInfo.positionId, reportInfo.token, UsageTracker.decode(new byte[]{}, 177), reportInfo.requestId, 0, 1, 1, -10000, "", AdSource.GDT, loadStarted);
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            // Callers are notified only after createExpressView has set expressView. The listener
            // is cast to the express-specific interface to reach onAdShow.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Display delay is measured in milliseconds from loadTime to the moment of exposure.
            long useTime = System.currentTimeMillis() - loadTime;
            AdReportUtil.reportAdShow(UsageTracker.decode(new byte[]{}, 10), String.valueOf(AdSource.GDT), reportInfo.requestId, reportInfo.token, reportInfo.positionId, useTime, 0, loadStarted);
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            AdReportUtil.reportAdClick(UsageTracker.decode(new byte[]{}, 24), String.valueOf(AdSource.GDT), reportInfo.requestId, reportInfo.token, reportInfo.positionId, 0, false, loadStarted);
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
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
    public void loadBidAd(AdItem ad, long loadTime) {
        // A bid load needs the splash config, because the bid token is read from it.
        if (ad == null || ad.getSplashConfig() == null) {
            handleResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 90)).setErrorCode(402116).setSuccess(false).setAdSource(AdSource.GDT));
            return;
        }
        try {
            // loadStarted is set before loading, so every report and the wrapper built from this
            // request carry it as true.
            loadStarted = true;
            String extra = ad.getSplashConfig().getBidToken();
            loadAd(extra);
        } catch (Exception e) {
            // Any exception while reading the token or starting the load becomes a 402116 failure
            // result instead of propagating.
            handleResult(new AdResultBuilder().setErrorMessage(StringDecoder.decode(new byte[]{}, 226)).setErrorCode(402116).setSuccess(false).setAdSource(AdSource.GDT));
        }
    }

    @Override
    public void createExpressView() {
        // If no ad has loaded yet, expressView stays as it was and the exposure, click and close
        // callbacks are not forwarded.
        if (adView != null) {
            expressView = new ExpressVideoView(context, adView, reportInfo.requestId, reportInfo.token, reportInfo.positionId, loadStarted);
        }
    }
}
