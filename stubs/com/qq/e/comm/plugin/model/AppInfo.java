// Stand-in for the GDT (Tencent) ad SDK's app model (the app an app-install ad offers).
package com.qq.e.comm.plugin.model;

public class AppInfo {
    private String appName;
    private String packageName;
    private String iconUrl;
    private String description;
    private int rating;
    private double score;
    private long downloadCount;
    private long fileSize;
    private boolean installed;
    private AppChannelInfo channelInfo;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }
}
