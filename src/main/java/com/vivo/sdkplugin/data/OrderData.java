/*
 * Write-only holder for an order response: package name, label, parent package and version code
 * are stored as strings, while title, display name and package type are stored as ints. The class
 * declares no getters of its own.
 */
package com.vivo.sdkplugin.data;

import com.vivo.unionsdk.net.ParsedEntity;

/** 订单应答的内容。 */
public class OrderData extends ParsedEntity {
    private String packageName;
    private int title;
    private String label;
    private int displayName;
    private int packageType;
    private String parentPackage;
    private String versionCode;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDisplayName(int displayName) {
        this.displayName = displayName;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setParentPackage(String parentPackage) {
        this.parentPackage = parentPackage;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
