/*
 * Builds a banner ad overlay pinned to the bottom of its parent. initViews inflates the layout,
 * finds the child views, sizes the media area, fills the texts from adPresenter with fallback text
 * and registers the views that count as clicks. addContent or showCover then fills mediaView: a
 * background from setupBackground first, the content on top, then buttonRow handed to
 * addAdContent. initViews must run before either of them, because mediaView and buttonRow are only
 * assigned there. release frees the one bitmap kept in cachedBitmap.
 */
package ad.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;
import com.yh.yqmmj.vivo.R;


import app.ad.view.AdLayoutHolder;
import app.ad.view.AdView;
import app.ad.view.core.OverlayConfig;
import app.ad.core.view.base.OverlaySlot;
import gamesdk.platform.base.util.display.DensityUtil;
import app.cache.common.base.image.ImageCache.ImageCallback;
import app.log.Logger;
import app.protect.strings.codec.impl.StringDecoder;
import app.protect.strings.codec.impl.TextDecoder;

public class BannerView extends OverlaySlot {
    public com.widget.AspectRatioLayout mediaView;
    public LinearLayout buttonRow;
    /**
     * Used as a dp value for both the overlay height and the media width: at a density of 2 it
     * gives a height of 200 px and a media width of 355 px.
     */
    public static int baseWidth = 100;
    public android.view.ViewGroup bannerLayout;
    public android.graphics.Bitmap cachedBitmap;
    public android.widget.TextView titleView;
    public android.widget.RelativeLayout container;

    static {
        StringDecoder.decode(new byte[]{}, 57);
    }

    public BannerView(@NonNull Context context, OverlayConfig config) {
        super(context, config);

    }
    @Override
    public void initViews() {
        // Inflating with a null root drops the XML root's layout params, so the params below
        // decide how the banner sits: full width, content height, at the bottom.
        bannerLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.ad_banner, null);

