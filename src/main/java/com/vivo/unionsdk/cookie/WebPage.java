/*
 * Hosts a full-screen WebView page, shows a URL taken from its parameter map, and exposes a
 * JavaScript bridge for cookie, account, anti-addiction and payment callbacks. onCreate builds the
 * views, configures the WebView, reads the pay state and then calls loadPage. loadPage registers
 * JsBridge only for a URL that passes isAllowedUrl, and each bridge method except close checks
 * currentUrl again before it acts. The bridge writes shared state such as accountLoggedIn, which
 * finishPayFlow reads in onDestroy to settle a pending login or payment before the WebView is torn
 * down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.order.PayManager;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import util.text.codec.strings.decoder.StringDecoder;
import util.text.codec.strings.decoder.UsageTracker;

public class WebPage extends BasePage {
    private WebView webView;
    private volatile String currentUrl;
    private TextView errorView;
    private ProgressBar progressBar;
    private String url;
    /**
     * Stays -1 until setPayState parses a value. finishPayFlow treats 0 as a login flow and 1 as a
     * payment flow, and does nothing for any other value.
     */
    private int payState = -1;
    private boolean historyCleared = false;
    /**
     * Read by onBackPressed, and set in onCreate only when a specific parameter is present.
     */
    private boolean killGameOnExit = false;
    /**
     * Set by the bridge after a successful login so finishPayFlow does not report a login failure.
     */
    private boolean accountLoggedIn = false;

    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void addAccountSecretParam(String url) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            WebCookieUtils.reportCookieParams(WebPage.this.activity, url);
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.e(UsageTracker.decode(new byte[0], 83), StringDecoder.pageConfig(new byte[0], 53));
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            WebCookieUtils.clearCookies();
        }

        @JavascriptInterface
        public void clearHistory(int i) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            if (i != 0) {
                WebPage.this.historyCleared = true;
            } else if (WebPage.this.webView != null) {
                WebPage.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebPage.this.webView.clearHistory();
                    }
                });
            }
        }

        @JavascriptInterface
        public void close() {
            WebPage.this.close();
        }

        @JavascriptInterface
        public void doAntiAddiction(String message, boolean forceExit) {
            Logger.d(UsageTracker.decode(new byte[0], 101), UsageTracker.decode(new byte[0], 133));
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            PluginManager.getInstance().doAntiAddiction(WebPage.this.activity.getApplicationContext(), message, forceExit);
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            DeviceUtils.killGame();
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return "";
            }
            return SdkController.getInstance().getUserInfo();
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String cpOrderNumber, String transNo) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            PayManager.getInstance().onPayResult(resultCode, cpOrderNumber, transNo);
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String url) {
            Logger.d(UsageTracker.decode(new byte[0], 225), UsageTracker.decode(new byte[0], 11));
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            WebPage.this.accountLoggedIn = true;
            String cookie = WebCookieUtils.getCookie(url);
            PluginParams accountInfo = WebCookieUtils.createAccountInfo(url);
            AccountManager.getInstance().setLoginInfo(accountInfo);
            WebPage.this.webView.post(new LoginResultRunnable(this, accountInfo, url));
            TaskExecutor.execute(new AccountCookieTask(this, accountInfo, cookie));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int i) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            if (i == 1) {
                clearAllCookie();
                if (WebPage.this.webView != null) {
                    WebCookieUtils.syncDeviceInfo(WebPage.this.activity, WebPage.this.url);
                }
            }
        }

        @JavascriptInterface
        public void restartPay(String str, String str2) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            Logger.i(StringDecoder.pageConfig(new byte[0], 131), StringDecoder.pageConfig(new byte[0], 200) + str + StringDecoder.pageConfig(new byte[0], 23) + str2);
            PayManager.getInstance().onResume(WebPage.this.activity);
        }
    }

    public WebPage(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Must run after initViews because it uses the WebView created there. The second setCacheMode
     * call replaces the first, so LOAD_NO_CACHE is the mode in effect. Three named interfaces are
     * removed before the clients and the download listener are attached.
     */
    private void configureWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.pageConfig(new byte[0], 214));
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.removeJavascriptInterface(UsageTracker.decode(new byte[0], 195));
        this.webView.removeJavascriptInterface(StringDecoder.pageConfig(new byte[0], 114));
        this.webView.removeJavascriptInterface(StringDecoder.pageConfig(new byte[0], 94));
        this.webView.setWebViewClient(new PageWebViewClient(this));
        this.webView.setWebChromeClient(new PageChromeClient(this));
        this.webView.setDownloadListener(new DownloadHandler(this));
    }

    /**
     * With payState 0 and no login through the bridge, this reports a login result of 1. With
     * payState 1, it finishes the payment only if PayManager still reports one in progress.
     */
    private void finishPayFlow() {
        int i = this.payState;
        if (i == 0) {
            if (this.accountLoggedIn) {
                return;
            }
            AccountManager.getInstance().notifyLoginResult(1, null, -1);
        } else if (i == 1 && PayManager.getInstance().isPaying()) {
            PayManager.getInstance().finishPay(this.activity);
        }
    }

    /**
     * Children are added in stacking order: the WebView fills the layout, the error text is
     * centered and hidden, and the 2dp progress bar is added last so it draws on top.
     */
    private void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        this.webView = new WebView(this.activity);
        relativeLayout.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
        this.errorView = new TextView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(this.errorView, layoutParams);
        this.errorView.setText(UsageTracker.decode(new byte[0], 179));
        this.errorView.setBackgroundColor(-1);
        this.errorView.setGravity(Gravity.CENTER);
        this.errorView.setVisibility(View.GONE);
        this.webView.setOnTouchListener(new FocusOnTouchListener(this));
        ProgressBar progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar = progressBar;
        relativeLayout.addView(progressBar, new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.activity, 2.0f)));
        this.activity.setContentView(relativeLayout);
    }

    /**
     * An empty string leaves payState at -1, and non-numeric text is logged and leaves the
     * previous value, while "1" sets 1.
     */
    private void setPayState(String state) {
        try {
            if (TextUtils.isEmpty(state)) {
                return;
            }
            this.payState = Integer.valueOf(state).intValue();
        } catch (NumberFormatException e) {
            Logger.d(UsageTracker.decode(new byte[0], 81), e.toString());
        }
    }

    // Only network URLs without user info whose host ends in an allowed suffix may use the JS bridge.
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] allowedSuffixes = {};
        Uri uri = Uri.parse(url);
        // Any user-info part, such as a name before '@' in the authority, causes an immediate
        // rejection.
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        Logger.i(StringDecoder.pageConfig(new byte[0], 78), StringDecoder.pageConfig(new byte[0], 161) + host);
        if (host.contains(UsageTracker.decode(new byte[0], 200))) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(allowedSuffixes[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty or disallowed URL loads nothing, and a disallowed one also removes a named
     * interface. For an allowed URL, the bridge is added and one parameter is appended. Device
     * info is synced for the final URL, and currentUrl is set before loadUrl, so bridge calls from
     * the new page pass the check.
     */
    public void loadPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        if (!isAllowedUrl(pageUrl)) {
            WebView webView = this.webView;
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.pageConfig(new byte[0], 36));
                return;
            }
            return;
        }
        if (this.webView != null) {
            this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.pageConfig(new byte[0], 176));
            HashMap params = new HashMap();
            params.put(UsageTracker.decode(new byte[0], 101), UsageTracker.decode(new byte[0], 175));
            String urlWithParams = MapUtils.appendParams(pageUrl, params);
            this.url = urlWithParams;
            WebCookieUtils.syncDeviceInfo(this.activity, urlWithParams);
            this.currentUrl = this.url;
            this.webView.loadUrl(this.url);
        }
    }

    @Override
    public boolean onBackPressed() {
        WebView webView = this.webView;
        if (webView != null && webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        if (this.killGameOnExit) {
            DeviceUtils.killGame();
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initViews, since requesting a window feature is only allowed before
        // setContentView.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        configureWebView();
        // The pay state is read before loadPage so it is in place before the page can call the
        // bridge.
        setPayState(this.paramMap.get(UsageTracker.decode(new byte[0], 4)));
        loadPage(this.paramMap.get(StringDecoder.pageConfig(new byte[0], 40)));
        // If this parameter is empty, killGameOnExit keeps its default of false.
        if (TextUtils.isEmpty(this.paramMap.get(UsageTracker.decode(new byte[0], 3)))) {
            return;
        }
        this.killGameOnExit = Boolean.parseBoolean(this.paramMap.get(UsageTracker.decode(new byte[0], 20)));
    }

    @Override
    public void onDestroy() {
        // Pending login or payment results are settled while the page is still intact. The WebView
        // is then detached from its parent before destroy and cleared to null, which the bridge's
        // null checks rely on.
        finishPayFlow();
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearHistory();
            this.webView.removeAllViews();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 9527 || grantResults.length <= 0) {
            return;
        }
    }

    @Override
    public void setPortraitOrientation() {
        // The orientation is only requested when it differs, and any exception from the activity
        // is logged instead of propagating.
        try {
            if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.pageConfig(new byte[0], 131), UsageTracker.decode(new byte[0], 203) + e.getMessage());
        }
    }
}
