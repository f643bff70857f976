package com.vivo.mobilead.config.constant;

/** Ad source slot ids of an ad list request ({@code AdLoader}): the default source and the three extra ones. */
public class SourceTypeIds {
    /**
     * These are boxed Integers, so compare them with equals; == compares references.
     */
    public static final Integer DEFAULT = 1;
    public static final Integer PRIMARY = 2;
    public static final Integer SECONDARY = 3;
    public static final Integer TERTIARY = 4;
}
