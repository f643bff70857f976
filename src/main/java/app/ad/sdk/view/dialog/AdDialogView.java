/*
 * Base dialog overlay that fills itself with ad content and hands itself to a binding host.
 * Construction may call showAd, which picks the first available visual: the ad's own content view,
 * a cached cover bitmap, or an image fetched from the first non-empty tag or the image URL. A
 * successful image fetch caches the bitmap, marks the view loaded, rebuilds the layout and calls
 * loadAd, which starts the request and binds the view. The inherited loaded flag gates onBind, so
 * rebinding only repeats layout and loading after some content has been shown.
 */
package app.ad.sdk.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yh.yqmmj.vivo.R;

import java.util.List;

import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import app.ad.view.AdLayoutHolder;
import app.ad.view.AdView;
import app.ad.view.core.OverlayConfig;
import app.cache.common.base.image.ImageCache;
import app.cache.common.base.image.ImageCache.ImageCallback;
import app.log.Logger;
import gamesdk.platform.base.util.display.DensityUtil;
import app.encoding.text.bytes.decoder.StringDecoder;
import app.encoding.text.bytes.decoder.StringDecoder2;

public abstract class AdDialogView extends BaseOverlayView {

    public AdDialogView(@NonNull Context context, OverlayConfig config) {
        this(context, null, config);
    }

    /**
     * Runs only once content has been shown; it re-attaches the layout, when a builder exists, and
     * repeats loading and binding for the current slot.
     */
    @Override
    public void onBind(WebViewHost webViewHost) {
        if (loaded) {
            if (layoutBuilder != null) {
                updateLayout(new AdLayoutHolder(layoutBuilder));
            }
            loadAd(webViewHost, getSlotId());
        }
    }

