/*
 * Requests a float icon ad through the base class and, on showAd, adds a 60 dp icon view to the
 * activity's content frame at the given margins. The icon's image loads asynchronously, and clicks
 * go through the click router. Load results arrive in onAdLoaded or onAdFailed, which only pass
 * them to the listener. showAd reads the inherited adItem, so it does nothing until a load has
 * filled it. destroy clears the listener and detaches the icon held in iconView.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.AsyncLoader;

import java.io.File;

/** A float icon ad, shown at a position over the activity. */
public class UnifiedVivoFloatIconAd extends UnifiedAd {
    private UnifiedVivoFloatIconAdListener listener;
    private AdIconView iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    /** Shows the loaded icon at (x, y) over the activity's content; without one there is nothing to show. */
    public void showAd(final Activity activity, int x, int y) {
        // Copied to a final local so the click callback keeps this ad even if a later load
        // replaces adItem.
        final AdItem ad = adItem;
        if (ad == null || activity == null) {
            return;
        }
        // Stored in the field so destroy can find the view and remove it from its parent.
        final AdIconView icon = iconView = new AdIconView(activity, DensityUtils.dp2px(activity, 16f));
        icon.setOnADWidgetClickListener(new AdAWClickListener() {
            @Override
            public void onWidgetClick(View v, int rawX, int rawY, int localX, int localY, boolean isPrivacy, ClickInfo clickInfo) {
                // Routing runs first, with the ad's own style name and type; the listener hears of
                // the click only after that.
                AdClickRouter.handleClick(activity, ad, false, true, adParams.getSourceAppend(), ad.getStyleName(), null, ad.getAdType(), 0);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        // The image arrives later, through whichever success callback the loader uses: a bitmap,
        // or raw bytes with a file. The view is added below without waiting for it.
        AsyncLoader.getInstance().loadWithCallback(ad.getIconUrl(), new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                icon.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadSuccess(String url, byte[] bytes, File file) {
                icon.setImageData(bytes, file);
            }
        });
        // The x and y arguments become layout margins unchanged, so they are offsets from the
        // content frame's top-left corner.
        int size = DensityUtils.dp2px(activity, 60f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon, params);
        // onAdShow fires as soon as the view is attached, possibly before its image has loaded.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** Takes the icon off the screen; the media calls it when it closes the ad. */
    public void destroy() {
        // Cleared first, so a click on an icon still in flight no longer reaches the media.
        listener = null;
        // Removal happens only while the icon is attached, so calling destroy before showAd or
        // twice does nothing more.
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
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