        android.widget.FrameLayout.LayoutParams contentParams = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
        );
        contentParams.gravity = Gravity.BOTTOM;
        addView(bannerLayout, contentParams);

        container = (RelativeLayout) findViewById(R.id.ad_container);
        titleView = (TextView) findViewById(R.id.tv_ad_cta);
        mediaView = (com.widget.AspectRatioLayout) findViewById(R.id.ad_media_layout);
        
        android.widget.ImageView closeBtn = findViewById(R.id.ad_close);
        
        // The source row is made in code and carries the ad_source_row id, so that id exists under
        // container before the builder below refers to it. It is aligned to the container's
        // bottom-right corner.
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.ad_source_row);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(buttonRow, buttonParams);

        // Hands the child view ids to a builder for bannerLayout and stores the builder in the
        // inherited layoutBuilder field. The setter names state what each id is used for.
        AdLayoutHolder.Builder layoutHolder = new AdLayoutHolder.Builder(bannerLayout);
        layoutHolder.setTopMargin(R.id.tv_ad_cta);
        layoutHolder.setRightMargin(R.id.ad_media_layout);
        layoutHolder.setBottomMargin(R.id.ad_source_row);
        layoutHolder.setGravity(R.id.title_text);
        layoutHolder.setWidth(R.id.tv_ad_desc);
         this.layoutBuilder = layoutHolder;
        android.view.ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Gives the media area a 16:9 width for the base height. The multiply comes before the
        // divide so integer division cuts less: 200 * 16 / 9 = 355, while 200 / 9 * 16 would give
        // 352.
        layoutParams.width =  DensityUtil.dpToPx(getContext(), baseWidth) * 16 / 9;
        mediaView.setLayoutParams(layoutParams);

        android.widget.TextView textView = (android.widget.TextView) findViewById(R.id.title_text);
        android.widget.TextView textView1 = (android.widget.TextView) findViewById(R.id.tv_ad_desc);

        // These views are the ones counted as ad clicks; the description view is left out.
        clickViews.add(container);
        clickViews.add(mediaView);
        clickViews.add(titleView);
        clickViews.add(textView);

        String videoUrl = null;
        if (!TextUtils.isEmpty(adPresenter.getVideoUrl())) {
            videoUrl = adPresenter.getVideoUrl();
        }
        // The description line shows the presenter's video URL. When there is none it is made
        // INVISIBLE, so it still takes its space in the layout.
        if (!TextUtils.isEmpty(videoUrl)) {
            textView1.setText(videoUrl);
        } else {
            // 无内容时隐藏
            textView1.setVisibility(android.view.View.INVISIBLE);
        }

        String imageText = adPresenter.getTitle();
        if (!TextUtils.isEmpty(imageText)) {
            String videoNumber = imageText;
            titleView.setText(videoNumber);
        } else {
            // An empty title falls back to fixed decoded text, so the CTA view never stays blank.
            titleView.setText(TextDecoder.decode(new byte[]{}, 215));
        }

        String driveNumber = null;
        // title_text shows the ad id, or fixed decoded text when the id is empty.
        if (!TextUtils.isEmpty(adPresenter.getAdId())) {
            driveNumber = adPresenter.getAdId();
        } else {
            driveNumber = TextDecoder.decode(new byte[]{}, 163);
        }

        textView.setText(driveNumber);

        // Setting any click listener makes the root clickable, so taps on the overlay stop here
        // and don't reach views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
             
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button tears the overlay down through release, which also recycles
                // cachedBitmap.
                release();
            }
        });
        
        setTitleView(titleView);
    }

    /**
     * Fills frame with a background in one of three ways. A given bitmap is shown at once under a
     * mask. With no bitmap but a text from getFirstNonEmptyText, an empty image and the mask are
     * added now and the image is loaded later. With neither, frame gets a plain colour.
     */
    public final void setupBackground(final android.widget.FrameLayout frame,
            android.graphics.Bitmap bitmap) {
        if (bitmap != null) {
            ImageView backImg = createImageView(getContext(), bitmap);
            android.widget.FrameLayout.LayoutParams backParams = new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            // The image is added before the mask so the mask draws on top of it.
            frame.addView(backImg, backParams);

            ImageView maskImg = new ImageView(getContext());
            maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImg.setImageResource(R.drawable.ad_cover_mask);
            android.widget.FrameLayout.LayoutParams maskParams = new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            frame.addView(maskImg, maskParams);
        } else {
            String imageUrl = getFirstNonEmptyText();
            if (!TextUtils.isEmpty(imageUrl)) {

                // The image view and mask are added before the load starts, so the layering is
                // fixed. The bitmap fills the image later, from the callback.
                final ImageView backImg = createImageView(getContext(), null);
                android.widget.FrameLayout.LayoutParams backParams = new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
                frame.addView(backImg, backParams);

                ImageView maskImg = new ImageView(getContext());
                maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImg.setImageResource(R.drawable.ad_cover_mask);
                android.widget.FrameLayout.LayoutParams maskParams = new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
                frame.addView(maskImg, maskParams);
                loadImage(imageUrl, new ImageCallback() {
                    @Override
                    public void onLoaded(String url, android.graphics.Bitmap bitmap) {
                       // 检查 loader 是否有效
                        if (loader == null) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 108),
                                    TextDecoder.decode(new byte[]{}, 160));
                            return;
                        }
                        
                        // A load that returns no bitmap is handled like a failure: frame gets a
                        // solid colour behind the empty image.
                        if (bitmap == null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 137),
                                    TextDecoder.decode(new byte[]{}, 65));
                            frame.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 191)));

                            return;
                        }

                        Logger.info(StringDecoder.decode(new byte[]{}, 95),
                                StringDecoder.decode(new byte[]{}, 155));
                        // Kept in cachedBitmap so that release can recycle it.
                        cachedBitmap = bitmap;
                        backImg.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        // 检查 loader 是否有效

                        if (loader == null) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 253),
                                    StringDecoder.decode(new byte[]{}, 138));
                            return;
                        }
                        Logger.info(StringDecoder.decode(new byte[]{}, 41),
                                TextDecoder.decode(new byte[]{}, 60) + error);
                        frame.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 74)));
                    }
                });
            } else {
                frame.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 45)));
            }
        }
        // Logs on every path, including the asynchronous one, where the load may still be running.
        Logger.info(TextDecoder.decode(new byte[]{}, 122),
                TextDecoder.decode(new byte[]{}, 247));
    }

    @Override
    public void addContent(android.view.View contentView) {
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);


        // The cover may be null; setupBackground then falls back to the URL or the colour path.
        android.graphics.Bitmap bitmap = adPresenter.getCoverBitmap();
        // The background goes in first, so contentView, added after it, draws on top in the
        // FrameLayout.
        setupBackground(mediaView, bitmap);

        mediaView.addView(contentView, params);
        addAdContent(buttonRow);
    }

    @Override
    public boolean applyScreenSize() {
        // Fixes the overlay height at baseWidth dp, for example 200 px at a density of 2. Returns
        // true on every call.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(), baseWidth));

        // 应用布局参数
        setLayoutParams(params);

        return true;
    }

    /**
     * bitmap must not be null, since its size is read at once.
     */
    @Override
    public void showCover(android.graphics.Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.iv_ad_cover);

        // 获取实际像素宽度和高度
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // 正方形且边长小于 150 像素时使用原始尺寸
        boolean isRoughlySquare = width == height;

        // Only equal sides below 150 px keep their own size; since width == height, one test would
        // do. For example, a 120x120 bitmap stays 120x120, while 120x200 fills the area and is fit
        // to the centre.
        if (isRoughlySquare && (width < 150.0F || height < 150.0F)) {
            layoutParams.width = width;
            layoutParams.height = height;

        }
        // The background gets an RGB_565 copy, and that copy is what release recycles. The
        // original stays in imageView.
        cachedBitmap = bitmap.copy(android.graphics.Bitmap.Config.RGB_565, true);
        setupBackground(mediaView, cachedBitmap);
        mediaView.addView(imageView, layoutParams);
        addAdContent(buttonRow);
    }

    @Override
    public void startShake(AdView data, String url) {
        super.startShake(data, url);

        AnimatorSet animatorSet = new AnimatorSet();
        // Thirteen keyframes swing the value to +15 and -15 three times and end at 0. With the
        // 1000 ms set duration, one run takes a second, and INFINITE repeats it.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(
                titleView,
                StringDecoder.decode(new byte[]{}, 221),
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(shakeAnimator);
        // Stored in the inherited animatorSet field, for code outside this file.
        this.animatorSet = animatorSet;
        animatorSet.start();

    }

    @Override
    public void setTitleView(android.widget.TextView textView) {
        // Passes a new, empty AdItem to adPresenter; the given TextView is not used.
        AdView.AdItem rootView = new AdView.AdItem() {
        };
        adPresenter.setAdItem(rootView);
    }

    @Override
    public String getSlotName() {
        return StringDecoder.decode(new byte[]{}, 107);
    }
    
    @Override
    public void release() {
        // Runs the inherited teardown first, then recycles cachedBitmap if it is still live and
        // clears the field, so a second call does nothing.
        super.release();

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
