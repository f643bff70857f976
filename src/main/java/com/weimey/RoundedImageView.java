/*
 * Clips the image's drawing to a rounded rectangle when the radius is positive, rebuilding the
 * path from the view's current size on every draw.
 */
package com.weimey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped to a rounded rectangle of the given corner radius (pixels). */
public class RoundedImageView extends ImageView {
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The int is stored as a float, and invalidate schedules a redraw with the new clip.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping and draws the plain image.
        if (radius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            // The clip is set before super.onDraw so it limits the image drawing that follows; the
            // background is drawn outside onDraw and stays square.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
