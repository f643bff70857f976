package com.vivo.mobilead.model.click;

/**
 * Where an ad click came from: the ad itself or one of its widgets. The key names the click kind in the
 * ad's report parameters.
 */
public enum ClickInfo {
    CLICK(1),
    WIDGET(2);

    private final int key;

    ClickInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
