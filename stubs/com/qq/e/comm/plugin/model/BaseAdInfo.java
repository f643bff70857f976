// Stand-in for the GDT (Tencent) ad SDK's ad data model: the fields the plugin helpers read, filled by the (absent) SDK.
package com.qq.e.comm.plugin.model;

public class BaseAdInfo {
    protected int adType;
    protected String placementId;
    protected String userActionSetId;
    protected String bidWinUrl;
    protected String bidLossUrl;
    protected DpaFloatingZone dpaFloatingZone;
    protected long timestamp;
    protected boolean hasTimestamp;
    protected int productType;
    protected int adStyle;
    protected AppInfo appInfo;

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserActionSetId() {
        return userActionSetId;
    }

    public String getBidWinUrl() {
        return bidWinUrl;
    }

    public String getBidLossUrl() {
        return bidLossUrl;
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return dpaFloatingZone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    public int getProductType() {
        return productType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public boolean isAppAd() {
        return appInfo != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
