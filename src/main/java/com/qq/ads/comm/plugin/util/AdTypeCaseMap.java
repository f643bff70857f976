/*
 * A lookup from an AdType ordinal to a small case number (1–7) for AdImageUtil's switches. Any
 * type not listed maps to 0, the default branch.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdType;

/** AdType ordinal to the case index of {@link AdImageUtil}'s switches (0: default branch). */
final class AdTypeCaseMap {
    /**
     * Sized by the enum's count at class load, so every ordinal is a valid index, and new types
     * default to 0.
     */
    static final int[] CASES = new int[AdType.values().length];

    static {
        CASES[AdType.UNIFIED_INTERSTITIAL.ordinal()] = 1;
        CASES[AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.ordinal()] = 2;
        CASES[AdType.INTERSTITIAL3_FULL.ordinal()] = 3;
        CASES[AdType.REWARDVIDEOAD.ordinal()] = 4;
        CASES[AdType.REWARDVIDEOAD2.ordinal()] = 5;
        CASES[AdType.NATIVEUNIFIEDAD.ordinal()] = 6;
        CASES[AdType.EXPRESS2.ordinal()] = 7;
    }

    private AdTypeCaseMap() {
    }
}
