/*
 * Lays out a 12dp logo and a single TextView in a row, centred vertically with 3dp side padding.
 * bindTag joins the title and description into that one TextView, and its full flag picks between
 * one line and two.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/** The ad's tag: the source's logo, then its title and description, on the given background. */
public class AdTagView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Side padding only; the height follows the text.
        int pad = DensityUtils.dp2px(context, 3f);
        setPadding(pad, 0, pad, 0);
        logoView = new ImageView(context);
        int size = DensityUtils.dp2px(context, 12f);
        addView(logoView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int sizeSp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
    }

    /** Shows the logo (hidden when there is none) and the title and description; {@code full} keeps both texts on one line. */
    public void bindTag(Bitmap logo, String title, String description, boolean full) {
        logoView.setImageBitmap(logo);
        // A null logo hides its view, so the text moves to the left edge.
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(description)) {
            // The separator goes in only when both parts are present: "Ad" and "Sponsor" give "Ad
            // Sponsor" when full, otherwise "Ad" and "Sponsor" on two lines; a missing title gives
            // just "Sponsor".
            if (text.length() > 0) {
                text.append(full ? " " : "\n");
            }
            text.append(description);
        }
        // Turning single-line off when not full is what lets the line break show as a second line.
        textView.setSingleLine(full);
        textView.setText(text);
    }
}
