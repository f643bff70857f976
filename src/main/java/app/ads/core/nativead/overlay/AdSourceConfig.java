/*
 * Builds and sizes a native ad overlay inside a dialog view. buildContent reads the ad style from
 * the request, inflates the matching layout, fills the title, description and call-to-action text,
 * and wires the close button. It then sizes the media area against the screen and starts an
 * animation. The cover arrives later through showCoverBitmap or showContentView; both hand off to
 * loadCover to add a picture or fetch one, then attach the action bar. adjustSize records the
 * screen size and orientation in displayMode, which loadCover reads afterwards, so loadCover's
 * branch depends on adjustSize having run first (until then the field holds its default of 0). The
 * anonymous listeners reach instance fields through the static accessor methods.
 */
package app.ads.core.nativead.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvatia.LoadingView;
import com.widget.AspectRatioLayout;
import com.yh.yqmmj.vivo.R;

import java.util.List;

import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import app.ad.view.AdView;
import app.ad.view.core.OverlayConfig;
import app.ad.view.AdLayoutHolder;
import app.ad.sdk.view.dialog.AdDialogView;
import com.vivo.mobilead.util.DisplayUtils;
import app.cache.common.base.image.ImageCache;
import app.log.Logger;
import app.lib.text.codec.impl.StringCodec;
import app.lib.text.codec.impl.StringDecoder;

/**
 * Dialog-based ad view whose look is chosen by the numeric style in adType. Its fields hold views
 * looked up in the inflated root, plus screen metrics captured in adjustSize.
 */
public class AdSourceConfig extends AdDialogView {
    /**
     * Style code copied from request.getStyle() in initLayout. Codes without a layout are reported
     * to the request and replaced by 3, so every later branch sees a mapped value.
     */
    public int adType;
    /**
     * Looked up by id in the inflated root and may be null when the layout has no title;
     * buildContent checks for that before setting text.
     */
    public TextView titleView;
    /**
     * Holds either the plain call-to-action text or, when the layout has none, the label taken
     * from the loading button. Both buildContent and loadAd animate it.
     */
    public TextView ctaView;
    /**
     * Read without a null check in setupClicks, so every inflated layout needs an ad_close view.
     * onClick and adjustButton wrap their use of it in try blocks.
     */
    public View closeButton;
    /**
     * Shown only when there is a description or title to display. It is then registered as a click
     * view id in the layout builder.
     */
    public TextView descriptionView;
    /**
     * Layout resource picked by initLayout from adType and inflated straight afterwards.
     */
    public int layoutRes;
    /**
     * Aspect-ratio container for the cover. Its ratio is set in showContentView, showCoverBitmap
     * and loadCover, and again by the landscape pre-draw pass.
     */
    public AspectRatioLayout ratioLayout;
    /**
     * Pixel top margin parsed from a request parameter in setupLayout. It stays 0 when the
     * parameter is empty, which leaves the child's params untouched.
     */
    public int extraTopMargin;
    /**
     * Frame around the close button. adjustButton makes it INVISIBLE, and buildContent or loadAd
     * makes it visible again, after the request's timeout when that is positive.
     */
    public FrameLayout frameContainer;
    /**
     * The ad_container view. It is registered as a click view, and in landscape its width is
     * recomputed on each pre-draw pass from the ratio layout.
     */
    public View mediaView;
    /**
     * Horizontal row created in code with id ad_source_row. It is attached at the bottom-right of
     * the ratio layout only when a cover or content view is shown, and filled by addAdContent.
     */
    public LinearLayout actionBar;
    /**
     * Inflated in initLayout. Every view lookup in this class searches it, so initLayout must run
     * before any of them.
     */
    public View rootView;
    /**
     * Optional callback consulted when the close button is pressed. It stays null unless
     * setMessageView is called.
     */
    public NativeMessageView messageView;
    /**
     * Pixel height of the default display from adjustSize. It is also the start offset of the
     * style-15 slide-in animation, so that animation starts from 0 if adjustSize has not run.
     */
    public int screenHeight;
    /**
     * Pixel width of the default display from adjustSize, compared with screenHeight to choose
     * displayMode.
     */
    public int screenWidth;
    /**
     * Counts runs of the landscape pre-draw listener and is reset to 0 in adjustSize. Once the
     * count exceeds 1 the listener unregisters itself but still runs that pass, so the body runs
     * at most three times (counts 0, 1 and 2).
     */
    public int preDrawCount;
    // 0 when the screen is wider than tall, 1 otherwise
    public int displayMode;

    /**
     * Passes the context and overlay config to the dialog base. No views exist until buildContent
     * runs.
     */
    public AdSourceConfig(@NonNull Context context, @NonNull OverlayConfig config) {
        super(context, config);
    }

