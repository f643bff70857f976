package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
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
    private int payState = -1;
    private boolean historyCleared = false;
    private boolean killGameOnExit = false;
    private boolean accountLoggedIn = false;

    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void addAccountSecretParam(String str) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            WebCookieUtils.reportCookieParams(WebPage.this.activity, str);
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
        public void doAntiAddiction(String str, boolean z) {
            Logger.d(UsageTracker.decode(new byte[0], 101), UsageTracker.decode(new byte[0], 133));
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            PluginManager.getInstance().doAntiAddiction(WebPage.this.activity.getApplicationContext(), str, z);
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
        public void onPayResult(int i, String str, String str2) {
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            PayManager.getInstance().onPayResult(i, str, str2);
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String str) {
            Logger.d(UsageTracker.decode(new byte[0], 225), UsageTracker.decode(new byte[0], 11));
            if (!WebPage.this.isAllowedUrl(WebPage.this.currentUrl)) {
                return;
            }
            WebPage.this.accountLoggedIn = true;
            String cookie2 = WebCookieUtils.getCookie2(str);
            PluginParams pluginParamCreateAccountInfo = WebCookieUtils.createAccountInfo(str);
            AccountManager.getInstance().setLoginInfo(pluginParamCreateAccountInfo);
            WebPage.this.webView.post(new LoginResultRunnable(this, pluginParamCreateAccountInfo, str));
            TaskExecutor.execute(new AccountCookieTask(this, pluginParamCreateAccountInfo, cookie2));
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

    private void configureWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(-1);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.pageConfig(new byte[0], 214));
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(2);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.removeJavascriptInterface(UsageTracker.decode(new byte[0], 195));
        this.webView.removeJavascriptInterface(StringDecoder.pageConfig(new byte[0], 114));
        this.webView.removeJavascriptInterface(StringDecoder.pageConfig(new byte[0], 94));
        this.webView.setWebViewClient(new PageWebViewClient(this));
        this.webView.setWebChromeClient(new PageChromeClient(this));
        this.webView.setDownloadListener(new DownloadHandler(this));
    }

    private void finishPayFlow() {
        int i = this.payState;
        if (i == 0) {
            if (this.accountLoggedIn) {
                return;
            }
            AccountManager.getInstance().notifyLoginResult(1, null, -1);
        } else if (i == 1 && PayManager.getInstance().isPaying()) {
            PayManager.getInstance().finishPay((Context) this.activity);
        }
    }

    private void initViews() {
        getWindow().setSoftInputMode(16);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        this.webView = new WebView(this.activity);
        relativeLayout.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
        this.errorView = new TextView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        relativeLayout.addView(this.errorView, layoutParams);
        this.errorView.setText(UsageTracker.decode(new byte[0], 179));
        this.errorView.setBackgroundColor(-1);
        this.errorView.setGravity(17);
        this.errorView.setVisibility(8);
        this.webView.setOnTouchListener(new FocusOnTouchListener(this));
        ProgressBar progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar = progressBar;
        relativeLayout.addView(progressBar, new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.activity, 2.0f)));
        this.activity.setContentView(relativeLayout);
    }

    private void setPayState(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            this.payState = Integer.valueOf(str).intValue();
        } catch (NumberFormatException e) {
            Logger.d(UsageTracker.decode(new byte[0], 81), e.toString());
        }
    }

    // Only network URLs without user info whose host ends in an allowed suffix may use the JS bridge.
    private boolean isAllowedUrl(String str) {
        if (TextUtils.isEmpty(str) || !URLUtil.isNetworkUrl(str)) {
            return false;
        }
        String[] strArr = {};
        Uri uri = Uri.parse(str);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        Logger.i(StringDecoder.pageConfig(new byte[0], 78), StringDecoder.pageConfig(new byte[0], 161) + host);
        if (host.contains(UsageTracker.decode(new byte[0], 200))) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(strArr[i])) {
                return true;
            }
        }
        return false;
    }

    public void loadPage(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!isAllowedUrl(str)) {
            WebView webView = this.webView;
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.pageConfig(new byte[0], 36));
                return;
            }
            return;
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.addJavascriptInterface(new JsBridge(), StringDecoder.pageConfig(new byte[0], 176));
            HashMap map = new HashMap();
            map.put(UsageTracker.decode(new byte[0], 101), UsageTracker.decode(new byte[0], 175));
            String strAppendParams = MapUtils.appendParams(str, map);
            this.url = strAppendParams;
            WebCookieUtils.syncDeviceInfo(this.activity, strAppendParams);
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
        this.activity.requestWindowFeature(1);
        initViews();
        configureWebView();
        setPayState(this.paramMap.get(UsageTracker.decode(new byte[0], 4)));
        loadPage(this.paramMap.get(StringDecoder.pageConfig(new byte[0], 40)));
        if (TextUtils.isEmpty(this.paramMap.get(UsageTracker.decode(new byte[0], 3)))) {
            return;
        }
        this.killGameOnExit = Boolean.parseBoolean(this.paramMap.get(UsageTracker.decode(new byte[0], 20)));
    }

    @Override
    public void onDestroy() {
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
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != 9527 || iArr.length <= 0) {
            return;
        }
        int i2 = iArr[0];
    }

    @Override
    public void setPortraitOrientation() {
        try {
            if (this.activity.getRequestedOrientation() != 1) {
                this.activity.setRequestedOrientation(1);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.pageConfig(new byte[0], 131), UsageTracker.decode(new byte[0], 203) + e.getMessage());
        }
    }
}
