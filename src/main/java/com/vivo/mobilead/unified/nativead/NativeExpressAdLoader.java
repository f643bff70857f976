/*
 * Turns an ad item into a native express ad, either by fetching one through request and
 * onAdLoaded, or directly from loadBidAd with a caller-given load time. show checks the item's
 * source type. A third-party type gets an adapter that loads the item itself and reports back
 * through a wrapping result listener. Any other type gets a local express view holding a material
 * view. Each outcome ends in notifyResult, and the ready view and clicks go to the express
 * listener.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.express.ExpressMaterialView;
import com.vivo.mobilead.unified.express.KsFeedNativeExpressAd;
import com.vivo.mobilead.unified.express.NativeExpressLoader;
import com.vivo.mobilead.unified.express.ToutiaoNativeExpressAd;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdResultBuilder;

/**
 * The native express loader: asks the ad list for the position's ad and shows it in an express view, or, when
 * the ad list assigns the ad to a third-party source, has that source's adapter load it. The outcome goes to
 * the result listener; the view's events go to the listener.
 */
public class NativeExpressAdLoader extends UnifiedAd {
    private final UnifiedVivoNativeExpressAdListener listener;
    private AdEventListener resultListener;
    /**
     * These two values are only handed to third-party adapters; the local view path does not use
     * them.
     */
    private long ecpm;
    private String statsInfo;
    private BaseNativeExpressAd sourceAd;

    public NativeExpressAdLoader(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public void setResultListener(AdEventListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setEcpm(long ecpm) {
        this.ecpm = ecpm;
    }

    public void setStatsInfo(String statsInfo) {
        this.statsInfo = statsInfo;
    }

    public void loadAd() {
        request();
    }

    /**
     * Skips the request and shows an item already fetched, keeping the caller's load time.
     */
    public void loadBidAd(AdItem adItem, long loadTime) {
        show(adItem, loadTime);
    }

    @Override
    protected void onAdLoaded(AdItem adItem) {
        // Items fetched by request use the current time as their load time.
        show(adItem, System.currentTimeMillis());
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        // Failures from the request are always tagged with the SDK's own source and carry the
        // error's code and message.
        notifyResult(new AdResultBuilder().setAdSource(AdSource.VIVO).setErrorCode(error.getCode())
                .setErrorMessage(error.getMsg()).setSuccess(false));
    }

    private void show(final AdItem adItem, long loadTime) {
        // An item without source info is treated as the SDK's own.
        int source = adItem.getAdSourceInfo() == null ? AdSource.VIVO : adItem.getAdSourceInfo().getType();
        sourceAd = createSourceAd(context, adParams, source);
        if (sourceAd != null) {
            final BaseNativeExpressAd ad = sourceAd;
            ad.setAdListener(listener);
            ad.setEcpm(ecpm);
            // The item's token, when present, takes the place of the stats info set on this
            // loader.
            ad.setStatsInfo(adItem.getToken() == null ? statsInfo : adItem.getToken());
            ad.setResultListener(new AdEventListener() {
                @Override
                public void onResult(AdResultBuilder result) {
                    // onAdReady fires only on success with the adapter's view, but the result is
                    // forwarded either way.
                    if (result.isSuccess() && listener != null) {
                        listener.onAdReady(ad.getExpressView());
                    }
                    notifyResult(result);
                }
            });
            // The early return keeps the local view path from also running for adapter-loaded ads.
            ad.loadBidAd(adItem, loadTime);
            return;
        }
        final VivoNativeExpressView expressView = new VivoNativeExpressView(context, null);
        ExpressMaterialView materialView = new ExpressMaterialView(context) {
            {
                // Set in an instance initializer, so the click listener exists before
                // initContentView runs below.
                widgetClickListener = new AdAWClickListener() {
                    @Override
                    public void onWidgetClick(View v, int rawX, int rawY, int x, int y, boolean isPrivacy, ClickInfo clickInfo) {
                        // Routes the click with no back-url info and click source 0, then tells
                        // the listener which express view was clicked.
                        AdClickRouter.handleClick(context, adItem, false, true, adParams.getSourceAppend(), adItem.getStyleName(), null, adItem.getAdType(), 0);
                        if (listener != null) {
                            listener.onAdClick(expressView);
                        }
                    }
                };
            }
        };
        materialView.initContentView(adItem, adParams);
        expressView.addView(materialView);
        if (listener != null) {
            listener.onAdReady(expressView);
        }
        // The local path reports success at once, since the item is already in hand.
        notifyResult(new AdResultBuilder().setAdSource(AdSource.VIVO).setSuccess(true));
    }

    /** The adapter of a third-party source; null for the SDK's own ads. */
    static BaseNativeExpressAd createSourceAd(Context context, AdParams adParams, int source) {
        // Only the three source constants listed get an adapter; every other type falls through to
        // null.
        switch (source) {
            case AdSource.GDT:
                return new NativeExpressLoader(context, adParams);
            case AdSource.TOUTIAO:
                return new ToutiaoNativeExpressAd(context, adParams);
            case AdSource.KS:
                return new KsFeedNativeExpressAd(context, adParams);
            default:
                return null;
        }
    }

    /**
     * Results are dropped when no result listener has been set.
     */
    private void notifyResult(AdResultBuilder result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }
}
