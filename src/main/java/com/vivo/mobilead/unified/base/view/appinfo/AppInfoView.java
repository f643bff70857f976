/*
 * Builds a horizontal ad strip: an icon image followed by a framed box holding a two-line text
 * label. Touch coordinates from each ACTION_UP are stored and later passed to an optional
 * AdDownloadListener when the view is clicked. updateInfo decides from an AdItem whether the label
 * box is shown. The label is filled only on devices where SystemUtils.isVivoPhone() is true, and
 * only for items that are not download, interactive or popup types and whose target package is not
 * installed.
 */
package com.vivo.mobilead.unified.base.view.appinfo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdDownloadListener;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.DensityUtils;

import textcodec.core.runtime.decode.impl.StringDecoder;
import textcodec.core.runtime.decode.impl.UsageTracker;

public class AppInfoView extends LinearLayout {
    private ViewGroup iconContainer;
    private ImageView iconView;
    private TextView descriptionView;
    private AdDownloadListener downloadListener;
    /**
     * Raw values are screen coordinates and the plain ones are view-local. They are overwritten on
     * every ACTION_UP and read by the click listener.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchX;
    private float touchY;

    public AppInfoView(Context context) {
        this(context, null);
    }

    /**
     * The child views are built only here. The one-argument constructor also passes through this
     * one, and the chained three-argument constructor has already installed the click listener.
     */
    public AppInfoView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        // 0 is LinearLayout.HORIZONTAL, so the icon and the label box sit side by side.
        setOrientation(0);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), BitmapUtils.decodeBitmap(context, UsageTracker.decodeBytes(new byte[]{}, 38))));
        // The icon is fixed at 52dp by 60dp, the same height as the label box.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 52.0f), DensityUtils.dip2px(context, 60.0f));
        addView(iconView, layoutParams);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, 0, DensityUtils.dp2px(context, 6.0f), 0);
        iconContainer = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(), BitmapUtils.decodeBitmap(context, StringDecoder.decodeBytes(new byte[]{}, 198))));
        addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 60.0f)));
        descriptionView = new TextView(context);
        descriptionView.setTextColor(ColorUtil.parseColor(StringDecoder.decodeBytes(new byte[]{}, 158)));
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP and gravity 16 is Gravity.CENTER_VERTICAL.
        descriptionView.setTextSize(1, 12.0f);
        descriptionView.setGravity(16);
        // Together with setLines(2), this keeps the label two lines tall and at most 36dp wide.
        descriptionView.setMaxWidth(DensityUtils.dp2px(context, 36.0f));
        descriptionView.setLines(2);
        FrameLayout.LayoutParams descriptionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 17 is Gravity.CENTER, which centres the label inside the padded box.
        descriptionParams.gravity = 17;
        frameLayout.addView(descriptionView, descriptionParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Coordinates are stored before super.onTouchEvent, which handles this ACTION_UP as a
        // click. The listener therefore reads this gesture's values and not the previous one's.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = motionEvent.getRawX();
            touchRawY = motionEvent.getRawY();
            touchX = motionEvent.getX();
            touchY = motionEvent.getY();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setDownloadListener(AdDownloadListener adDownloadListener) {
        this.downloadListener = adDownloadListener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public AppInfoView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are consumed but do nothing.
                if (AppInfoView.this.downloadListener != null) {
                    AppInfoView.this.downloadListener.onClick(view, touchRawX, touchRawY, touchX, touchY, ClickInfo.CLICK);
                }
            }
        });
    }

    public void updateInfo(AdItem adItem, Context context) {
        if (SystemUtils.isVivoPhone()) {
            if (adItem != null) {
                boolean installed = false;
                boolean isDownloadType = adItem.isDownloadType();
                String description = "";
                // The install check runs only for items that are neither download nor interactive.
                // The package name comes from the download config's getEventType, or is empty when
                // that config is null.
                if (!isDownloadType && !adItem.isInteractive()) {
                    AdEvent adEvent = adItem.getDownloadConfig();
                    installed = DeepLinkUtils.isPackageInstalled(context, adEvent == null ? "" : adEvent.getEventType());
                }
                // For example, a download-type item fails this test, so description stays empty
                // and the label box is hidden below.
                if (!installed && !adItem.isDownloadType() && !adItem.isInteractive() && !adItem.isPopupType()) {
                    AdConfig trackConfig = adItem.getTrackConfig();
                    // Both the compatibility check and the null check must pass before getClickUrl
                    // is used as the label text.
                    if (AdDisplayUtils.isVivoCompatible(trackConfig) && trackConfig != null) {
                        description = trackConfig.getClickUrl();
                    }
                }
                // This path sets only the text and does not set visibility back to VISIBLE, so a
                // box hidden by an earlier call stays hidden.
                if (!TextUtils.isEmpty(description)) {
                    descriptionView.setText(description);
                    return;
                }
                // The icon stays visible on every path; only the label box and its text are
                // hidden.
                iconContainer.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                return;
            }
            iconContainer.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            return;
        }
        iconContainer.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
    }
}
