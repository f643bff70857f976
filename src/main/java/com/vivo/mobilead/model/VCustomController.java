package com.vivo.mobilead.model;

/**
 * What the media lets the ad SDK collect. By default everything is allowed and the SDK reads location and
 * IMEI itself; a media overrides the answers it wants to change.
 */
public abstract class VCustomController {

    /**
     * Every answer defaults to allowing. A subclass overrides only the answers it wants to change,
     * returning false or giving its own value.
     */
    public boolean isCanUseLocation() {
        return true;
    }

    /** A location given by the media, or null to let the SDK read it. */
    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    /** An IMEI given by the media, or null to let the SDK read it. */
    public String getImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }
}
