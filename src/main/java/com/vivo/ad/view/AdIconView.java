/*
 * Draws a bitmap clipped to a rounded rectangle and turns taps into widget clicks. The touch
 * handler stores the down point in four fields, and the click listener reads them when the
 * platform fires the click, so the reported point is where that tap began. The same radius shapes
 * both the drawing clip and the gif background fill.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.click.ClickInfo;

import java.io.File;

/**
 * The ad's icon: an image with rounded corners that reports clicks with their touch point.
 */
public class AdIconView extends ImageView {
    /**
     * Corner radius in pixels; zero or less turns clipping off in onDraw.
     */
    private final float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public AdIconView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    /** Shows the icon from its bytes, or from the file when there are none. */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        // Non-empty bytes take precedence over the file, even when the file exists.
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // A failed decode gives null, so the view keeps whatever image it showed before.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Fills the rounded icon's area with the colour, shown under a gif's transparent parts. */
    public void setGifRoundWithOverlayColor(int color) {
        android.graphics.drawable.GradientDrawable fill = new android.graphics.drawable.GradientDrawable();
        fill.setColor(color);
        fill.setCornerRadius(radius);
        setBackground(fill);
    }

    public void setOnADWidgetClickListener(final AdAWClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the down point recorded in onTouchEvent, with the privacy flag off and
                // the plain click kind.
                listener.onWidgetClick(v, rawX, rawY, x, y, false, ClickInfo.CLICK);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is recorded, so later moves don't shift the reported point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The clip is rebuilt on every draw, so a resized view gets a matching outline.
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
