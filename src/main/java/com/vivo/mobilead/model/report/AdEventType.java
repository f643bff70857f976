package com.vivo.mobilead.model.report;

/**
 * Kind of ad event a report record stands for.
 */
public enum AdEventType {
    /**
     * Constants compare by identity. Only a constant appended at the end leaves the other ordinals
     * unchanged.
     */
    SHOW,
    CLICK,
    PLAY_COMPLETE,
    CUSTOM
}
