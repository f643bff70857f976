package app.ad.core.view.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.yqmmj.vivo.R;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.AdRequest;
import app.ad.view.AdLayoutHolder;
import app.ad.view.AdView;
import app.ad.view.core.OverlayConfig;
import app.cache.common.base.image.ImageCache;
import app.ui.ViewUtils;
import gamesdk.platform.base.util.display.DensityUtil;

/** An ad slot overlay over the request's loaded ad: the subclass builds its views, sizes itself and shows the ad's view or cover. */
public abstract class OverlaySlot extends FrameLayout {
    public final OverlayConfig config;
    /** The request the slot answers. */
    public final AdRequest request;
    public final AdView adPresenter;
    public AdLayoutHolder.Builder layoutBuilder;
    /** The views that take the ad's clicks. */
    public final List<View> clickViews = new ArrayList<>();
    /** Loads the cover; null once the slot is released. */
    public ImageCache loader = ImageCache.getInstance();
    public AnimatorSet animatorSet;

    /**
     * A null config, a null request or a request without an ad view falls back to an empty AdView,
     * so adPresenter is never null. initViews runs before the subclass constructor body and field
     * initializers.
     */
    public OverlaySlot(@NonNull Context context, OverlayConfig config) {
        super(context);
        this.config = config;
        this.request = config == null ? null : config.getRequest();
        AdView ad = request == null ? null : request.getAdView();
        this.adPresenter = ad != null ? ad : new AdView();
        initViews();
    }

    public abstract void initViews();

    public abstract void addContent(View contentView);

    public abstract boolean applyScreenSize();

    public abstract void showCover(Bitmap bitmap);

    /** Binds the slot's title view to the ad; none by default. */
    public void setTitleView(TextView textView) {
    }

    public abstract String getSlotName();

    /** After a click on the ad: the subclass may reshape its close controls. */
    public void onClick() {
    }

    /** Sizes the slot and puts the ad's view or cover in it; false when there is nothing to show. */
    public boolean show() {
        // Sizing comes first; on false nothing is added.
        if (!applyScreenSize()) {
            return false;
        }
        View content = adPresenter.getContentView();
        if (content != null) {
            // A view can have only one parent, so the content leaves its old parent before being
            // added here.
            ViewUtils.removeView(content);
            addContent(content);
        } else if (adPresenter.getCoverBitmap() != null) {
            showCover(adPresenter.getCoverBitmap());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Without a bitmap the image view gets a light gray background instead.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.LTGRAY);
        }
        return imageView;
    }

    /**
     * Falls back to the image URL when no tag is non-empty.
     */
    public String getFirstNonEmptyText() {
        List<String> tags = adPresenter.getTags();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    return tag;
                }
            }
        }
        return adPresenter.getImageUrl();
    }

    /**
     * Does nothing after release.
     */
    public void loadImage(String url, ImageCache.ImageCallback callback) {
        if (loader != null) {
            loader.load(getContext(), url, callback);
        }
    }

    /** Adds the ad's source label and logo to the row. */
    public void addAdContent(LinearLayout row) {
        int pad = DensityUtil.dpToPx(getContext(), 5);
        if (!TextUtils.isEmpty(adPresenter.getTitle())) {
            TextView source = new TextView(getContext());
            source.setId(R.id.tv_source);
            // Black at alpha 0x99, i.e. 153/255, about 60% opacity.
            source.setBackgroundColor(0x99000000);
            source.setText(adPresenter.getTitle());
            source.setPadding(pad, 0, pad, 0);
            source.setGravity(Gravity.CENTER);
            source.setTextColor(Color.WHITE);
            source.setTextSize(10);
            row.addView(source, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        int height = DensityUtil.dpToPx(getContext(), 15);
        Bitmap thumb = adPresenter.getThumbnail();
        ImageView logo = new ImageView(getContext());
        logo.setId(R.id.iv_ad_source_logo);
        int width;
        if (thumb != null) {
            // Keeps the thumbnail's aspect at a 15dp height: a 200x100 thumbnail at density 2
            // gives a height of 30px and a width of 60px.
            width = (int) (height * ((float) thumb.getWidth() / thumb.getHeight()));
            logo.setImageBitmap(thumb);
        } else {
            width = DensityUtil.dpToPx(getContext(), 30);
            logo.setImageResource(R.drawable.ad_source_logo);
        }
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(width, height);
        logoParams.leftMargin = DensityUtil.dpToPx(getContext(), 10);
        row.addView(logo, logoParams);
    }

    /** Stops a running shake; the subclass starts its own. */
    public void startShake(AdView data, String url) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Nulling the loader stops later image loads. The slot cancels its shake and detaches itself.
     */
    public void release() {
        loader = null;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        ViewUtils.removeView(this);
    }
}
