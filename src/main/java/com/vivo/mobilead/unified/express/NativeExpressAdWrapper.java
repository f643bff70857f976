/*
 * Adapts the vivo native express ad to the BaseNativeExpressAd contract by handing bid, ecpm,
 * stats and load calls to a NativeExpressAdLoader. The loader reports load outcomes through the
 * AdEventListener set in the constructor, and those go into handleResult. Its ad events arrive on
 * the listener field and are passed on to whatever adListener the base class holds, cast to
 * UnifiedVivoNativeExpressAdListener. The ready view is kept in the inherited expressView field.
 */
package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdResultBuilder;

import strings.util.util.codec.codec.UsageTracker;

public class NativeExpressAdWrapper extends BaseNativeExpressAd {


    /**
     * Single loader created once in the constructor; every load, bid, ecpm and stats call below
     * forwards to it.
     */
    private final NativeExpressAdLoader adDelegate;

    public NativeExpressAdWrapper(Context context, AdParams adParams) {
        super(context, adParams);
        // The listener field initializer runs after super() returns and before this line, so the
        // loader receives a non-null listener even though the field is declared further down.
        adDelegate = new NativeExpressAdLoader(this.context, this.adParams, listener);
        adDelegate.setResultListener(new AdEventListener() {
            @Override
            public void onResult(AdResultBuilder builder) {
                // Load results from the loader take the same handleResult path as the precondition
                // failure in load().
                NativeExpressAdWrapper.this.handleResult(builder);
            }
        });
    }

    @Override
    public void loadBidAd(@NonNull AdItem adItem, long loadTime) {
        adDelegate.loadBidAd(adItem, loadTime);
    }

    @Override
    public void setEcpm(long ecpm) {
        adDelegate.setEcpm(ecpm);
    }

    @Override
    public void setStatsInfo(String statsInfo) {
        adDelegate.setStatsInfo(statsInfo);
    }

    @Override
    public void load() {
        // The SDK must be initialized, and a context, params and a non-empty position id must be
        // present; otherwise no request is made and a failed result with code 40218 is reported at
        // once.
        if (!ContextManager.getInstance().isInitialized() ||
                null == context ||
                null == adParams ||
                TextUtils.isEmpty(adParams.getPositionId())) {
            handleResult(new AdResultBuilder().setAdSource(AdSource.VIVO).setErrorCode(40218).setErrorMessage(UsageTracker.decodeBytes(new byte[]{}, 99)).setSuccess(false));
        } else {
            adDelegate.loadAd();
        }
    }

    /**
     * Each event is forwarded only when an adListener is set; the cast assumes the listener
     * registered on the base class is a UnifiedVivoNativeExpressAdListener.
     */
    private UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdFailed(VivoAdError adError) {

            if (null != NativeExpressAdWrapper.this.adListener) {
                UnifiedVivoNativeExpressAdListener mListener = (UnifiedVivoNativeExpressAdListener) NativeExpressAdWrapper.this.adListener;
                mListener.onAdFailed(adError);
            }
        }

        @Override
        public void onAdReady(VivoNativeExpressView expressView) {
            // The ready view is only stored for the base class and is not passed on to adListener
            // here.
            NativeExpressAdWrapper.this.expressView = expressView;
        }

        @Override
        public void onAdClick(VivoNativeExpressView nativeExpressView) {
            if (null != NativeExpressAdWrapper.this.adListener) {
                UnifiedVivoNativeExpressAdListener mListener = (UnifiedVivoNativeExpressAdListener) NativeExpressAdWrapper.this.adListener;
                mListener.onAdClick(nativeExpressView);
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView nativeExpressView) {
            if (null != NativeExpressAdWrapper.this.adListener) {
                UnifiedVivoNativeExpressAdListener mListener = (UnifiedVivoNativeExpressAdListener) NativeExpressAdWrapper.this.adListener;
                mListener.onAdShow(nativeExpressView);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView nativeExpressView) {
            if (null != NativeExpressAdWrapper.this.adListener) {
                UnifiedVivoNativeExpressAdListener mListener = (UnifiedVivoNativeExpressAdListener) NativeExpressAdWrapper.this.adListener;
                mListener.onAdClose(nativeExpressView);
            }
        }
    };
}
