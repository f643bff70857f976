// Stand-in for the GDT (Tencent) ad SDK's ad request (what was asked for).
package com.qq.e.comm.plugin.request;

public class AdRequest {
    private final String posId;
    private final int adType;
    private final int adCount;
    private final String requestId;

    public AdRequest(String posId, int adType, int adCount, String requestId) {
        this.posId = posId;
        this.adType = adType;
        this.adCount = adCount;
        this.requestId = requestId;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRequestId() {
        return requestId;
    }
}
