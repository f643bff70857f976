package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The ad's call-to-action button: a text button that may carry an icon before its text.
 */
public class AdCtaButton extends TextView {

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
}
