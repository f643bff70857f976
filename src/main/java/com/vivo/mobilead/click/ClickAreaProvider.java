package com.vivo.mobilead.click;

/** A view that tells the click reports which area of the ad was clicked. */
public interface ClickAreaProvider {
    /**
     * The area code of the click, as set through setClickArea and read by the click reports.
     */
    int getClickArea();

    void setClickArea(int clickArea);
}
