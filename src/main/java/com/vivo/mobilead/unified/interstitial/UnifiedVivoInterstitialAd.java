package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.express.ExpressMaterialView;
import com.vivo.mobilead.util.AdClickRouter;

/** An interstitial ad, as a picture ({@link #loadAd}) or a video ({@link #loadVideoAd}). */
public class UnifiedVivoInterstitialAd extends UnifiedAd {
    /**
     * May be null, so every callback checks it first.
     */
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        request();
    }

    /**
     * Makes the same request as loadAd. Which form shows depends on the call to show.
     */
    public void loadVideoAd() {
        request();
    }

    /** Shows the loaded picture ad; without one there is nothing to show. */
    public void showAd() {
        // A context that is not an Activity passes null, and showVideoAd then returns without
        // showing.
        showVideoAd(context instanceof Activity ? (Activity) context : null);
    }

    /**
     * Shows the loaded ad over the activity in the SDK's material view (the tree holds no video view of its own for
     * it), in a dialog that back or a touch outside closes; without one there is nothing to show.
     */
    public void showVideoAd(final Activity activity) {
        final AdItem ad = adItem;
        if (ad == null || activity == null) {
            return;
        }
        // The click listener is set in the instance initializer, so it is in place before
        // initContentView runs.
        ExpressMaterialView view = new ExpressMaterialView(activity) {
            {
                widgetClickListener = new AdAWClickListener() {
                    @Override
                    public void onWidgetClick(View v, int rawX, int rawY, int x, int y, boolean isPrivacy, ClickInfo clickInfo) {
                        AdClickRouter.handleClick(activity, ad, false, true, adParams.getSourceAppend(), ad.getStyleName(), null, ad.getAdType(), 0);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                };
            }
        };
        view.initContentView(ad, adParams);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        // Close is reported on any dismissal, including back or a touch outside.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
        // Fires right after the dialog is shown, not on its first draw.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onAdLoaded(AdItem adItem) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
