/*
 * Forces one measured dimension from the other, using ratio = width / height, before FrameLayout
 * measures its children. Each setter stores its value and requests a new layout so the change
 * takes effect.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps width / height at the given ratio (0: no ratio). In mode 0 the height
 * follows the width, in mode 1 the width follows the height; orientation mode 0 (landscape) picks
 * mode 1, orientation mode 1 (portrait) mode 0.
 */
public class AspectRatioLayout extends FrameLayout {
    private float ratio;
    /**
     * A mode other than 0 or 1 leaves the measure specs unchanged.
     */
    private int mode;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setRatioMode(int mode) {
        setMode(mode);
    }

    public void setOrientationMode(int orientationMode) {
        // Any value other than 0 maps to mode 0, not just 1.
        setMode(orientationMode == 0 ? 1 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // The given width must be positive; a spec whose size is 0 passes through unchanged.
            if (mode == 0 && View.MeasureSpec.getSize(widthMeasureSpec) > 0) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // Example: width 1080 with ratio 1.5 gives height (int) 720.0 = 720; fractions are
                // truncated.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY);
                // The width becomes EXACTLY too, so an AT_MOST limit from the parent becomes the
                // final width.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            } else if (mode == 1 && View.MeasureSpec.getSize(heightMeasureSpec) > 0) {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                // Example: height 600 with ratio 1.5 gives width 900.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * ratio), View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
