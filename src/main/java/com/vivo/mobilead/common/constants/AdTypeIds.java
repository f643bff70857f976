package com.vivo.mobilead.common.constants;

/** Ad source ids of the position settings ({@link com.vivo.ad.model.AdSetting#id}). */
public class AdTypeIds {
    /** The SDK's own ads: the fallback when no setting of a position is drawn. */
    public static final int DEFAULT = 1;
}
