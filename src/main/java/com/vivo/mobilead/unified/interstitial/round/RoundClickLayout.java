/*
 * A RelativeLayout that clips its drawing to a rounded rectangle and reports clicks to an
 * AdAWClickListener along with where the touch ended. onTouchEvent stores screen and view
 * coordinates on ACTION_UP before passing the event to super, which then fires onClick, so the
 * listener gets the position of the touch that caused the click. Corners come from one uniform
 * radius or from an eight-value array. The click area is a plain stored value for
 * ClickAreaProvider callers.
 */
package com.vivo.mobilead.unified.interstitial.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.click.ClickAreaProvider;

public class RoundClickLayout extends RelativeLayout implements View.OnClickListener, ClickAreaProvider {

    /**
     * Eight values as Path.addRoundRect expects them: an x/y radius pair for each corner, starting
     * at top-left and going clockwise.
     */
    private float[] cornerRadii;

    /**
     * Used only to fill cornerRadii in the constructor and by setRadius(int); its values reach
     * Path unchanged, so they act as pixels.
     */
    private int radius = 5;
    private Path clipPath;
    private RectF clipRect;
    private AdAWClickListener clickListener;
    /**
     * rawX/rawY are screen coordinates, localX/localY are relative to this view; all of them stay
     * 0 until the first ACTION_UP.
     */
    private int rawX;
    private int rawY;
    private int localX;
    private int localY;
    private int clickArea;

    public RoundClickLayout(Context context) {
        this(context, null);
    }

    public RoundClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        clipPath = new Path();
        this.clipRect = new RectF();
        clickArea = 0;
        // A background clears the layout's will-not-draw state, so the draw() override, and with
        // it the clip, runs for this view.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Registers the layout as its own click listener, so every click ends in onClick below.
        setOnClickListener(this);
    }

    // Clips all drawing to a rounded rectangle of the measured size.
    @Override
    public void draw(Canvas canvas) {
        // Reads the measured size on every pass, so after a resize the clip follows the new bounds
        // without extra bookkeeping.
        this.clipRect.set(0.0f, 0.0f, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight());
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.clipRect, cornerRadii, Path.Direction.CCW);
        canvas.save();
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
    }

    /**
     * The array replaces the radii as given and should hold eight values; the uniform radius field
     * is left unchanged.
     */
    public void setRadius(float[] radius) {
        this.cornerRadii = radius;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        requestLayout();
    }

    @Override
    public int getClickArea() {
        return clickArea;
    }

    @Override
    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public void onClick(View v) {

        if (clickListener != null) {
            // The coordinates come from the latest ACTION_UP, so a click triggered from code
            // reports the previous touch or zeros.
            clickListener.onWidgetClick(v, rawX, rawY, localX, localY, false, ClickInfo.WIDGET);
        }
    }

    // Remembers where the touch ended so the click callback can report it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdAWClickListener listener) {
        clickListener = listener;
    }
}
