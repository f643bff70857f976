/*
 * Caps the measured height of a LinearLayout at maxHeight pixels. A cap of zero or less turns the
 * limit off.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Vertical box of a popup that grows with its content up to a maximum height.
 */
public class PopupContainer extends LinearLayout {
    private final int maxHeight;

    public PopupContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // When the parent gives no bound, the cap alone applies; otherwise the smaller of the
            // two wins as AT_MOST. Example: a parent size of 800 and a cap of 600 allow at most
            // 600.
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
