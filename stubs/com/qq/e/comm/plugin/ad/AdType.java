// Stand-in for the GDT (Tencent) ad SDK's ad types.
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1), BANNER(2), INTERSTITIAL(3), UNIFIED_INTERSTITIAL(4), UNIFIED_INTERSTITIAL_FULLSCREEN(5),
    INTERSTITIAL3_FULL(6), NATIVEUNIFIEDAD(7), EXPRESS2(8), REWARDVIDEOAD(9), REWARDVIDEOAD2(10);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
