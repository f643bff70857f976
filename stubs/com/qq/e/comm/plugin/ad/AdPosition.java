// Stand-in for the GDT (Tencent) ad SDK's ad position (placement id and ad type).
package com.qq.e.comm.plugin.ad;

public class AdPosition {
    private final String posId;
    private final AdType adType;

    public AdPosition(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
