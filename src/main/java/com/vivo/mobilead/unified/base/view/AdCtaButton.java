package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.model.click.ClickInfo;

/**
 * The ad's call-to-action button: a text button that may carry an icon before its text.
 */
public class AdCtaButton extends TextView {
    private int rawX;
    private int rawY;
    private int x;
    private int y;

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
        int size = (int) getTextSize();
        int width = icon.getHeight() > 0 ? size * icon.getWidth() / icon.getHeight() : size;
        drawable.setBounds(0, 0, width, size);
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(size / 4);
    }

    /** Shows the download or install state's text (such as download, pause, install, open). */
    public void setInstallText(String text) {
        setText(text);
    }

    /** Hands a click on the button to the listener with where the button was touched. */
    public void setOnADWidgetClickListener(final AdAWClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWidgetClick(v, rawX, rawY, x, y, false, ClickInfo.CLICK);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
