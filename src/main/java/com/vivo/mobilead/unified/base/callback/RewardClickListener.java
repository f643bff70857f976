package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.click.ClickInfo;

/** Clicks in a reward video view: on its action button (with which button), or on an area of it. */
public interface RewardClickListener {
    /**
     * rawX and rawY are screen coordinates and x and y are view coordinates; buttonId says which
     * button was pressed.
     */
    void onButtonClick(int x, int y, int rawX, int rawY, int buttonId, ClickInfo clickInfo);

    void onAreaClick(int x, int y, int area, ClickInfo clickInfo);
}
