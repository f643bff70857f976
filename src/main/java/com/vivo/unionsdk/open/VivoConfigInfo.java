/*
 * Options passed to VivoUnionSDK.initSdk. passPrivacy decides there whether statistics reporting
 * starts. appType starts at -1 until setAppType is called. selfCheck starts false and processName
 * null, and this class has no setter for either.
 */
package com.vivo.unionsdk.open;

/** 初始化配置。 */
public class VivoConfigInfo {
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private String processName;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }
}
