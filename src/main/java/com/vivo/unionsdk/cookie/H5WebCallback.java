package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 网页标题随页面更新。 */
public class H5WebCallback extends WebChromeClient {
    public final WebPage page;

    public H5WebCallback(WebPage page) {
        this.page = page;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        page.activity.setTitle(title);
    }
}
