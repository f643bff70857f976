/*
 * Places the view rendered by a third-party express ad inside the express container, first
 * removing it from any current parent, since a view can have only one parent. destroy releases the
 * container, then the ad.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a Pangle express ad: holds the view that the ad's SDK rendered, and releases the ad. */
public class TtNativeExpressView extends VivoNativeExpressView {
    private final TTNativeExpressAd expressAd;

    public TtNativeExpressView(Context context, TTNativeExpressAd expressAd, String requestId, String token, String positionId,
                      boolean bidding) {
        super(context, null);
        this.expressAd = expressAd;
        // A null ad or a null rendered view leaves the container empty; the ad is still kept so
        // that destroy can release it.
        View adView = expressAd == null ? null : expressAd.getExpressAdView();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void destroy() {
        // The container's own destroy runs first, and the ad is released after it when present.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
