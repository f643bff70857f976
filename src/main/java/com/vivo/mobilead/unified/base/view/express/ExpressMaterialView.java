/*
 * Builds an express ad card whose main body is one image material. initContentView stacks a title,
 * optional extra info and tags, an action row and a fixed-size material container inside
 * contentLayout, then ends by calling loadImage with the ad's first image URL. The bitmap arrives
 * in onImageLoaded, which shows it in imageView and puts a blurred, downscaled copy at the bottom
 * of materialContainer. A null or recycled bitmap reports the material as not loaded; a successful
 * or failed blur both report it as loaded. The container width and height methods size both the
 * layout and the blur source, so the background matches the container.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtil;

import strguard.codec.codec.runtime.runtime.StringDecoder;

public class ExpressMaterialView extends ExpressBaseView {
    /**
     * Assigned in initContentView only when the ad type code is not 4; for type 4 it stays null
     * and onImageLoaded skips showing the bitmap directly.
     */
    private ImageView imageView;

    public ExpressMaterialView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bm) {
        // A missing or recycled bitmap cannot be drawn or scaled, so the material is reported as
        // failed and no blur is attempted.
        if (bm == null || bm.isRecycled()) {
            notifyMaterialLoaded(false);
            return;
        }

        if (imageView != null) {
            imageView.setImageBitmap(bm);
            // The ad tag view receives the same bitmap, but only when an image view exists.
            if (adTagView != null) {
                adTagView.setImageBitmap(bm);
            }
        }

        // The blur source is one third of the container in each dimension, by integer division; a
        // 1000x562 px container gives a 333x187 bitmap, which CENTER_CROP later stretches back
        // over the whole container.
        int targetWidth = getMaterialContainerWidth() / 3;
        int targetHeight = getMaterialContainerHeight() / 3;
        Bitmap finalBm = ImageUtil.scale(bm, targetWidth, targetHeight);
        ImageUtil.blur(finalBm, 3, 50, new ImageUtil.BlurCallback() {
            @Override
            public void onBlurred(Bitmap bm) {
                if (materialContainer != null) {
                    //模糊背景放在最底层
                    ImageView bgView = new ImageView(getContext());
                    bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bgView.setImageBitmap(bm);
                    // Index 0 puts the blurred view beneath every child already added to the
                    // container, so it never covers the image, tag or logo.
                    materialContainer.addView(bgView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                notifyMaterialLoaded(true);
            }

            @Override
            public void onFailed() {
                // The blurred background is optional, so a failed blur still counts as a loaded
                // material.
                notifyMaterialLoaded(true);
            }
        });
    }

    @Override
    public void initContentView(AdItem adItem, AdParams adParams) {
        // Falls back to an empty source string when adParams is null; the bind calls below repeat
        // the same guard.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();

        TextView titleView = createTextView(2, adItem);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 5 dp gap scales with scaleRatio; a ratio of 1.2 gives 6 dp before conversion to
        // pixels.
        titleParams.setMargins(0, 0, 0, DensityUtils.dp2px(getContext(), 5 * scaleRatio));
        contentLayout.addView(titleView, titleParams);

        // The extra info row is added only for ad data that passes the validity check.
        if (AdDataChecker.isAdDataValid(adItem)) {
            LinearLayout.LayoutParams txtSecsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addExtraInfoView(adItem, sourceAppend, txtSecsParams);
        }

        // The tag row needs both the show flag and a non-null tag list, and it is fixed at 16 dp
        // high.
        if (adItem.isShowTag() && adItem.getTags() != null) {
            LinearLayout tagLinearLayout = createTagLayout(adItem.getTags());
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 16.0f));
            contentLayout.addView(tagLinearLayout, tagParams);
        }

        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.sp2px(getContext(), 26.0f));
        bottomParams.setMargins(0, DensityUtils.dp2px(getContext(), 5 * scaleRatio), 0, 0);
        contentLayout.addView(createActionView(adItem, adParams, true), bottomParams);

        // The container must exist before the type branches below, because they add children,
        // click areas and listeners to it.
        materialContainer = createMaterialContainer();

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        containerParams.topMargin = DensityUtils.dp2px(getContext(), scaleRatio * 8);
        contentLayout.addView(materialContainer, containerParams);

        // Ad type code 4 gets the tag-and-close overlay with click area 5 and view tag 7. Every
        // other type gets a full-size image view with click area 1 and view tag 8.
        if (AdInfoUtils.getAdTypeCode(adItem) == 4) {
            AdTagCloseLayout adTagAndClose = adTagCloseLayout = createAdTagCloseLayout();
            materialContainer.addView(adTagAndClose, new LinearLayout.LayoutParams(adTagAndClose.getLayoutParams()));
            adTagCloseLayout.bind(adItem, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.decode(new byte[]{66}, 118));
            materialContainer.setClickArea(5);
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            materialContainer.setTag(7);

            if (adItem.getAdConfig() != null && adItem.getAdConfig().isShowAdTag()) {//显示广告标识
                AdWidgetView unifiedAdTag = adTagView = createAdTagView(adItem);
                unifiedAdTag.setTag(7);
                // 0x66333333 is ARGB: alpha 0x66 (102 of 255, about 40 percent) over dark grey
                // 0x333333.
                unifiedAdTag.setImageDrawable(new ColorDrawable(0x66333333));
                adTagCloseLayout.addAdTag(unifiedAdTag);
            }
        } else {
            ImageView imageView = this.imageView = createImageView();
            materialContainer.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            materialContainer.setClickArea(1);
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            materialContainer.setTag(8);

            if (adItem.getAdConfig() != null && adItem.getAdConfig().isShowAdTag()) {
                //素材广告的标识直接显示在图片上
                AdWidgetView unifiedAdTag = adTagView = createAdTagView(adItem);//广告标识
                materialContainer.addView(unifiedAdTag);
            }
        }

        // The logo is kept in the logoView field and added to the container only when
        // createLogoView returns a view.
        View logoView = this.logoView = createLogoView(adItem);
        if (logoView != null) {
            RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            logoViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            materialContainer.addView(logoView);
        }

        if (AdInfoUtils.getAdTypeCode(adItem) == 4) {
            AdTagCloseLayout adTagAndClose = adTagCloseLayout = createAdTagCloseLayout();
            materialContainer.addView(adTagAndClose, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adTagCloseLayout.bind(adItem, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.decode(new byte[]{126}, 74));
        } else {
            ImageView imageView = this.imageView = createImageView();
            materialContainer.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // This must stay last: the loaded bitmap comes back through onImageLoaded, which relies on
        // imageView, adTagView and materialContainer having been set above.
        loadImage(AdInfoUtils.getFirstImageUrl(adItem));
    }

    @Override
    public int getMaterialContainerHeight() {
        // The height is 187.5 dp times scaleRatio, and the width below is 333.33 dp times
        // scaleRatio. That gives a 333.33 / 187.5 ≈ 1.778 (16:9) container at any ratio.
        return DensityUtils.dp2px(getContext(), q_scale(187.5f));
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dp2px(getContext(), q_scale(333.33f));
    }

    private float q_scale(float value) {
        return scaleRatio * value;
    }

    @Override
    public int[] getMinSize() {
        // These fixed values do not change with scaleRatio.
        return new int[]{240, 210};
    }
}
