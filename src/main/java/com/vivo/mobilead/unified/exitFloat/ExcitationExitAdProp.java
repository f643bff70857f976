package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdItem;

/**
 * An ad shown in the exit float, as listed in its exit report.
 */
public class ExcitationExitAdProp {
    /**
     * Set once in the constructor, and a null is kept as given.
     */
    private final AdItem adItem;

    public ExcitationExitAdProp(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
