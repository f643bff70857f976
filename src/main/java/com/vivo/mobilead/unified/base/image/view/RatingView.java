/*
 * Wraps the ad's own rating view as a template widget. The constructor builds the inner view from
 * the context's view-construction context and stores it as the widget's native view (__mNative),
 * and setRating passes the value straight to it.
 */
package com.vivo.mobilead.unified.base.image.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The template's rating widget: the app's stars, shown by the ad's {@link com.vivo.ad.info.view.RatingView}. */
public class RatingView extends NativeViewBase {
    private final com.vivo.ad.info.view.RatingView ratingView;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingView = new com.vivo.ad.info.view.RatingView(context.forViewConstruction());
        __mNative = ratingView;
    }

    public void setRating(float rating) {
        ratingView.setRating(rating);
    }

    /**
     * Lets the template framework create a new rating widget, with the given context and cache, on
     * each build call.
     */
    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new RatingView(context, cache);
        }
    }
}
