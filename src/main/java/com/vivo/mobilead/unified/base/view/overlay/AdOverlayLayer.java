/*
 * Builds a white full-size background, an H5 web view, a tag view and a rounded text button once
 * in the constructor, then lets callers add them to or remove them from a RelativeLayout they
 * supply. attachViews adds each missing view in the order background, web view, tag, button, so
 * later children draw on top of earlier ones. The web view starts loading only when attachViews
 * first adds it. loadAd only sets the smart H5 flag and binds the ad. pause, resume and destroy
 * are forwarded to the web view.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import util.security.strings.codec.runtime.StringDecoder;
import util.security.strings.codec.runtime.UsageTracker;

/**
 * Bundles the background view, the H5 web view, the tag view and the close button
 * that are shown as a fullscreen overlay inside a RelativeLayout.
 */
public class AdOverlayLayer {
    /**
     * Added first by attachViews, so it sits under every other overlay child.
     */
    private View backgroundView;
    private H5AdWebView h5View;
    private TextView closeButton;
    private AdTagView tagView;
    /**
     * Read once per instance and used only as the button text.
     */
    private String labelText = UsageTracker.decodeBytes(new byte[]{}, 0x56);

    public AdOverlayLayer(Context context) {
        initViews(context);
    }

    /**
     * Creates the views and their layout params but adds none of them to a parent. The params are
     * RelativeLayout params, so their alignment rules take effect only inside a RelativeLayout.
     */
    private void initViews(Context context) {
        // Background view: full-screen white
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(bgParams);

        // H5 WebView: full-screen
        RelativeLayout.LayoutParams h5Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        h5View = new H5AdWebView(context);
        h5View.setLayoutParams(h5Params);

        closeButton = new TextView(context);
        GradientDrawable closeButtonDrawable = new GradientDrawable();
        closeButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        // Colors come from decoded strings. Color.parseColor throws IllegalArgumentException if a
        // string is not a valid color, which would make the constructor fail.
        closeButtonDrawable.setColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 0x7b)));
        closeButtonDrawable.setStroke(1, Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 0x94)));
        // The radius of 12.67 dp is about half the 25.33 dp button height, so the short ends come
        // out fully rounded.
        closeButtonDrawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        closeButton.setText(labelText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 0x71)));
        closeButton.setBackground(closeButtonDrawable);

        // Converts the fixed 54.67 by 25.33 dp size to pixels for the current density.
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);

        RelativeLayout.LayoutParams phoneParam = new RelativeLayout.LayoutParams(width, height);
        phoneParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // An orientation value of 1 gets a 20 dp right margin; any other value gets 24.66 dp.
        if (DensityUtils.getOrientation(context) == 1) {
            phoneParam.rightMargin = DensityUtils.dp2px(context, 20f);
        }else {
            phoneParam.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }

        phoneParam.topMargin = DensityUtils.dip2px(context, 19.33f);

        closeButton.setLayoutParams(phoneParam);

        tagView = new AdTagView(context);
        GradientDrawable stateListDrawable = new GradientDrawable();
        stateListDrawable.setShape(GradientDrawable.RECTANGLE);
        stateListDrawable.setColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 0xC0)));
        stateListDrawable.setStroke(1, Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 0x63)));
        stateListDrawable.setCornerRadius(DensityUtils.dp2px(context, 3f));

        tagView.setTagBackground(stateListDrawable);
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Sets 20 dp left and 25 dp top, which puts the tag in the top-left corner, opposite the
        // top-right button.
        textParams.leftMargin = DensityUtils.dip2px(context, 20f);
        textParams.topMargin = DensityUtils.dip2px(context, 25f);

        tagView.setLayoutParams(textParams);
    }

    /**
     * Returns true only for a non-null container that currently holds the web view as a direct
     * child.
     */
    public boolean isH5ViewAttached(RelativeLayout container) {
        if (container == null) return false;
        return h5View != null && container.indexOfChild(h5View) >= 0;
    }

    public void pause() {
        if (h5View != null) h5View.pause();
    }

    public void resume() {
        if (h5View != null) h5View.resume();
    }

    /**
     * The web view is created in the constructor, so it is always non-null here. This call binds
     * the ad but does not start loading.
     */
    public void loadAd(AdItem adItem, String requestId, BackUrlInfo info, int interfaceType, int width) {
        h5View.setSmartH5(true);
        h5View.bindAd(adItem, requestId, info, interfaceType, width);

    }

    public void setFromType(int type) {
        if (h5View != null) h5View.setFrom(type);
    }

    /**
     * Safe to call repeatedly, because each view is added only if it is absent. A view still
     * attached to another container would make addView throw IllegalStateException, so call
     * detachViews on the old container first.
     */
    public void attachViews(RelativeLayout container, boolean showCloseButton) {
        if (container == null) return;
        if (container.indexOfChild(backgroundView) < 0) {
            container.addView(backgroundView);
        }
        if (container.indexOfChild(h5View) < 0) {
            container.addView(h5View);
            // Resets the preload flag and starts loading only on the first add, so re-attaching
            // while the view is already present does not reload the page.
            h5View.setPreloadFlag(0);
            h5View.loadSmartH5();
        }
        if (container.indexOfChild(tagView) < 0) {
            container.addView(tagView);
        }
        if (showCloseButton) {
            if (container.indexOfChild(closeButton) < 0) {
                container.addView(closeButton);
            }
        } else {
            // Passing false removes a button shown by an earlier call.
            if (container.indexOfChild(closeButton) >= 0) {
                container.removeView(closeButton);
            }
        }
    }

    /**
     * removeView does nothing for a view that is not a child, so this also works on a partly
     * attached container.
     */
    public void detachViews(RelativeLayout container) {
        if (container == null) return;
        container.removeView(backgroundView);
        container.removeView(h5View);
        container.removeView(tagView);
        container.removeView(closeButton);
    }

    public void setWebCallback(H5WebCallback callback) {
        h5View.setWebCallback(callback);
    }

    public void setTagInfo(String url, String title, String description) {
        if (tagView != null) {
            // Takes the icon from the shared image cache by URL. The last argument is fixed at
            // false.
            tagView.bindTag(ImageCache.getInstance().getBitmap(url), title, description, false);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Releases only the web view. The views stay in any container that holds them until
     * detachViews is called.
     */
    public void destroy() {
        if (h5View != null) h5View.destroy();
    }
}
