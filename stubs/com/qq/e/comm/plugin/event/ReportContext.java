// Stand-in for the GDT (Tencent) ad SDK's report context (which ad an event is about).
package com.qq.e.comm.plugin.event;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

public class ReportContext {
    private String posId;
    private AdType adType;
    private String adKey;

    public static ReportContext fromAdInfo(BaseAdInfo adInfo) {
        ReportContext context = new ReportContext();
        if (adInfo != null) {
            context.posId = adInfo.getPlacementId();
        }
        return context;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdData(JSONObject adData) {
    }

    @Override
    public String toString() {
        return "{posId=" + posId + ", adType=" + adType + ", adKey=" + adKey + "}";
    }
}
