package com.vivo.mobilead.unified.base.view.appinfo;

/** The script bridge of an interactive ad page: the page's download button, its custom events and its visibility. */
public interface AppInfoCallback {
    void downloadApp();

    void reportAdEvent(String desc, String isViewable);

    /**
     * The result is boxed, so it may be null as well as true or false.
     */
    Boolean isViewable();
}