    /**
     * Static accessors give the anonymous listeners below a way to read fields. Three of them
     * (instance, request and requestAlt) return the same request field.
     */
    public static AdView access$getAdView$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.adView;
    }

    public static AdRequest access$getInstance$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.request;
    }

    public static int access$getAdType$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.adType;
    }

    /**
     * Returns the value before incrementing, as post-increment does: a count of 2 returns 2 and
     * leaves 3 stored.
     */
    public static int incrementPreDrawCount(AdSourceConfig adSourceConfig) {
        return adSourceConfig.preDrawCount++;
    }

    public static int access$getPreDrawCount$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.preDrawCount;
    }

    public static Bitmap access$getCoverBitmap$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.coverBitmap;
    }

    public static FrameLayout access$getFrameContainer$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.frameContainer;
    }

    public static View access$getMediaView$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.mediaView;
    }

    public static AdRequest access$getRequest$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.request;
    }

    public static AdRequest access$getRequestAlt$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.request;
    }

    /**
     * Stores the bitmap in the shared coverBitmap field and returns that same bitmap.
     */
    public static Bitmap setCoverBitmapField(AdSourceConfig adSourceConfig, Bitmap bitmap) {
        adSourceConfig.coverBitmap = bitmap;
        return bitmap;
    }

    public static View access$getRootView$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.rootView;
    }

    public static NativeMessageView access$getMessageView$p(AdSourceConfig adSourceConfig) {
        return adSourceConfig.messageView;
    }

    /**
     * After the base click handling, styles 19 to 21 get a square close button of 25 dp. Any
     * exception from a missing view or params is swallowed, so the click itself still completes.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            // adjustButton gives these styles 11, 15 and 20 dp at build time, so a click enlarges
            // the close button to 25 dp in each case.
            if ((this.adType == 19 || this.adType == 20) || this.adType == 21) {
                int size = DisplayUtils.dp2px(getContext(), 25.0f);
                ViewGroup.LayoutParams layoutParams = this.closeButton.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                this.closeButton.setLayoutParams(layoutParams);
                Logger.info(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 177));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Maps the style code to a layout resource and inflates it. No parent is given, so no layout
     * params are attached until buildContent adds the root.
     */
    public final void initLayout() {
        this.adType = this.request.getStyle();
        // Codes 1 to 15 map directly. The pairs 9 and 10, 11 and 12, and 13 and 14 share a layout.
        switch (this.adType) {
            case 1:
                this.layoutRes = R.layout.ad_native_style1;
                break;
            case 2:
                this.layoutRes = R.layout.ad_native_style2;
                break;
            case 3:
                this.layoutRes = R.layout.ad_native_card;
                break;
            case 4:
                this.layoutRes = R.layout.ad_native_style4;
                break;
            case 5:
                this.layoutRes = R.layout.ad_native_media_top;
                break;
            case 6:
                this.layoutRes = R.layout.ad_native_style6;
                break;
            case 7:
                this.layoutRes = R.layout.ad_native_style7;
                break;
            case 8:
                this.layoutRes = R.layout.ad_native_card_loading;
                break;
            case 9:
            case 10:
                this.layoutRes = R.layout.ad_native_style9_10;
                break;
            case 11:
            case 12:
                this.layoutRes = R.layout.ad_native_top_bar;
                break;
            case 13:
            case 14:
                this.layoutRes = R.layout.ad_native_style13_14;
                break;
            case 15:
                this.layoutRes = R.layout.ad_native_icon;
                break;
            default:
                // Codes 19 to 23 reuse the card layout of style 3, and codes 24 to 26 reuse the
                // top-bar layout of 11 and 12.
                switch (this.adType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        this.layoutRes = R.layout.ad_native_card;
                        break;
                    default:
                        switch (this.adType) {
                            case 24:
                            case 25:
                            case 26:
                                this.layoutRes = R.layout.ad_native_top_bar;
                                break;
                            default:
                                // Any other code, including 0 and 16 to 18, is reported through
                                // request.onError and falls back to style 3 with the card layout.
                                // Later checks such as the style-3 description join then apply to
                                // it.
                                this.request.onError(StringDecoder.decode(new byte[]{}, 3), StringCodec.decode(new byte[]{}, 149), "", "");
                                this.adType = 3;
                                this.layoutRes = R.layout.ad_native_card;
                                break;
                        }
                }
        }
        this.rootView = LayoutInflater.from(getContext()).inflate(this.layoutRes, (ViewGroup) null);
        if (!this.request.getPlatformName().equalsIgnoreCase(StringCodec.decode(new byte[]{}, 157)) || !this.request.getPlatformName().equalsIgnoreCase(StringCodec.decode(new byte[]{}, 12))) {
            setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 228)));
        }
    }

    /**
     * Fills the ratio layout with a cover. With a bitmap it adds an image plus a FIT_XY mask on
     * top, choosing the case by displayMode and style. Without one it loads the first non-empty
     * text from getFirstNonEmptyText through loadImage, and with no text either it sets a plain
     * background color.
     */
    public final void loadCover(AspectRatioLayout aspectRatioLayout, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Portrait branch. Styles 9 to 17 always get the image and mask. Other styles get them
            // only when the image is narrower than 5:3 or either side is under 150 px; a 1000x500
            // image (ratio 2.0) adds nothing here, and showCoverBitmap's own image is the only one
            // shown.
            if (this.displayMode == 1) {
                if (this.adType >= 9 && this.adType <= 17) {
                    aspectRatioLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.ad_cover_mask);
                    aspectRatioLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                } else if (width / height < 1.6666666f || width < 150.0f || height < 150.0f) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 70) + 1.6666666f);
                    // Forcing the 1.6666666 ratio with CENTER_CROP fills the box and crops the
                    // overflow. For example, 300x200 (ratio 1.5) is scaled to the full width and
                    // trimmed top and bottom.
                    aspectRatioLayout.setRatio(1.6666666f);
                    ImageView coverView = createImageView(getContext(), bitmap);
                    coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    aspectRatioLayout.addView(coverView, new FrameLayout.LayoutParams(-1, -1));
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.ad_cover_mask);
                    aspectRatioLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                // Landscape always adds the image and mask, whatever the style or size.
                aspectRatioLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.ad_cover_mask);
                aspectRatioLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            String firstNonEmptyText = getFirstNonEmptyText();
            if (!TextUtils.isEmpty(firstNonEmptyText)) {
                // The image view is added empty and filled when the load finishes, so the mask and
                // layout are in place before the download returns.
                final ImageView coverView = createImageView(getContext(), (Bitmap) null);
                aspectRatioLayout.addView(coverView, new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.ad_cover_mask);
                aspectRatioLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(firstNonEmptyText, new ImageCache.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap loadedBitmap) {
                        // If the request field is null by the time the load returns, the result is
                        // dropped without touching any view.
                        if (AdSourceConfig.access$getRequest$p(AdSourceConfig.this) == null) {
                            Logger.debug(StringCodec.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 34));
                            return;
                        }
                        if (loadedBitmap == null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 60), StringCodec.decode(new byte[]{}, 14));
                            // A null bitmap from the loader is handled like a failure: the
                            // container is tinted and no image is set.
                            aspectRatioLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
                            return;
                        }
                        Logger.info(StringDecoder.decode(new byte[]{}, 100), StringCodec.decode(new byte[]{}, 190));
                        // The loaded bitmap is also stored on the ad view, so later reads of its
                        // cover bitmap see it.
                        AdSourceConfig.access$getAdView$p(AdSourceConfig.this).setCoverBitmap(loadedBitmap);
                        coverView.setImageBitmap(loadedBitmap);
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        if (AdSourceConfig.access$getRequestAlt$p(AdSourceConfig.this) == null) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 72));
                            return;
                        }
                        Logger.info(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 51) + error);
                        aspectRatioLayout.setBackgroundColor(Color.parseColor(StringCodec.decode(new byte[]{}, 206)));
                    }
                });
            } else {
                // With neither a bitmap nor any text, only a background color is set and no image
                // views are added.
                aspectRatioLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 113)));
            }
        }
        Logger.info(StringCodec.decode(new byte[]{}, 39), StringCodec.decode(new byte[]{}, 218));
    }

    /**
     * Needs to be called before the close button is pressed to take effect. While it is null,
     * pressing close always recycles.
     */
    public void setMessageView(NativeMessageView nativeMessageView) {
        this.messageView = nativeMessageView;
    }

    public AspectRatioLayout getRatioLayout() {
        return this.ratioLayout;
    }

    /**
     * Builds the overlay in a fixed order: inflate the layout, record view ids in the layout
     * builder, look up views, fill the texts, wire the clicks, size the close button, measure the
     * screen and add the root. It then schedules the close-button reveal and starts an animation.
     * initLayout must come first because every lookup searches rootView.
     */
    @Override
    public void buildContent() {
        initLayout();
        // Same builder setup as getLayoutBuilder, but here any existing builder is replaced rather
        // than reused.
        AdLayoutHolder.Builder builder = new AdLayoutHolder.Builder(this.rootView);
        builder.setRightMargin(R.id.ad_media_layout);
        builder.setBottomMargin(R.id.ad_source_row);
        builder.setTopMargin(R.id.tv_ad_cta);
        builder.setTitleId(R.id.title_text);
        builder.addClickViewId(R.id.tv_ad_desc);
        this.layoutBuilder = builder;
        this.titleView = (TextView) this.rootView.findViewById(R.id.title_text);
        this.closeButton = this.rootView.findViewById(R.id.ad_close);
        this.frameContainer = (FrameLayout) this.rootView.findViewById(R.id.ad_close_frame);
        this.ratioLayout = (AspectRatioLayout) this.rootView.findViewById(R.id.ad_media_layout);
        this.descriptionView = (TextView) this.rootView.findViewById(R.id.tv_ad_desc);
        this.ctaView = (TextView) this.rootView.findViewById(R.id.tv_ad_cta);
        if (this.ctaView == null) {
            // layouts without a plain call-to-action text use the label of a loading view instead
            LoadingView loadingView = (LoadingView) this.rootView.findViewById(R.id.ad_loading_button);
            // The label's id is changed to tv_ad_cta. The builder's top-margin id and the later
            // addClickViewId(ctaView.getId()) then both refer to this label.
            this.ctaView = loadingView.getLabel();
            this.ctaView.setId(R.id.tv_ad_cta);
            loadingView.setBackgroundRingColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 56)));
            loadingView.setRingColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 102)));
        }
        // Created here but attached only later, by showContentView or showCoverBitmap.
        this.actionBar = new LinearLayout(getContext());
        this.actionBar.setOrientation(0);
        this.actionBar.setId(R.id.ad_source_row);
        // Not every layout has a top bar, so this may be null and is checked below.
        View topView = this.rootView.findViewById(R.id.ad_top_bar);
        this.mediaView = this.rootView.findViewById(R.id.ad_container);
        this.clickViews.add(this.mediaView);
        this.clickViews.add(this.ratioLayout);
        if (topView != null) {
            // Styles 10, 12 and 14 hide the top bar and drop the media view's top margin to 0. The
            // cast requires the media view to sit in a RelativeLayout in those layouts.
            if (this.adType == 10 || this.adType == 12 || this.adType == 14) {
                topView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mediaView.getLayoutParams();
                layoutParams.topMargin = 0;
                this.mediaView.setLayoutParams(layoutParams);
            } else {
                // Otherwise the visible top bar also becomes a click target.
                this.clickViews.add(topView);
            }
        }
        // Style 15 shows an icon only when the ad view has a non-empty icon URL. Otherwise the
        // icon view keeps whatever visibility the layout gives it.
        if (this.adType == 15) {
            String iconUrl = this.adView.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView iconView = (ImageView) this.rootView.findViewById(R.id.iv_ad_icon);
                iconView.setVisibility(View.VISIBLE);
                this.layoutBuilder.setIconId(R.id.iv_ad_icon);
                ImageCache.getInstance().load(getContext(), iconUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (iconView != null) {
                            // The icon bitmap goes into the shared coverBitmap field, replacing
                            // any cover held there, and is then read back to set the image.
                            AdSourceConfig.setCoverBitmapField(AdSourceConfig.this, bitmap);
                            iconView.setImageBitmap(AdSourceConfig.access$getCoverBitmap$p(AdSourceConfig.this));
                        }
                    }

                    @Override
                    public void onFailed(String url, String error) {
                    }
                });
            }
        }
        // An empty description becomes the empty string, while an empty title or button text falls
        // back to a decoded default. As a result, title is normally non-empty in the checks below.
        String description = !TextUtils.isEmpty(this.adView.getDescription()) ? this.adView.getDescription() : "";
        String title = !TextUtils.isEmpty(this.adView.getTitle()) ? this.adView.getTitle() : StringCodec.decode(new byte[]{}, 81);
        String buttonText = !TextUtils.isEmpty(this.adView.getButtonText()) ? this.adView.getButtonText() : StringDecoder.decode(new byte[]{}, 178);
        if (this.titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
            this.layoutBuilder.setTitleId(R.id.title_text);
        }
        // Styles 3 and 6 show the title and description joined by a decoded separator. Other
        // styles show the description, or the title when the description is empty.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (this.adType != 3 && this.adType != 6) {
                if (TextUtils.isEmpty(description)) {
                    description = title;
                }
            } else {
                // The separator is appended even when the description is empty, so the text is
                // then the title followed by the separator.
                description = title + StringCodec.decode(new byte[]{}, 109) + description;
            }
            if (this.descriptionView != null) {
                this.descriptionView.setVisibility(View.VISIBLE);
                this.descriptionView.setText(description);
                this.layoutBuilder.addClickViewId(R.id.tv_ad_desc);
            }
        }
        // The call-to-action is both a click view and a registered click id in the builder, using
        // the id that may have been reassigned above.
        if (this.ctaView != null) {
            this.clickViews.add(this.ctaView);
            this.ctaView.setText(buttonText);
            this.layoutBuilder.addClickViewId(this.ctaView.getId());
        }
        // setupClicks needs closeButton and ctaView from the lookups above. adjustButton then
        // hides frameContainer until the reveal scheduled below.
        setupClicks();
        adjustButton();
        // Root params start at full width with wrapped height. In landscape, adjustSize switches
        // them to wrapped width and full height.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -2);
        adjustSize(this.ratioLayout, rootParams);
        // Style 15 fills the full height below the status bar instead of being centred.
        if (this.adType == 15) {
            rootParams.height = -1;
            rootParams.topMargin = DisplayUtils.getStatusBarHeight(getContext());
        } else {
            rootParams.gravity = 17;
            // In portrait, four decoded variant names get 10 dp side margins. A null variant
            // throws inside the try and is caught, leaving no margins.
            if (this.displayMode == 1) {
                try {
                    String variant = this.request.getVariant().toLowerCase();
                    if (TextUtils.equals(variant, StringCodec.decode(new byte[]{}, 88)) || TextUtils.equals(variant, StringCodec.decode(new byte[]{}, 244)) || TextUtils.equals(variant, StringDecoder.decode(new byte[]{}, 19)) || TextUtils.equals(variant, StringDecoder.decode(new byte[]{}, 40))) {
                        rootParams.rightMargin = DisplayUtils.dp2px(getContext(), 10.0f);
                        rootParams.leftMargin = rootParams.rightMargin;
                    }
                } catch (Exception unused) {
                }
            }
        }
        addView(this.rootView, rootParams);
        // A positive timeout delays showing the close frame by that many milliseconds on the
        // calling thread's looper. Zero or a negative value shows it at once.
        int timeout = getTimeout(this.request);
        if (timeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdSourceConfig.access$getFrameContainer$p(AdSourceConfig.this) != null) {
                        AdSourceConfig.access$getFrameContainer$p(AdSourceConfig.this).setVisibility(0);
                    }
                }
            }, timeout);
        } else {
            if (this.frameContainer != null) {
                this.frameContainer.setVisibility(0);
            }
        }
        // Style 15 slides ad_container in over 500 ms, from screenHeight px to 0, on a decoded
        // property. Other styles pulse the call-to-action between 1.0 and 0.8 on two decoded
        // properties. Each child of the set repeats forever, with the set's 1000 ms duration
        // applied to both.
        if (this.adType == 15) {
            (this.pulseAnimator = ObjectAnimator.ofFloat(this.rootView.findViewById(R.id.ad_container), StringCodec.decode(new byte[]{}, 198), new float[]{this.screenHeight, 0.0f})).setDuration(500L);
            this.pulseAnimator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.ctaView, StringCodec.decode(new byte[]{}, 236), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.ctaView, StringDecoder.decode(new byte[]{}, 215), new float[]{1.0f, 0.8f, 1.0f});
            ofFloat.setRepeatCount(-1);
            ofFloat2.setRepeatCount(-1);
            animatorSet.setDuration(1000L);
            animatorSet.play(ofFloat).with(ofFloat2);
            this.pulseAnimator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Called with 0 by the close handler when messageView answers 1; it only forwards to the base.
     */
    @Override
    public void onVisibilityChanged(int i) {
        super.onVisibilityChanged(i);
    }

    /**
     * Used when the ad supplies its own content view. It fixes the ratio at 1.6 and lets loadCover
     * place a cover from the ad view's bitmap behind it. It then stacks the content view and the
     * action bar, anchored bottom-right (gravity 85 is BOTTOM|RIGHT).
     */
    @Override
    public void showContentView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.ratioLayout.setRatio(1.6f);
        Logger.info(StringCodec.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 46) + 1.6f);
        loadCover(this.ratioLayout, this.adView.getCoverBitmap());
        this.ratioLayout.addView(view, layoutParams);
        FrameLayout.LayoutParams actionBarParams = new FrameLayout.LayoutParams(-2, -2);
        actionBarParams.gravity = 85;
        this.ratioLayout.addView(this.actionBar, actionBarParams);
        addAdContent(this.actionBar);
        // Style 15 also moves the ratio layout down and rearranges the media and info areas
        // through adjustRatioView.
        if (this.adType == 15) {
            adjustRatioView(this.ratioLayout);
        }
    }

    /**
     * Sizes this dialog view: full size for most platform names, wrap content for two decoded
     * ones, always centred. A non-numeric top-margin parameter makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    @Override
    public boolean setupLayout() {
        if (!TextUtils.isEmpty(this.request.getParam(StringDecoder.decode(new byte[]{}, 106)))) {
            this.extraTopMargin = Integer.parseInt(this.request.getParam(StringDecoder.decode(new byte[]{}, 171)));
        }
        FrameLayout.LayoutParams layoutParams = (!this.request.getPlatformName().equalsIgnoreCase(StringCodec.decode(new byte[]{}, 189)) && !this.request.getPlatformName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 98))) ? new FrameLayout.LayoutParams(-1, -1) : new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        // The margin applies only when exactly one child is present, such as the root added by
        // buildContent. That child is centred horizontally (gravity 1) and pushed down by
        // extraTopMargin px.
        if (getChildCount() == 1 && this.extraTopMargin > 0) {
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childParams.gravity = 1;
            childParams.topMargin = this.extraTopMargin;
        }
        setLayoutParams(layoutParams);
        // Always reports success.
        return true;
    }

    /**
     * Wires the close button and the call-to-action. closeButton must be non-null here, since it
     * is used without a check.
     */
    public final void setupClicks() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a message view, a result of 1 keeps the overlay and calls
                // onVisibilityChanged(0). Any other result, or no message view, recycles the
                // overlay.
                if (AdSourceConfig.access$getMessageView$p(AdSourceConfig.this) != null) {
                    if (AdSourceConfig.access$getMessageView$p(AdSourceConfig.this).resolve(AdSourceConfig.access$getInstance$p(AdSourceConfig.this)) == 1) {
                        AdSourceConfig.this.onVisibilityChanged(0);
                    } else {
                        AdSourceConfig.this.onRecycle();
                    }
                } else {
                    AdSourceConfig.this.onRecycle();
                }
            }
        });
        bindTextView(this.ctaView);
        // An empty listener makes this view clickable, so taps that miss every child are consumed
        // here and do not reach views behind the overlay.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public TextView getCtaView() {
        return this.ctaView;
    }

    /**
     * Used when the ad supplies a bitmap. The bitmap must be non-null, since its size is read
     * directly.
     */
    @Override
    public void showCoverBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.iv_ad_cover);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        // Only small squares keep their own size. A 100x100 bitmap is shown at 100 px, while
        // 100x120 or 200x200 fill the container.
        if (width == height && (width < 150 || height < 150)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Styles 9 to 17 keep the current ratio, and only style 15 adds padding and an icon frame.
        // Other styles take the bitmap's ratio: 1200x628 gives about 1.91, and a zero width gives
        // 0, which falls back to 1.6.
        if (this.adType >= 9 && this.adType <= 17) {
            if (this.adType == 15) {
                int verticalPadding = DisplayUtils.dp2px(getContext(), 4.0f);
                int horizontalPadding = DisplayUtils.dp2px(getContext(), 2.0f);
                imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                imageView.setBackgroundResource(R.drawable.ad_icon_frame);
            }
        } else {
            float f = (float) width / height;
            if (f == 0.0f) {
                this.ratioLayout.setRatio(1.6f);
            } else {
                this.ratioLayout.setRatio(f);
            }
        }
        Logger.info(StringCodec.decode(new byte[]{}, 194), StringCodec.decode(new byte[]{}, 3) + this.adType + StringDecoder.decode(new byte[]{}, 85) + this.ratioLayout.getRatio());
        // Style 15 skips loadCover and shows only the framed image. Other styles store a mutable
        // RGB_565 copy on the ad view, and loadCover adds the cover and mask beneath the
        // FIT_CENTER image added next. RGB_565 holds no alpha channel.
        if (this.adType != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            this.adView.setCoverBitmap(copy);
            loadCover(this.ratioLayout, copy);
        }
        // Children are drawn in the order they are added, so this image sits over the cover and
        // mask, and the action bar sits over everything.
        this.ratioLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams actionBarParams = new FrameLayout.LayoutParams(-2, -2);
        actionBarParams.gravity = 85;
        this.ratioLayout.addView(this.actionBar, actionBarParams);
        addAdContent(this.actionBar);
    }

    /**
     * Reads the default display's pixel size and sets displayMode to 0 (landscape) or 1
     * (portrait), passing the mode to the ratio layout. Only landscape changes params and installs
     * the pre-draw listener that fits the media view.
     */
    public final void adjustSize(AspectRatioLayout aspectRatioLayout, FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringCodec.decode(new byte[]{}, 111));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Only a width strictly greater than the height selects landscape, so a square screen
        // counts as portrait.
        if (this.screenWidth > this.screenHeight) {
            Logger.info(StringCodec.decode(new byte[]{}, 11), StringCodec.decode(new byte[]{}, 116));
            this.displayMode = 0;
            // In landscape the ratio layout takes the full height, and its width follows from the
            // ratio.
            ViewGroup.LayoutParams ratioParams = aspectRatioLayout.getLayoutParams();
            ratioParams.height = -1;
            aspectRatioLayout.setLayoutParams(ratioParams);
        } else {
            Logger.info(StringDecoder.decode(new byte[]{}, 147), StringCodec.decode(new byte[]{}, 248));
            this.displayMode = 1;
        }
        aspectRatioLayout.setOrientationMode(this.displayMode);
        if (this.displayMode == 0) {
            // The root wraps its width and fills the height, replacing the portrait defaults set
            // in buildContent.
            layoutParams.width = -2;
            layoutParams.height = -1;
            Logger.info(StringCodec.decode(new byte[]{}, 225), StringCodec.decode(new byte[]{}, 56));
            // Reset so the listener below gets its full count of passes.
            this.preDrawCount = 0;
            // Styles 2 and 5 let their text block wrap its width, so it does not stretch across
            // the landscape root.
            if (this.adType == 2 || this.adType == 5) {
                View findViewById = this.rootView.findViewById(R.id.ad_text_layout);
                if (findViewById != null) {
                    ViewGroup.LayoutParams layoutParams3 = findViewById.getLayoutParams();
                    layoutParams3.width = -2;
                    findViewById.setLayoutParams(layoutParams3);
                }
            }
            // once laid out, fits the ratio layout into the screen height and sizes the media view around it
            aspectRatioLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Unregistering happens only once the count exceeds 1, and the body below
                    // still runs on that pass.
                    if (AdSourceConfig.access$getPreDrawCount$p(AdSourceConfig.this) > 1) {
                        aspectRatioLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams mediaParams = AdSourceConfig.access$getMediaView$p(AdSourceConfig.this).getLayoutParams();
                    if (mediaParams != null) {
                        int paddingLeft = AdSourceConfig.access$getMediaView$p(AdSourceConfig.this).getPaddingLeft();
                        int paddingRight = AdSourceConfig.access$getMediaView$p(AdSourceConfig.this).getPaddingRight();
                        int contentWidth;
                        // Content width is the ratio layout's width plus the media view's
                        // horizontal padding. Styles 9 to 17 add a 10 dp margin on each side.
                        if (AdSourceConfig.access$getAdType$p(AdSourceConfig.this) >= 9 && AdSourceConfig.access$getAdType$p(AdSourceConfig.this) <= 17) {
                            contentWidth = aspectRatioLayout.getWidth() + paddingLeft + paddingRight + DisplayUtils.dp2px(AdSourceConfig.this.getContext(), 10.0f) * 2;
                        } else {
                            contentWidth = aspectRatioLayout.getWidth() + paddingLeft + paddingRight;
                        }
                        // The cap is 90% of the root's height, in integer math: a 1000 px tall
                        // root gives 900.
                        int maxWidth = AdSourceConfig.access$getRootView$p(AdSourceConfig.this).getHeight() * 9 / 10;
                        ViewGroup.LayoutParams ratioParams = aspectRatioLayout.getLayoutParams();
                        Logger.info(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 245) + contentWidth + StringCodec.decode(new byte[]{}, 21) + aspectRatioLayout.getHeight() + StringDecoder.decode(new byte[]{}, 226) + aspectRatioLayout.getRatio());
                        Logger.info(StringDecoder.decode(new byte[]{}, 162), StringCodec.decode(new byte[]{}, 42) + contentWidth + StringDecoder.decode(new byte[]{}, 113) + maxWidth);
                        // Narrower content is widened to exactly the cap, and the ratio is
                        // recomputed from the new width over the current height. With a 1000 px
                        // root, style 3, no padding and a height of 500, the width becomes 900 and
                        // the ratio 1.8.
                        if (contentWidth < maxWidth) {
                            if (AdSourceConfig.access$getAdType$p(AdSourceConfig.this) >= 9 && AdSourceConfig.access$getAdType$p(AdSourceConfig.this) <= 17) {
                                ratioParams.width = maxWidth - paddingLeft - paddingRight - DisplayUtils.dp2px(AdSourceConfig.this.getContext(), 10.0f) * 2;
                            } else {
                                ratioParams.width = maxWidth - paddingLeft - paddingRight;
                            }
                            Logger.info(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 202) + ratioParams.width);
                            aspectRatioLayout.setRatio((float) ratioParams.width / aspectRatioLayout.getHeight());
                            aspectRatioLayout.setLayoutParams(ratioParams);
                            contentWidth = maxWidth;
                        } else {
                            float actualRatio = (float) aspectRatioLayout.getWidth() / aspectRatioLayout.getHeight();
                            int paddedWidth;
                            int sideMargin;
                            int width;
                            // Otherwise, if the drawn ratio differs from the target by more than
                            // 1.0, the width is set to height times target and the target is
                            // cleared to 0. For example, target 1.6, drawn 3.0 and height 400 give
                            // a width of 640.
                            if (aspectRatioLayout.getRatio() != 0.0f && (actualRatio > aspectRatioLayout.getRatio() + 1.0f || actualRatio < aspectRatioLayout.getRatio() - 1.0f)) {
                                Log.d(StringCodec.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 0) + aspectRatioLayout.getRatio());
                                ratioParams.width = (int) (aspectRatioLayout.getHeight() * aspectRatioLayout.getRatio());
                                aspectRatioLayout.setRatio(0.0f);
                                aspectRatioLayout.setLayoutParams(ratioParams);
                                if (AdSourceConfig.access$getAdType$p(AdSourceConfig.this) < 9 || AdSourceConfig.access$getAdType$p(AdSourceConfig.this) > 17) {
                                    width = ratioParams.width;
                                    contentWidth = width + paddingLeft + paddingRight;
                                } else {
                                    paddedWidth = ratioParams.width + paddingLeft + paddingRight;
                                    sideMargin = DisplayUtils.dp2px(AdSourceConfig.this.getContext(), 10.0f);
                                    contentWidth = paddedWidth + sideMargin * 2;
                                }
                            } else if (aspectRatioLayout.getRatio() == 0.0) {
                                Log.d(StringDecoder.decode(new byte[]{}, 171), StringCodec.decode(new byte[]{}, 60) + aspectRatioLayout.getRatio());
                                ratioParams.width = (int) (aspectRatioLayout.getHeight() * 1.6);
                                aspectRatioLayout.setRatio(1.6f);
                                aspectRatioLayout.setLayoutParams(ratioParams);
                                Log.d(StringCodec.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 82) + ratioParams.width + StringCodec.decode(new byte[]{}, 187) + ratioParams.height);
                                if (AdSourceConfig.access$getAdType$p(AdSourceConfig.this) < 9 || AdSourceConfig.access$getAdType$p(AdSourceConfig.this) > 17) {
                                    width = ratioParams.width;
                                    contentWidth = width + paddingLeft + paddingRight;
                                } else {
                                    paddedWidth = ratioParams.width + paddingLeft + paddingRight;
                                    sideMargin = DisplayUtils.dp2px(AdSourceConfig.this.getContext(), 10.0f);
                                    contentWidth = paddedWidth + sideMargin * 2;
                                }
                            } else if (aspectRatioLayout.getRatio() != 0.0) {
                                if (aspectRatioLayout.getRatio() == 0.0) {
                                    Logger.warn(StringDecoder.decode(new byte[]{}, 125), StringCodec.decode(new byte[]{}, 128) + aspectRatioLayout.getRatio());
                                    ratioParams.width = (int) (aspectRatioLayout.getHeight() * 1.6);
                                    aspectRatioLayout.setRatio(1.6f);
                                    aspectRatioLayout.setLayoutParams(ratioParams);
                                    Logger.warn(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 134) + ratioParams.width + StringDecoder.decode(new byte[]{}, 118) + ratioParams.height);
                                    if (AdSourceConfig.access$getAdType$p(AdSourceConfig.this) < 9 || AdSourceConfig.access$getAdType$p(AdSourceConfig.this) > 17) {
                                        width = ratioParams.width;
                                        contentWidth = width + paddingLeft + paddingRight;
                                    } else {
                                        contentWidth = ratioParams.width + paddingLeft + paddingRight + DisplayUtils.dp2px(AdSourceConfig.this.getContext(), 10.0f) * 2;
                                    }
                                }
                            } else {
                                Logger.warn(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 52) + aspectRatioLayout.getRatio());
                                ratioParams.width = (int) (aspectRatioLayout.getHeight() * 1.6);
                                aspectRatioLayout.setRatio(1.6f);
                                aspectRatioLayout.setLayoutParams(ratioParams);
                                Logger.warn(StringCodec.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 75) + ratioParams.width + StringDecoder.decode(new byte[]{}, 82) + ratioParams.height);
                                if (AdSourceConfig.access$getAdType$p(AdSourceConfig.this) < 9 || AdSourceConfig.access$getAdType$p(AdSourceConfig.this) > 17) {
                                    width = ratioParams.width;
                                    contentWidth = width + paddingLeft + paddingRight;
                                } else {
                                    paddedWidth = ratioParams.width + paddingLeft + paddingRight;
                                    sideMargin = DisplayUtils.dp2px(AdSourceConfig.this.getContext(), 10.0f);
                                    contentWidth = paddedWidth + sideMargin * 2;
                                }
                            }
                        }
                        // The media view takes the computed content width at full height, so it
                        // wraps the ratio layout plus padding and margins.
                        mediaParams.width = contentWidth;
                        mediaParams.height = -1;
                        AdSourceConfig.access$getMediaView$p(AdSourceConfig.this).setLayoutParams(mediaParams);
                    }
                    // Returning false cancels this draw pass, so the new params go through layout
                    // before a frame is shown.
                    AdSourceConfig.incrementPreDrawCount(AdSourceConfig.this);
                    return false;
                }
            });
        }
    }

    /**
     * After the base load, repeats the close-button reveal and the animation from buildContent.
     * When both run, the reveal is scheduled twice and pulseAnimator refers to whichever animation
     * started last.
     */
    @Override
    public void loadAd(WebViewHost webViewHost, String slotId) {
        super.loadAd(webViewHost, slotId);
        int timeout = getTimeout(this.request);
        if (timeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdSourceConfig.access$getFrameContainer$p(AdSourceConfig.this) != null) {
                        AdSourceConfig.access$getFrameContainer$p(AdSourceConfig.this).setVisibility(0);
                    }
                }
            }, timeout);
        } else {
            if (this.frameContainer != null) {
                this.frameContainer.setVisibility(0);
            }
        }
        if (this.adType == 15) {
            (this.pulseAnimator = ObjectAnimator.ofFloat(this.rootView.findViewById(R.id.ad_container), StringDecoder.decode(new byte[]{}, 97), new float[]{this.screenHeight, 0.0f})).setDuration(500L);
            this.pulseAnimator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.ctaView, StringCodec.decode(new byte[]{}, 177), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.ctaView, StringDecoder.decode(new byte[]{}, 219), new float[]{1.0f, 0.8f, 1.0f});
            ofFloat.setRepeatCount(-1);
            ofFloat2.setRepeatCount(-1);
            animatorSet.setDuration(1000L);
            animatorSet.play(ofFloat).with(ofFloat2);
            this.pulseAnimator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Sets the close button's square size by style: 11 dp for 19, 15 dp for 20 and 23, 20 dp for
     * 21 and 10 dp for 22. Other styles keep the layout's size.
     */
    public final void adjustButton() {
        int size = 0;
        if (this.adType == 19) {
            size = DisplayUtils.dp2px(getContext(), 11.0f);
            Logger.info(StringCodec.decode(new byte[]{}, 219), StringCodec.decode(new byte[]{}, 91));
        } else if (this.adType == 20 || this.adType == 23) {
            size = DisplayUtils.dp2px(getContext(), 15.0f);
            Logger.info(StringDecoder.decode(new byte[]{}, 42), StringCodec.decode(new byte[]{}, 242));
        } else if (this.adType == 21) {
            size = DisplayUtils.dp2px(getContext(), 20.0f);
            Logger.info(StringCodec.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 64));
        } else if (this.adType == 22) {
            size = DisplayUtils.dp2px(getContext(), 10.0f);
            Logger.info(StringDecoder.decode(new byte[]{}, 244), StringCodec.decode(new byte[]{}, 105));
        } else {
            Logger.info(StringDecoder.decode(new byte[]{}, 213), StringCodec.decode(new byte[]{}, 126));
        }
        // Size changes happen only when a size was chosen. A decoded variant also sets the frame's
        // gravity to 5 (RIGHT); this cast requires a LinearLayout parent, and a failure is caught
        // and printed.
        if (size > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = this.closeButton.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                this.closeButton.setLayoutParams(layoutParams);
                String variant = this.request.getVariant().toLowerCase();
                if (!TextUtils.isEmpty(variant) && StringDecoder.decode(new byte[]{}, 175).equals(variant)) {
                    if (this.frameContainer != null) {
                        ((LinearLayout.LayoutParams) this.frameContainer.getLayoutParams()).gravity = 5;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.frameContainer != null) {
            // INVISIBLE keeps the close frame's space in the layout, so revealing it later does
            // not shift other views.
            this.frameContainer.setVisibility(4);
        }
    }

    /**
     * Returns the builder set by buildContent, or creates one with the same ids and stores it, so
     * repeated calls share one builder.
     */
    public AdLayoutHolder.Builder getLayoutBuilder() {
        AdLayoutHolder.Builder existing = this.layoutBuilder;
        if (existing != null) {
            return existing;
        }
        AdLayoutHolder.Builder builder = new AdLayoutHolder.Builder(this.rootView);
        builder.setRightMargin(R.id.ad_media_layout);
        builder.setBottomMargin(R.id.ad_source_row);
        builder.setTopMargin(R.id.tv_ad_cta);
        builder.setTitleId(R.id.title_text);
        builder.addClickViewId(R.id.tv_ad_desc);
        this.layoutBuilder = builder;
        return builder;
    }

    public String getSlotKey() {
        return StringCodec.decode(new byte[]{}, 17);
    }

    /**
     * Pushes the ratio layout 44 dp further down, adding to its current margin, so two calls add
     * 88 dp. The media area then wraps its height with no weight, and the info area fills the
     * height.
     */
    public final void adjustRatioView(AspectRatioLayout aspectRatioLayout) {
        RelativeLayout.LayoutParams ratioParams = (RelativeLayout.LayoutParams) aspectRatioLayout.getLayoutParams();
        ratioParams.topMargin = DisplayUtils.dp2px(getContext(), 44.0f) + ratioParams.topMargin;
        aspectRatioLayout.setLayoutParams(ratioParams);
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.ad_media_area);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams4.height = -2;
        layoutParams4.weight = 0.0f;
        relativeLayout.setLayoutParams(layoutParams4);
        RelativeLayout relativeLayout2 = (RelativeLayout) this.rootView.findViewById(R.id.ad_info_area);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
        layoutParams6.height = -1;
        relativeLayout2.setLayoutParams(layoutParams6);
    }

    /**
     * Returns the clickViews list itself, the same one buildContent adds the media, ratio, top-bar
     * and call-to-action views to.
     */
    public List<View> getChildViews() {
        return this.clickViews;
    }

    /**
     * Also reached from the close button when no message view keeps the overlay.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    /**
     * Consulted on close with the current request: a result of 1 keeps the overlay, and any other
     * value recycles it.
     */
    public interface NativeMessageView {
        int resolve(AdRequest request);
    }
}
