package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.model.click.ClickInfo;

/**
 * The ad's call-to-action button: a text button that may carry an icon before its text.
 */
public class AdCtaButton extends TextView {
    /**
     * The touch-down point is kept for the click listeners, because a click carries no
     * coordinates.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;
    private boolean scrollClickEnabled = true;
    private boolean scrollClicked;
    private AdItem adItem;

    public AdCtaButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Shows the icon before the text (no icon for a null bitmap). The type is the ad template's icon type. */
    public void setIcon(int type, Bitmap icon) {
        if (icon == null) {
            setCompoundDrawables(null, null, null, null);
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), icon);
        // The icon is sized from the text size at this moment, so apply the text style before
        // calling setIcon.
        int size = (int) getTextSize();
        // The icon's aspect ratio is kept at the text height: a 60x30 icon at 20 px text becomes
        // 40x20. A zero-height bitmap falls back to a square.
        int width = icon.getHeight() > 0 ? size * icon.getWidth() / icon.getHeight() : size;
        drawable.setBounds(0, 0, width, size);
        setCompoundDrawables(drawable, null, null, null);
        // The gap between icon and text is a quarter of the text size, for example 5 px for 20 px
        // text.
        setCompoundDrawablePadding(size / 4);
    }

    /** Shows the download or install state's text (such as download, pause, install, open). */
    public void setInstallText(String text) {
        setText(text);
    }

    /** Hands a click on the button to the listener with where the button was touched. */
    public void setOnADWidgetClickListener(final AdAWClickListener listener) {
        // A null listener removes the click handler.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The points reported are those of the last touch-down, not of the up.
                listener.onWidgetClick(v, rawX, rawY, x, y, false, ClickInfo.CLICK);
            }
        });
    }

    public void setOnAWClickListener(AdAWClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    /** Hands a click on the button to the listener; the whole button is one click area. */
    public void setOnAWClickListener(final AdWidgetClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, 0, 0, rawX, rawY, v.getWidth(), v.getHeight(), false, ClickInfo.CLICK);
            }
        });
    }

    /** The button's plain look: white text on a rounded blue fill. */
    public void applyDefaultStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF2E7CF6"));
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 22f));
        setBackground(background);
        setTextColor(Color.WHITE);
        // This size is in sp.
        setTextSize(16f);
        int padding = DensityUtils.dp2px(getContext(), 10f);
        setPadding(padding, padding, padding, padding);
    }

    /** Whether a swipe across the button counts as a click on it. */
    public void setScrollClcikEnable(boolean enable) {
        scrollClickEnabled = enable;
    }

    /** Shows the ad's call-to-action text. */
    public void setText(AdItem adItem) {
        this.adItem = adItem;
        setText(AdDisplayUtils.getButtonText(getContext(), adItem));
    }

    /** Shows the text again for the ad's current state (its app may have been installed meanwhile). */
    public void updateState() {
        // Without an earlier setText(AdItem) there is nothing to refresh.
        if (adItem != null) {
            setText(AdDisplayUtils.getButtonText(getContext(), adItem));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
            scrollClicked = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && scrollClickEnabled && !scrollClicked) {
            scrollClicked = true;
            return performClick();
        } else if (event.getAction() == MotionEvent.ACTION_UP && scrollClicked) {
            // After a swipe click, the up is passed on as a cancel, so the pressed state clears
            // without firing a second click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            boolean handled = super.onTouchEvent(cancel);
            cancel.recycle();
            return handled;
        }
        return super.onTouchEvent(event);
    }
}
