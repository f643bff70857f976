package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.view.View;

/** The Android view of a template's plain colour block ({@link NativeColorView}). */
public class NativeBackground extends View {

    public NativeBackground(Context context) {
        super(context);
    }

    /**
     * Replaces any current background with the colour, given as an ARGB int.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
