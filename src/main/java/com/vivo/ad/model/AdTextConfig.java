/*
 * Holds text sizes and the icon, package and link strings for an ad. Each size setter clamps its
 * value into a fixed range, so a size getter returns 0 until its setter runs and a value in range
 * afterwards.
 */
package com.vivo.ad.model;

public class AdTextConfig {

    /**
     * 标题字号
     */
    private int titleSize;

    /**
     * 描述字号
     */
    private int descSize;

    /**
     * 按钮字号
     */
    private int buttonSize;


    /**
     * icon
     */
    private String iconUrl;

    /**
     * 包名
     */
    private String packageName;

    private String clickUrl;

    /**
     * 点击跳转
     */
    private String deepLink;

    public int getTitleSize() {
        return titleSize;
    }

    public int getDescSize() {
        return descSize;
    }

    /**
     * Clamped to 18 to 20: 16 becomes 18, 25 becomes 20 and 19 stays 19.
     */
    public void setButtonSize(int buttonSize) {
        if(buttonSize < 18){
            this.buttonSize = 18;
        }else if(buttonSize > 20){
            this.buttonSize = 20;
        }else {
            this.buttonSize = buttonSize;
        }
    }

    public int getButtonSize() {
        return buttonSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Clamped to 24 to 30, so 31 becomes 30 and 20 becomes 24.
     */
    public void setTitleSize(int titleSize) {
        if(titleSize < 24){
            this.titleSize = 24;
        }else if(titleSize > 30){
            this.titleSize = 30;
        }else {
            this.titleSize = titleSize;
        }

    }

    /**
     * Clamped to 14 to 18, so 10 becomes 14 and 22 becomes 18.
     */
    public void setDescSize(int descSize) {
        if(descSize < 14){
            this.descSize = 14;
        }else if(descSize > 18){
            this.descSize = 18;
        }else {
            this.descSize = descSize;
        }

    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
