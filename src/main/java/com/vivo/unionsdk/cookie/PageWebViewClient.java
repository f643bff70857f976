/*
 * Web view client that sends every in-page navigation to a network URL through page.loadPage.
 * Other URLs are stopped.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 页内跳转也经 {@link WebPage#loadPage} 校验地址。 */
public class PageWebViewClient extends WebViewClient {
    public final WebPage page;

    public PageWebViewClient(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLUtil.isNetworkUrl accepts only http and https. Returning true for any other scheme
        // means the web view never loads it.
        if (!URLUtil.isNetworkUrl(url)) {
            return true;
        }
        page.loadPage(url);
        // Returning true after loadPage stops the web view from also loading the URL on its own,
        // so loadPage is the only path.
        return true;
    }
}
