package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the ad pages.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    private final Context context;

    public HtmlWebChromeClient(Context context) {
        // No callback is overridden, so the default chrome behaviour applies.
        this.context = context;
    }
}
