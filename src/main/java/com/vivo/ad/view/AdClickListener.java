package com.vivo.ad.view;

import com.vivo.mobilead.model.click.ClickInfo;

/** Clicks on an ad card: on the ad itself, or on its action button, with where it was touched and the click area. */
public interface AdClickListener {
    /**
     * Both methods get the same touch data: raw coordinates on screen, x and y inside the view.
     */
    void onAdClick(int rawX, int rawY, int x, int y, int clickArea, ClickInfo clickInfo);

    void onAdAction(int rawX, int rawY, int x, int y, int clickArea, ClickInfo clickInfo);
}
