/*
 * Holds one ad material's values through plain getters and setters: a URL, an image URL, a title,
 * image and icon bitmaps, a width and height, and expanded, enabled and loaded flags. The only
 * logic is isSpecialUrl, a suffix test on the URL; the on* methods are empty hooks with no
 * behaviour here.
 */
package com.vivo.ad.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import util.text.codec.runtime.core.UsageTracker;

public class AdMaterial {
    /**
     * url is the value isSpecialUrl tests; imageUrl is a separate field, and no setter checks its
     * input.
     */
    private String url;
    private boolean expanded;
    private int width;
    private int height;
    private Bitmap image;
    private Bitmap icon;
    private String imageUrl;
    private boolean enabled;
    private String title;
    /**
     * Starts false like the other flags and changes only through setLoaded.
     */
    private boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns false for a null or empty url before the suffix test, so endsWith is never called on
     * null. The test is a case-sensitive String.endsWith against a decoded constant.
     */
    public boolean isSpecialUrl() {
        if (TextUtils.isEmpty(url))
            return false;
        return url.endsWith(UsageTracker.decodeBytes(new byte[]{}, 78));
    }

    /**
     * Empty hooks that subclasses can override; nothing in this class calls them.
     */
    public void onMessage(String msg) {

    }

    public void onChecked(boolean ok) {

    }

    public void onTip(String msg) {

    }

    public void onReady(boolean ok) {

    }

    public void onWarn(String msg) {

    }

    public void onFlag(boolean ok) {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Bitmap ico) {
        icon = ico;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

}
