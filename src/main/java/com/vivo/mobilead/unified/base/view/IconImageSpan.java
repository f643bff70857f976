/*
 * Image span whose reported width adds the horizontal offset as empty space after the bitmap. draw
 * places the bitmap's bottom one font descent above the line's bottom, then moves it down by the
 * vertical offset.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in ad text, with a gap after it and shifted down by an offset.
 */
public class IconImageSpan extends ImageSpan {

    private final float horizontalOffset;
    private final float verticalOffset;

    public IconImageSpan(Context context, Bitmap bitmap, float horizontalOffset, float verticalOffset) {
        super(context, bitmap);
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Rounded, so an offset of 3.6 adds 4 pixels; draw never paints this extra width.
        return super.getSize(paint, text, start, end, fm) + Math.round(horizontalOffset);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: line bottom 100, image bounds bottom 40, descent 8 and offset 2 give 54, so the
        // image spans 54 to 94.
        int transY = bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent + Math.round(verticalOffset);
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
