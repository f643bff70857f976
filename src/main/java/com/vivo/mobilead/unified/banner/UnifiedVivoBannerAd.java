package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.express.ExpressMaterialView;
import com.vivo.mobilead.util.AdClickRouter;

/** A banner ad: loads for the params' position and hands its view to the listener once ready. */
public class UnifiedVivoBannerAd extends UnifiedAd {
    /**
     * Not final: destroy clears it. Every callback checks for null, so a callback after destroy is
     * dropped.
     */
    private UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Hands the loaded ad to the listener in the SDK's material view (the tree holds no banner view of its own);
     * the view reports its show once the media has placed it on screen.
     */
    @Override
    protected void onAdLoaded(final AdItem ad) {
        // The instance initializer runs while the view is being built, before initContentView
        // below, so widget clicks are wired when the content is made.
        ExpressMaterialView view = new ExpressMaterialView(context) {
            {
                widgetClickListener = new AdAWClickListener() {
                    @Override
                    public void onWidgetClick(View v, int rawX, int rawY, int x, int y, boolean isPrivacy, ClickInfo clickInfo) {
                        // The click is routed before the listener hears of it. It is routed even
                        // after destroy.
                        AdClickRouter.handleClick(context, ad, false, true, adParams.getSourceAppend(), ad.getStyleName(), null, ad.getAdType(), 0);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                };
            }
        };
        view.initContentView(ad, adParams);
        // onAdShow fires on every attach, so a view removed and added again reports a show each
        // time. A detach reports nothing.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Comes last, so the media gets a view with content and listeners already in place.
        if (listener != null) {
            listener.onAdReady(view);
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
