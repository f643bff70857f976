package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/** The countdown and close control at the top right of a reward video view. */
public class RewardCloseView extends TextView {

    /**
     * Horizontal padding is 8dp and vertical padding is half that. At a density of 3 that is 24px
     * and 12px.
     */
    public RewardCloseView(Context context) {
        super(context);
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setTextColor(Color.WHITE);
    }

    public void setCloseTextColor(String color) {
        setTextColor(ColorUtil.parseColor(color));
    }

    /** Moves the control to the given distance (px) below the top of its parent. */
    public void updatePosition(Context context, int top) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // This does nothing until the view sits in a RelativeLayout, so call it after adding the
        // view there. The right margin is always 16dp.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            relativeParams.topMargin = top;
            relativeParams.rightMargin = DensityUtils.dp2px(context, 16);
            setLayoutParams(relativeParams);
        }
    }

    public void setRewardCloseBg(Drawable background) {
        setBackground(background);
    }
}
