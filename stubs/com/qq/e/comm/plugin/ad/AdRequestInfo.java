// Stand-in for the GDT (Tencent) ad SDK's request info (placement, ad type, feature switch).
package com.qq.e.comm.plugin.ad;

public class AdRequestInfo {
    private final String placementId;
    private final int adType;
    private final boolean featureEnabled;

    public AdRequestInfo(String placementId, int adType, boolean featureEnabled) {
        this.placementId = placementId;
        this.adType = adType;
        this.featureEnabled = featureEnabled;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }
}
