/*
 * Draws a horizontal row of star images for a rating value. init loads three bitmaps (empty, full,
 * half), takes the default star size from the empty bitmap and builds five stars straight away.
 * setRating clamps the value and rebuilds the row. setStarSize only changes the size used by
 * measurement and by stars built later. onMeasure reports a size computed from star size, count
 * and spacing rather than from the child views.
 */
package com.vivo.ad.info.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import protect.strings.util.codec.impl.StringDecoder;

/**
 * 星星
 */
public class RatingView extends LinearLayout {

    private Bitmap starEmpty;

    private Bitmap starFull;

    private Bitmap starHalf;

    private int starCount;

    private float rating;

    private int starWidth;

    private int starHeight;

    private boolean firstNoMargin = false;

    private int spacing;

    public RatingView(Context context) {
        this(context,null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(LinearLayout.HORIZONTAL);

        starEmpty = BitmapUtils.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 111));
        starFull = BitmapUtils.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 233));
        starHalf = BitmapUtils.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 145));

        // The empty star's bitmap pixel size is the star size until setStarSize replaces it.
        starWidth = starEmpty.getWidth();
        starHeight = starEmpty.getHeight();

        starCount = 5;
        rating = 5;

        // A gap of 3 dp converted to pixels, used as the left margin of the stars.
        spacing = DensityUtils.dp2px(context, 3.0F);

        // Stars are built here with rating 5, so a new view shows five full stars before setRating
        // is called.
        addStars(getContext());
    }

    /**
     * Sizes are given in dp; a zero or negative value in either argument leaves both sizes
     * unchanged, though a layout pass is still requested.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            starWidth = DensityUtils.dp2px(getContext(), width);
            starHeight = DensityUtils.dp2px(getContext(), height);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the stars plus the gaps between them plus 10 px; for example 5 stars of 30 px
        // with 9 px spacing give 150 + 36 + 10 = 196.
        int width = starWidth * starCount + (starCount - 1) * spacing + 10;
        int height = starHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * 第一个星星无左边margin
     * @param noMargin 不需要margin-left: true
     */
    public void setFirstNoMargin(boolean noMargin) {
        // Only read when the stars are rebuilt, so set it before setRating for it to take effect.
        firstNoMargin = noMargin;
    }

    /**
     * Values above starCount become starCount and values below 4 become 4, so 3.2 is shown as 4,
     * which draws four full stars and one empty.
     */
    public void setRating(float ratingF) {
        if (ratingF > starCount) {
            this.rating = starCount;
        } else if (ratingF < 4) {
            this.rating = 4;
        } else {
            this.rating = ratingF;
        }
        // Old stars are removed before rebuilding so the row never grows past starCount images.
        removeAllViews();
        addStars(getContext());
    }

    private void addStars(Context context) {
        int maxRating = starCount;
        for (int j = 0; j < maxRating; j++) {
            ImageView imageView = new ImageView(context);
            LayoutParams layParams = new LayoutParams(starWidth, starHeight);
            // Every star gets the left gap except the first one when firstNoMargin is set.
            if (!firstNoMargin || j > 0) {
                layParams.leftMargin = spacing;
            }

            // Chooses each star from the part of the rating past index j: below 0.3 gives empty,
            // 0.3 to 0.7 gives half, and more gives full; for 4.5, stars 0 to 3 are full and star
            // 4 is half.
            if (rating > j + 1) {
                imageView.setImageBitmap(starFull);
            } else if (rating < j + 0.3f) {
                imageView.setImageBitmap(starEmpty);
            } else if (rating >= j + 0.3f && rating <= j + 0.7f) {
                imageView.setImageBitmap(starHalf);
            } else {
                imageView.setImageBitmap(starFull);
            }
            addView(imageView, layParams);
        }
    }
}