    /**
     * Appends an optional title label and then always a source logo to the given row; nothing is
     * added when there is no ad view.
     */
    public void addAdContent(LinearLayout linearLayout) {
        if (adView == null) {
            return;
        }
        // The label is created only for a non-empty title, so the logo may end up as the row's
        // only child.
        if (!TextUtils.isEmpty(adView.getTitle())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 31)));
            textView.setText(adView.getTitle());
            textView.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adView.getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(textView, params);
        }
        int dpToPx = DensityUtil.dpToPx(getContext(), 15);
        ImageView thumbnail = new ImageView(getContext());
        int width;
        // Height is fixed at 15dp, so width follows the thumbnail's ratio: a 200x100 bitmap with
        // 15dp equal to 45px gives 45 * 2.0 = 90px, truncated by the int cast. Without a thumbnail
        // the bundled logo is drawn 30dp wide.
        if (adView.getThumbnail() != null) {
            // scale the width to the thumbnail's aspect ratio at a fixed height
            width = (int) (dpToPx * ((float) adView.getThumbnail().getWidth() / adView.getThumbnail().getHeight()));
            thumbnail.setImageBitmap(adView.getThumbnail());
        } else {
            width = DensityUtil.dpToPx(getContext(), 30);
            thumbnail.setImageResource(R.drawable.ad_source_logo);
        }
        thumbnail.setId(R.id.iv_ad_source_logo);
        LinearLayout.LayoutParams thiParams = new LinearLayout.LayoutParams(width, DensityUtil.dpToPx(getContext(), 15));
        thiParams.leftMargin = DensityUtil.dpToPx(getContext(), 10);
        linearLayout.addView(thumbnail, thiParams);
    }

    /**
     * Falls back to a solid background colour when no bitmap is given, so the slot still occupies
     * visible space.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoder.decodeBytes(new byte[]{}, 223));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecoder.decodeBytes(new byte[]{}, 100)));
        }
        return imageView;
    }

    /**
     * Starts the request before binding. An id of -1 reports a load failure instead of showing,
     * and show is skipped when either request parameter matches its value, compared without case.
     * Binding runs even when there is no request.
     */
    @Override
    public void loadAd(WebViewHost webViewHost, String slotId) {
        if (request != null) {
            request.prepare();
            request.start();
            if (request.getId() == -1) {
                AdRequest.reportEvent(request.getParam(StringDecoder2.decodeBytes(new byte[]{}, 180)), AdRequest.Event.LOAD_FAILED, request.getTraceId());
            } else if (!(StringDecoder2.decodeBytes(new byte[]{}, 73)).equalsIgnoreCase(request.getParam(StringDecoder2.decodeBytes(new byte[]{}, 110))) && !(StringDecoder.decodeBytes(new byte[]{}, 65)).equalsIgnoreCase(request.getParam(StringDecoder2.decodeBytes(new byte[]{}, 230)))) {
                request.show();
            }
        }
        // A binding failure is logged rather than thrown, so showAd and onBind callers keep
        // running.
        try {
            // With no host, as in the constructor's showAd(null) call, the view binds through the
            // shared AdManager instance.
            if (webViewHost != null) {
                webViewHost.bindView(this, slotId);
            } else {
                AdManager.getInstance().bindView(this, slotId);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeBytes(new byte[]{}, 137), StringDecoder2.decodeBytes(new byte[]{}, 210), e);
        }
    }

    public void bindTextView(TextView textView) {
        adView.setAdItem(new AdView.AdItem() {
        });
    }

    /**
     * Returns the first non-empty tag; with no tags or only empty ones it falls back to the image
     * URL, which may itself be empty or null. The result is used as the image path in showAd.
     */
    public String getFirstNonEmptyText() {
        if (adView != null) {
            List<String> tags = adView.getTags();
            if (tags != null && tags.size() > 0) {
                for (String tag : tags) {
                    if (!TextUtils.isEmpty(tag)) {
                        return tag;
                    }
                }
            }
            return adView.getImageUrl();
        }
        return null;
    }

    /**
     * Delegates to the shared image cache with this view's context; the outcome arrives only
     * through the callback.
     */
    public void loadImage(String path, ImageCallback imageLoadCallback) {
        ImageCache.getInstance().load(getContext(), path, imageLoadCallback);
    }

    /**
     * The two attach steps sit in separate try blocks so a failure in the first, such as layout
     * params that are not FrameLayout params, still lets the container attach run.
     */
    @Override
    public void updateLayout(AdLayoutHolder layoutHolder) {
        try {
            adView.attachAdView(layoutHolder, clickViews, (FrameLayout.LayoutParams) layoutHolder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeBytes(new byte[]{}, 144), StringDecoder2.decodeBytes(new byte[]{}, 109), e);
        }
        try {
            adView.attachToContainer((ViewGroup) layoutHolder.getView(), clickViews, layoutHolder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeBytes(new byte[]{}, 171), StringDecoder.decodeBytes(new byte[]{}, 233), e);
        }
    }

    @Override
    public void showAd(final WebViewHost webViewHost) {
        // A ready-made content view wins over every image path.
        View contentView = adView.getContentView();
        if (contentView != null) {
            // Android rejects adding a view that already has a parent, so it is detached from any
            // previous container first.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            loaded = true;
            showContentView(contentView);
            return;
        }
        String firstNonEmptyText = getFirstNonEmptyText();
        // A cover bitmap cached by an earlier successful load is reused without fetching again.
        if (adView.getCoverBitmap() != null) {
            loaded = true;
            showCoverBitmap(adView.getCoverBitmap());
        } else if (TextUtils.isEmpty(firstNonEmptyText)) {
            // With no image source, a request with id -1 is only reported as a show failure; any
            // other request gets an error callback.
            if (request.getId() == -1) {
                AdRequest.reportEvent(request.getParam(StringDecoder.decodeBytes(new byte[]{}, 94)), AdRequest.Event.SHOW_FAILED, request.getTraceId());
                return;
            }
            request.onError(StringDecoder2.decodeBytes(new byte[]{}, 63), StringDecoder2.decodeBytes(new byte[]{}, 35), "", "");
        } else {
            loadImage(firstNonEmptyText, new ImageCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // The request may be gone when the callback fires, so the result is only
                    // logged.
                    if (request == null) {
                        Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 194), StringDecoder2.decodeBytes(new byte[]{}, 63));
                    } else if (bitmap == null) {
                        request.onError(StringDecoder.decodeBytes(new byte[]{}, 35), StringDecoder.decodeBytes(new byte[]{}, 22), "", "");
                    } else if (bitmap.isRecycled()) {
                        request.onError(StringDecoder.decodeBytes(new byte[]{}, 77), StringDecoder.decodeBytes(new byte[]{}, 129), "", "");
                    } else {
                        // Caching the bitmap lets a later showAd take the cover-bitmap branch
                        // instead of downloading again.
                        adView.setCoverBitmap(bitmap);
                        loaded = true;
                        showCoverBitmap(bitmap);
                        if (layoutBuilder != null) {
                            updateLayout(new AdLayoutHolder(layoutBuilder));
                        }
                        loadAd(webViewHost, getSlotId());
                    }
                }

                @Override
                public void onFailed(String url, String errorMsg) {
                    if (request == null) {
                        Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 20), StringDecoder2.decodeBytes(new byte[]{}, 165));
                    } else if (request.getId() == -1) {
                        AdRequest.reportEvent(request.getParam(StringDecoder2.decodeBytes(new byte[]{}, 65)), AdRequest.Event.SHOW_FAILED, request.getTraceId());
                    } else {
                        request.onError(StringDecoder2.decodeBytes(new byte[]{}, 53), errorMsg, "", "");
                    }
                }
            });
        }
    }

    /**
     * Negative values become 1000, while zero and positive values pass through unchanged: -1 gives
     * 1000, 0 gives 0, 500 gives 500.
     */
    public int getTimeout(AdRequest adRequest) {
        int i = adRequest.getInt(StringDecoder2.decodeBytes(new byte[]{}, 55));
        return i < 0 ? 1000 : i;
    }

    public AdDialogView(@NonNull Context context, @Nullable AttributeSet attributeSet, OverlayConfig config) {
        this(context, attributeSet, 0, config);
    }

    /**
     * After the superclass is set up, showAd(null) runs only when shouldShowAd allows it; any
     * later binding then goes through AdManager because no host is passed.
     */
    public AdDialogView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle, OverlayConfig config) {
        super(context, attributeSet, defStyle, config);
        if (shouldShowAd()) {
            showAd(null);
        }
    }
}
