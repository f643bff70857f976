/*
 * Shows a WebShellPage read from the launching intent in a full-screen web view. The activity
 * closes at once when there is no URL; otherwise it sets its title and loads the page with
 * JavaScript and DOM storage on.
 */
package com.shell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.module.share.web.WebShellPage;
import app.lib.text.codec.decode.StringDecoder;

/** Shows the page that WebPageOpener.launchWebShell hands in (title and url of its WebShellPage). */
public class WebShellActivity extends Activity {
    public WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key comes from StringDecoder and must match the key the launching side used.
        // If it does not, page is null and the activity finishes.
        WebShellPage page = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 9));
        if (page == null || TextUtils.isEmpty(page.url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(page.title)) {
            setTitle(page.title);
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(page.url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when no history
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
