package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/**
 * Click on an ad widget, with where it was touched on screen and in the view.
 */
public interface AdAWClickListener {
    /**
     * rawX and rawY are on-screen coordinates; x and y are within the view.
     */
    void onWidgetClick(View view, int rawX, int rawY, int x, int y, boolean isPrivacy, ClickInfo clickInfo);
}
