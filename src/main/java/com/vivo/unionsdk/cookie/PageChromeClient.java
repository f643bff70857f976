/*
 * Chrome client that copies each page title the web view receives onto the page's activity title.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 网页标题随页面更新。 */
public class PageChromeClient extends WebChromeClient {
    public final WebPage page;

    public PageChromeClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The super call runs first, so the default title handling still happens before the
        // activity title changes.
        super.onReceivedTitle(view, title);
        page.activity.setTitle(title);
    }
}
