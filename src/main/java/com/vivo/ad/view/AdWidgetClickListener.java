package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/** A click on an ad widget, with its click type and area, where it was touched on screen and the widget's size. */
public interface AdWidgetClickListener {
    /**
     * xInScreen and yInScreen are screen coordinates as ints, while width and height are the
     * widget's size as doubles.
     */
    void onClick(View view, int clickType, int clickArea, int xInScreen, int yInScreen, double width, double height, boolean isReplace, ClickInfo clickInfo);
}
