/*
 * A TextView with the setters a template binds to. Corner radii are only stored and are read when
 * setTvBg builds its GradientDrawable. Radii set after setTvBg therefore don't change the
 * background that is already in place. A picture background comes from a bitmap, or is decoded
 * from bytes or a file, and it replaces any plain background.
 */
package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * The Android view of a template text ({@link NativeTextView}): a text on a plain or picture background with
 * rounded corners.
 */
public class NativeTextImpl extends TextView {
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public NativeTextImpl(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // A null argument keeps the previous type, which starts as FIT_XY.
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
    }

    /** Padding of the text; side 0 sets all four sides. */
    public void setPadding(int side, float padding) {
        int p = Math.round(padding);
        // Any side value other than 0 does nothing. The padding is rounded to the nearest pixel,
        // so 2.5f becomes 3.
        if (side == 0) {
            setPadding(p, p, p, p);
        }
    }

    public void setBorderTopLeftRadius(int radius) {
        this.topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }

    public void setTextStyle(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    /** A plain background in the colour, with the corners' radii; 0 leaves it transparent. */
    public void setTvBg(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes an x and y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each stored radius is given twice.
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        setBackground(drawable);
    }

    public void setPicBg(Bitmap bitmap) {
        // A null bitmap leaves the current background in place.
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setPicBgFile(byte[] bytes, File file) {
        Bitmap bitmap = null;
        // Bytes win over the file when both are given. A failed decode returns null, which leaves
        // the background unchanged.
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }
}
