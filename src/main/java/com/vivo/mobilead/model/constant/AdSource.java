package com.vivo.mobilead.model.constant;

/** Ids of the third-party ad sources, as they are written into the SDK's reports. */
public class AdSource {
    /** The SDK's own ads, from its ad list. */
    public static final int VIVO = 1;
    /**
     * These ids go into reports as they are, so existing values must keep their numbers.
     */
    public static final int GDT = 2;
    public static final int TOUTIAO = 3;
    public static final int KS = 4;
}
