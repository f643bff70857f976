/*
 * Builds one feed list cell, an icon, a single-line title and a call-to-action button stacked
 * vertically and centred horizontally, and fills it from an AdItem. Taps on the cell itself, on
 * the icon and on the button all go to one ItemClickListener, together with the position given at
 * construction. The cell's own tap reports coordinates that onTouchEvent saved from the last
 * ACTION_UP, so those values must be stored before the click callback runs. Images come either
 * from the bitmap cache or, for some URLs, from an asynchronous loader whose result is posted back
 * to this view.
 */
package com.vivo.mobilead.unified.base.view.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.info.view.AdBackgroundFactory;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.unified.base.view.AdCtaButton;
import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ItemClickListener;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import util.text.text.codec.codec.StringDecoder;
import util.text.text.codec.codec.StringDecoder2;

/**
 * 列表广告ItemView
 */
public class AdItemView extends LinearLayout {
    private TextView titleView;
    private AdIconView adImageView;
    /**
     * Position reported to the listener; it is set only in the constructor, and bindData does not
     * change it.
     */
    private int position;
    private AdCtaButton actionButton;
    private boolean landscape;
    /**
     * Local and screen coordinates of the last ACTION_UP, kept as floats and cut to int when the
     * cell's own click handler reports them.
     */
    private float touchX;
    private float touchY;
    private float rawTouchX;
    private float rawTouchY;
    /**
     * Receiver of clicks from the cell, the icon and the button; while it is null, all three kinds
     * of click are dropped.
     */
    private ItemClickListener clickListener;
    /**
     * Delegates to the two-argument constructor, which builds the children, and only then stores
     * the position; the click handlers read the field when a click happens, so they see the stored
     * value.
     */
    public AdItemView(Context context, int position) {
        this(context, null);
        this.position = position;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Value 1 is MotionEvent.ACTION_UP; the coordinates are saved before super.onTouchEvent,
        // which is where a tap's click is performed, so the click handler reads this gesture's
        // values.
        if (ev.getAction() == 1) {
            touchX = ev.getX();
            touchY = ev.getY();
            rawTouchX = ev.getRawX();
            rawTouchY = ev.getRawY();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; the handlers built in initViews read the field at click time,
     * so a later call still takes effect.
     */
    public void setOnADWidgetItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    private void initViews(Context context) {
        // The flag is true when DensityUtils reports ORIENTATION_PORTRAIT; it selects the 58.3dp
        // icon and 8dp button margin, otherwise 48.6dp and 6dp.
        landscape = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Forwards the stored ACTION_UP coordinates, screen values first, with
                    // finalPrivacy false and no ClickInfo.
                    clickListener.onItemClick(v, position, (int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false, null);
                }
            }
        };
        setOnClickListener(onClickListener);
        adImageView = new AdIconView(context, DensityUtils.dpToPx(context, 13));
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int adImageWidth;
        if (landscape) {
            adImageWidth = DensityUtils.dpToPx(context, 58.3f);
        } else {
            adImageWidth = DensityUtils.dpToPx(context, 48.6f);
        }
        // Square icon: the same pixel size is used for width and height.
        LayoutParams imageParams = new LinearLayout.LayoutParams(adImageWidth, adImageWidth);
        adImageView.setOnADWidgetClickListener(new AdAWClickListener() {
            @Override
            public void onWidgetClick(View view, int downX, int downY, int rawX, int rawY, boolean finalPrivacy, ClickInfo clickInfo) {
                if (clickListener != null) {
                    // Icon and button clicks pass on the coordinates, privacy flag and ClickInfo
                    // from the child widget unchanged, adding only this cell's position.
                    clickListener.onItemClick(view, position, downX, downY, rawX, rawY, finalPrivacy, clickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Title is limited to one line and at most five ems wide, with an ellipsis at the end when
        // the text is longer.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 80)));
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.topMargin = DensityUtils.dpToPx(context, 6);
        actionButton = new AdCtaButton(context);
        actionButton.setBackground(AdBackgroundFactory.createBackground(context, 12f, StringDecoder.pageConfig(new byte[]{}, 226)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 235)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams acBtnParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 67), DensityUtils.dpToPx(context, 24));
        // This margin is overwritten by the orientation branch below, which sets the final value.
        acBtnParams.topMargin = DensityUtils.dpToPx(context, 6);
        if (landscape) {
            acBtnParams.topMargin = DensityUtils.dpToPx(context, 8f);
        } else {
            acBtnParams.topMargin = DensityUtils.dpToPx(context, 6f);
        }
        actionButton.setOnADWidgetClickListener(new AdAWClickListener() {
            @Override
            public void onWidgetClick(View view, int downX, int downY, int rawX, int rawY, boolean finalPrivacy, ClickInfo clickInfo) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position, downX, downY, rawX, rawY, finalPrivacy, clickInfo);
                }
            }
        });
        // Children are added in display order, top to bottom: icon, title, button.
        addView(adImageView, imageParams);
        addView(titleView, titleParams);
        addView(actionButton, acBtnParams);

    }

    public AdItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends up here, so orientation, gravity and the child views are set up
        // once, whichever constructor is called.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }


    /**
     * A null item returns at once and leaves the cell showing its previous content. Otherwise a
     * URL suffix check picks the image path; a cache miss or a failed async load falls back to a
     * bitmap that BitmapUtils decodes from a fixed string.
     */
    public void bindData(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        String downloadUrl = AdDisplayUtils.getDownloadUrl(adItem);
        // The title text comes from getActionUrl and the button text from getActionLabel.
        String title = AdDisplayUtils.getActionUrl(adItem);
        String actionLabel = AdDisplayUtils.getActionLabel(getContext(), adItem);
        // URLs with this suffix are loaded as raw data instead of from the bitmap cache
        boolean needsAsyncLoad = !TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(StringDecoder2.decodeBytes(new byte[]{}, 182));
        if (!needsAsyncLoad) {
            Bitmap bitmap = ImageCache.getInstance().getBitmap(downloadUrl);
            // On a cache miss the fallback bitmap is decoded and shown in place of the ad image.
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeBitmap(getContext(), StringDecoder.pageConfig(new byte[]{}, 13));
                adImageView.setImageBitmap(bitmap);
            } else {
                adImageView.setImageBitmap(bitmap);
            }
        } else {
            // Both the success and the failure result are posted to this view's message queue, so
            // the image view is changed only on the UI thread, inside a SafeRunnable.
            AsyncLoader.getInstance().loadWithCallback(downloadUrl, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, final byte[] data, final File file) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            adImageView.setImageData(data, file);
                        }
                    });
                }

                @Override
                public void onLoadFailed(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            adImageView.setImageBitmap(BitmapUtils.decodeBitmap(getContext(), StringDecoder2.decodeBytes(new byte[]{}, 74)));
                        }
                    });
                }
            });
        }
        // Text is set at once, even while the image is still loading.
        titleView.setText(title);
        actionButton.setText(actionLabel);
    }

}
