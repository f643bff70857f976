/*
 * Full-screen SDK page built on BaseUiHandler. It keeps the same parameter map as the base class
 * and closes by finishing the host Activity.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * 全屏的 SDK 页面（网页等）。
 */
public abstract class BasePage extends BaseUiHandler {
    public final Map<String, String> paramMap;

    public BasePage(Activity activity, Map<String, String> paramMap) {
        super(activity, paramMap);
        // The same map reference the superclass keeps in params, so paramMap and params always
        // refer to one object.
        this.paramMap = paramMap;
    }

    /** 固定竖屏。 */
    public void setPortraitOrientation() {
    }

    public void close() {
        finish();
    }
}
