package com.vivo.mobilead.model.click;

/**
 * Where an ad click came from: the ad itself or one of its widgets. The key names the click kind in the
 * ad's report parameters.
 */
public enum ClickInfo {
    /**
     * The clickInfo constant is this same object, so it compares == CLICK and has key 1.
     */
    CLICK(1),
    WIDGET(2);

    /** The click kind of a button on the ad's own H5 page. */
    public static final ClickInfo clickInfo = CLICK;

    private final int key;

    ClickInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
