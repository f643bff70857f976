/*
 * Shows an ad's click url in a full-screen web view, finishing at once when the intent carries no
 * ad with a url. Back goes through the page history before leaving, and the web view is destroyed
 * with the activity.
 */
package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;

/**
 * The ad's landing page: a web view showing the click url of the ad that the intent carries.
 */
public class VivoADSDKWebView extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // The client is set before any url loads, so it handles the first page too.
        webView.setWebViewClient(new SchemeMapHolder(this, webView, webView, false, false, null));
        setContentView(webView);
        String url = landingUrl();
        // Finishes before loading when no extra yields a url, or the url is empty.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /** The click url of the ad among the intent's extras. */
    private String landingUrl() {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        // Returns the click url of the first AdItem met while iterating the keys; other extras are
        // ignored.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof AdItem) {
                return ((AdItem) value).getClickUrl();
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history, and only leaves the activity when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
