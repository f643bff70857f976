/*
 * Lays out a native express ad as a padded vertical column inside a frame, and gives subclasses
 * factories for its parts: title, app-name line, tag row, description row, material container, tag
 * strip, ad mark, image and logo. Text sizes and padding shrink on screens narrower than 360 dp
 * through scaleRatio. The factories return views without adding them, except addExtraInfoView,
 * which appends to contentLayout. Subclasses call loadImage for the material, get the result
 * through onImageLoaded (a null bitmap on failure), and may pass the outcome to
 * notifyMaterialLoaded.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.interstitial.round.RoundClickLayout;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.AsyncLoader;

import java.util.List;

/**
 * Base of the native express views: a column of title, extra info, tags, action row and a material
 * container, scaled to the screen width. Subclasses fill the column and show the loaded image.
 */
public abstract class ExpressBaseView extends FrameLayout {
    /**
     * Holds all the content; addExtraInfoView appends here, and subclasses add the other parts.
     */
    protected final LinearLayout contentLayout;
    /**
     * Screen width in dp divided by 360, capped at 1, so sizes only ever scale down: a 411 dp
     * screen gives 1, and a 320 dp screen gives about 0.89.
     */
    protected final float scaleRatio;
    /**
     * Null until a subclass assigns it; while null, a failed material hides nothing.
     */
    protected RoundClickLayout materialContainer;
    protected AdTagCloseLayout adTagCloseLayout;
    protected AdWidgetView adTagView;
    protected View logoView;
    protected AdAWClickListener widgetClickListener;

    public ExpressBaseView(Context context) {
        super(context);
        // widthPixels over density is the width in dp; for example, 1080 px at density 3 is 360
        // dp, giving a ratio of 1.
        float widthDp = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;
        scaleRatio = Math.min(1f, widthDp / 360f);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // 10 dp times the ratio, in pixels: on a 320 dp screen that is about 8.9 dp.
        int padding = DensityUtils.dp2px(context, 10 * scaleRatio);
        contentLayout.setPadding(padding, padding, padding, padding);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract void initContentView(AdItem adItem, AdParams adParams);

    public abstract void onImageLoaded(String url, Bitmap bm);

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The smallest width and height, in dp, the view can be shown at. */
    public abstract int[] getMinSize();

    /** Called once the material image is shown (or failed); a failed material is hidden. */
    protected void notifyMaterialLoaded(boolean success) {
        if (!success && materialContainer != null) {
            materialContainer.setVisibility(View.GONE);
        }
    }

    /**
     * adItem must not be null. maxLines caps the title, and longer text ends in an ellipsis.
     */
    protected TextView createTextView(int maxLines, AdItem adItem) {
        TextView textView = new TextView(getContext());
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(16 * scaleRatio);
        textView.setTextColor(0xff333333);
        textView.setText(adItem.getTitle() == null ? "" : adItem.getTitle());
        return textView;
    }

    /** Adds the app's name line under the title. */
    protected void addExtraInfoView(AdItem adItem, String sourceAppend, LinearLayout.LayoutParams params) {
        TextView infoView = new TextView(getContext());
        infoView.setTextSize(11 * scaleRatio);
        infoView.setTextColor(0xff666666);
        infoView.setSingleLine(true);
        // The line is added even when the ad has no app name, showing empty text.
        infoView.setText(adItem.getAppName() == null ? "" : adItem.getAppName());
        contentLayout.addView(infoView, params);
    }

    protected LinearLayout createTagLayout(List<String> tags) {
        LinearLayout tagLayout = new LinearLayout(getContext());
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A 4 dp gap, in pixels, is added as a right margin after every tag, including the last.
        // An empty list gives an empty row.
        int gap = DensityUtils.dp2px(getContext(), 4);
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setTextSize(10);
            tagView.setTextColor(0xff2b6de5);
            tagView.setText(tag);
            // Each tag fills the row's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = gap;
            tagLayout.addView(tagView, params);
        }
        return tagLayout;
    }

    /** The row under the title: the ad's description. */
    protected View createActionView(AdItem adItem, AdParams adParams, boolean singleLine) {
        TextView descView = new TextView(getContext());
        descView.setGravity(Gravity.CENTER_VERTICAL);
        // When singleLine is false, the description may wrap over several lines.
        descView.setSingleLine(singleLine);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(12 * scaleRatio);
        descView.setTextColor(0xff666666);
        descView.setText(adItem.getDescription() == null ? "" : adItem.getDescription());
        return descView;
    }

    protected RoundClickLayout createMaterialContainer() {
        return new RoundClickLayout(getContext());
    }

    protected AdTagCloseLayout createAdTagCloseLayout() {
        AdTagCloseLayout layout = new AdTagCloseLayout(getContext());
        // Uses this frame's layout params, set before a caller adds the strip.
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    protected AdWidgetView createAdTagView(AdItem adItem) {
        AdWidgetView adTag = new AdWidgetView(getContext());
        // A 16 dp square mark.
        int size = DensityUtils.dp2px(getContext(), 16);
        adTag.setLayoutParams(new LayoutParams(size, size));
        return adTag;
    }

    protected ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** The ad source's logo, or null when the ad names none. */
    protected View createLogoView(AdItem adItem) {
        // A null or empty URL gives no logo, so callers must check for null before adding it.
        if (TextUtils.isEmpty(adItem.getLogoUrl())) {
            return null;
        }
        final AdWidgetView logo = new AdWidgetView(getContext());
        // The logo is returned at once, still empty, and gets its bitmap later. Only success is
        // handled here, so a failed load leaves it empty.
        AsyncLoader.getInstance().loadWithCallback(adItem.getLogoUrl(), new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String url, final Bitmap bitmap) {
                // post moves the bitmap update onto the UI thread, whatever thread the loader
                // calls back on.
                logo.post(new Runnable() {
                    @Override
                    public void run() {
                        logo.setImageBitmap(bitmap);
                    }
                });
            }
        });
        return logo;
    }

    /** Loads the material image and hands it to {@link #onImageLoaded} on the main thread. */
    protected void loadImage(final String url) {
        AsyncLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(final String path, final Bitmap bitmap) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The requested url is passed on rather than the loader's path, so
                        // subclasses can match the result to their own request.
                        onImageLoaded(url, bitmap);
                    }
                });
            }

            @Override
            public void onLoadFailed(VivoAdError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the bitmap is null, so onImageLoaded must accept null.
                        onImageLoaded(url, null);
                    }
                });
            }
        });
    }
}
