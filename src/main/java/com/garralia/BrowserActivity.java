/*
 * Hosts an in-app WebView screen that shows either HTML loaded from local config or a URL passed
 * in the launching Intent, and reports outcomes to the caller through result codes. onCreate
 * configures the WebView, picks the content and, only for URL pages, installs the ViewClient,
 * ChromeClient, DownloadHandler and JsBridge inner classes. Those inner classes share state with
 * the activity (errorState, loadingView, errorLayout, filePathCallback) through the static
 * accessor methods. Page errors set errorState to 1, which makes the error layout appear, and the
 * retry button resets it to 0 and reloads the URL. File picking is a two-step hand-off:
 * ChromeClient stores the page's callback and onActivityResult later completes and clears it.
 */
package com.garralia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.yqmmj.vivo.R;

import java.math.BigDecimal;
import java.util.List;

import app.core.util.internal.AssetReader.ConfigFetcher;
import app.log.Logger;
import app.core.util.internal.AssetReader.StringCodec;
import app.cache.asset.TextStore;
import app.download.net.DownloadManager;
import app.share.model.AppBridge;
import app.core.util.util.share.ShareTask;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.StringDecoder2;

public class BrowserActivity extends Activity {
    /**
     * Main content view; the inner client classes reach it through getWebView.
     */
    public WebView webView;
    public View loadingView = null;
    public RelativeLayout errorLayout;
    public TextView retryButton;
    /**
     * 1 means the last main-frame load failed; the value is read in onPageFinished to decide
     * whether the error layout stays visible.
     */
    public int errorState = 0;
    public int progress;
    /**
     * Pending WebView file-chooser callback, set in onShowFileChooser and completed or cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Inline HTML from local config; when non-empty it takes priority over the URL extra and the
     * page runs without the custom clients.
     */
    public String htmlContent = "";

    public void onCloseButtonClick(View view) {
        this.onBackPressed();
    }

    /**
     * Result code 2 is the same code JsBridge.giveReward uses, so the caller sees both paths as
     * one kind of outcome.
     */
    public void onFreegetButtonClick(View view) {
        this.setResult(2);
        this.finish();
    }

    @Override
    @SuppressLint(value={"SetJavaScriptEnabled"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getPackageName();
        this.setContentView(R.layout.activity_browser);
        this.loadingView = this.findViewById(R.id.tv_browser_loading);
        this.errorLayout = (RelativeLayout) this.findViewById(R.id.browser_error_layout);
        this.retryButton = (TextView) this.findViewById(R.id.tv_browser_retry);
        // 8 is View.GONE; the error panel stays hidden until a load error occurs.
        this.errorLayout.setVisibility(8);
        TextView textView = (TextView) this.findViewById(R.id.tv_browser_error);
        // The error text is replaced only when the device language differs from the decoded
        // language code.
        if (textView != null && !this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeBytes(new byte[0], 122))) {
            textView.setText(StringDecoder2.decodeBytes(new byte[0], 125));
        }
        this.webView = (WebView) this.findViewById(R.id.browser_web_view);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        Intent intent = this.getIntent();
        // The URL, page type and title all come from Intent extras whose keys are produced by the
        // decoder calls; any of them may be null.
        String url = intent.getStringExtra(StringDecoder2.decodeBytes(new byte[0], 254));
        String pageType = intent.getStringExtra(StringDecoder2.decodeBytes(new byte[0], 166));
        String title = intent.getStringExtra(StringDecoder.decodeBytes(new byte[0], 244));
        // For one specific page type the screen is locked to portrait (1); a failure to change
        // orientation is ignored.
        if (pageType != null && pageType.equals(StringDecoder.decodeBytes(new byte[0], 53))) {
            try {
                this.setRequestedOrientation(1);
            }
            catch (Exception ignored) {
                // empty catch block
            }
        }
        // Built-in pinch zoom is enabled only for two specific titles and is switched off for
        // every other title.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder2.decodeBytes(new byte[0], 111)) || title.equals(StringDecoder.decodeBytes(new byte[0], 193)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        // Only portrait (1) with one specific title gets a scaled text size. The width is divided
        // by 860, rounded to two decimals half-up, capped at 1.0 and multiplied by 230. For
        // example 720 px gives 0.84 and a zoom of 193, while 1080 px gives 1.26, which is capped
        // to 1.0 and gives 230.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == 2) {
        } else if (orientation == 1 && !TextUtils.isEmpty(title) && title.equals(StringDecoder2.decodeBytes(new byte[0], 139))) {
            float f = (float)this.getResources().getDisplayMetrics().widthPixels;
            double d = new BigDecimal((double)(f / 860.0f)).setScale(2, 4).doubleValue();
            webSettings.setTextZoom((int)(230.0 * Math.min(d, 1.0)));
        }
        this.htmlContent = "";
        try {
            final String contentKey;
            // The page type selects a content key; unknown or null types give an empty key, which
            // skips the local lookup entirely.
            if (TextUtils.equals(StringDecoder2.decodeBytes(new byte[0], 142), pageType)) {
                contentKey = StringDecoder2.decodeBytes(new byte[0], 228);
            } else if (TextUtils.equals(StringDecoder2.decodeBytes(new byte[0], 240), pageType)) {
                contentKey = StringDecoder.decodeBytes(new byte[0], 7);
            } else {
                contentKey = "";
            }
            Logger.info(StringDecoder.decodeBytes(new byte[0], 240), StringDecoder.decodeBytes(new byte[0], 225) + contentKey);
            if (!TextUtils.isEmpty(contentKey)) {
                // The key is translated through TextStore before ConfigFetcher is asked for
                // entries. Only the first entry is used, and unless the fetcher mode is 3 it is
                // passed twice through StringCodec.encode.
                String translated = TextStore.getInstance(this).translate(contentKey);
                Logger.info(StringDecoder.decodeBytes(new byte[0], 213), StringDecoder2.decodeBytes(new byte[0], 228) + translated);
                List<String> list = ConfigFetcher.loadEntries(AppBridge.getInstance2().getContext(), "", translated);
                if (list != null && list.size() > 0) {
                    this.htmlContent = list.get(0);
                    if (ConfigFetcher.getMode() != 3) {
                        this.htmlContent = StringCodec.encode(StringCodec.encode(list.get(0)));
                    }
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        String lengthLog = StringDecoder.decodeBytes(new byte[0], 126) + this.htmlContent.length();
        Logger.info(StringDecoder2.decodeBytes(new byte[0], 203), lengthLog);
        // With inline HTML there is no ViewClient to hide the loading indicator later, so it is
        // hidden here.
        if (!TextUtils.isEmpty(this.htmlContent) && this.loadingView != null) {
            this.loadingView.setVisibility(8);
        }
        // Source order: inline HTML first, then the URL extra. With neither, a short toast in a
        // language chosen by locale is shown and the activity finishes.
        if (!TextUtils.isEmpty(this.htmlContent)) {
            this.webView.loadDataWithBaseURL("", this.htmlContent, StringDecoder2.decodeBytes(new byte[0], 67), StringDecoder.decodeBytes(new byte[0], 229), null);
        } else if (url != null) {
            this.webView.loadUrl(url);
        } else {
            Toast.makeText(this, this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeBytes(new byte[0], 207)) ? StringDecoder2.decodeBytes(new byte[0], 164) : StringDecoder.decodeBytes(new byte[0], 31), 0).show();
            this.finish();
        }
        Logger.debug(StringDecoder.decodeBytes(new byte[0], 109), StringDecoder2.decodeBytes(new byte[0], 2) + url);
        // Retry fades the button in from alpha 0 to 1 over 300 ms. It reloads only when a URL
        // exists, clearing errorState so that onPageFinished does not show the error panel again.
        this.retryButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                int n = 0;
                ObjectAnimator.ofFloat(view, View.ALPHA, n, 1).setDuration(300L).start();
                if (BrowserActivity.getWebView(BrowserActivity.this) != null) {
                    BrowserActivity.getErrorLayout(BrowserActivity.this).setVisibility(8);
                    if (!TextUtils.isEmpty(url)) {
                        if (BrowserActivity.this.loadingView != null) {
                            BrowserActivity.this.loadingView.setVisibility(0);
                        }
                        BrowserActivity.setErrorState(BrowserActivity.this, n);
                        BrowserActivity.getWebView(BrowserActivity.this).loadUrl(url);
                    }
                }
            }
        });
        // The clients, download listener and JS bridge are installed only for URL pages; inline
        // HTML pages get none of them.
        if (TextUtils.isEmpty(this.htmlContent)) {
            this.webView.setWebViewClient(new ViewClient());
            this.webView.setWebChromeClient(new ChromeClient());
            this.webView.setDownloadListener(new DownloadHandler());
            this.webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decodeBytes(new byte[0], 223));
        }
        // A supplied title is shown immediately, and ChromeClient.onReceivedTitle then leaves the
        // title view unchanged.
        if (title != null) {
            TextView titleView = (TextView) this.findViewById(R.id.tv_browser_title);
            titleView.setText(title);
        }
        // When any page type is given, the freeget button is removed. The WebView is then laid out
        // to fill the parent below the title bar (rule 3 is BELOW) with zero margins.
        if (pageType != null) {
            ImageButton imageButton = (ImageButton) this.findViewById(R.id.btn_browser_freeget);
            if (imageButton != null) {
                ViewGroup viewGroup = (ViewGroup)imageButton.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(imageButton);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.addRule(3, R.id.browser_title_bar);
                layoutParams.setMargins(0, 0, 0, 0);
                this.webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Back always finishes the activity instead of navigating back in WebView history.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.trace(StringDecoder.decodeBytes(new byte[0], 117), StringDecoder.decodeBytes(new byte[0], 229) + requestCode + StringDecoder2.decodeBytes(new byte[0], 180));
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. Only the chooser request 36865 delivers a URI,
        // which may be null when no data came back. Any other request or result code returns early
        // and leaves the callback in place.
        if (resultCode == -1) {
            if (requestCode != 36865) return;
            if (this.filePathCallback == null) return;
            {
                Uri uri = intent == null ? null : intent.getData();
                this.filePathCallback.onReceiveValue(new Uri[]{uri});
            }
        } else {
            if (resultCode != 0) return;
            if (this.filePathCallback == null) return;
            this.filePathCallback.onReceiveValue(null);
        }
        // The callback is cleared only after it has been answered, so each WebView request
        // receives exactly one reply on these paths.
        this.filePathCallback = null;
    }

    /**
     * Launches a system chooser for the decoded action, category and MIME type. The request code
     * 36865 must match the check in onActivityResult.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecoder.decodeBytes(new byte[0], 85));
        intent.addCategory(StringDecoder.decodeBytes(new byte[0], 109));
        intent.setType(StringDecoder.decodeBytes(new byte[0], 169));
        Intent chooser = Intent.createChooser(intent, StringDecoder2.decodeBytes(new byte[0], 96));
        this.startActivityForResult(chooser, 36865);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK; it is consumed here so the WebView never handles it as history
        // navigation.
        if (keyCode == 4) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The static accessors below let the inner client classes read and write activity fields. Each
     * setter returns the value it stored.
     */
    public static int setProgressValue(BrowserActivity browserActivity, int progress) {
        browserActivity.progress = progress;
        return progress;
    }

    public static void showFileChooser(BrowserActivity browserActivity) {
        browserActivity.openFileChooser();
    }

    public static WebView getWebView(BrowserActivity browserActivity) {
        return browserActivity.webView;
    }

    public static RelativeLayout getErrorLayout(BrowserActivity browserActivity) {
        return browserActivity.errorLayout;
    }

    public static int getErrorState(BrowserActivity browserActivity) {
        return browserActivity.errorState;
    }

    public static int setErrorState(BrowserActivity browserActivity, int errorState) {
        browserActivity.errorState = errorState;
        return errorState;
    }

    public static ValueCallback setFilePathCallback(BrowserActivity browserActivity, ValueCallback valueCallback) {
        browserActivity.filePathCallback = valueCallback;
        return valueCallback;
    }

    /**
     * Methods exposed to page JavaScript under the decoded interface name; they exist only on URL
     * pages.
     */
    public final class JsBridge {

        /**
         * Stores result code 2 with the given string as an extra, without finishing, so the result
         * is delivered when the user later leaves.
         */
        @JavascriptInterface
        public void giveReward(String string2) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decodeBytes(new byte[0], 212), string2);
            BrowserActivity.this.setResult(2, intent);
        }

        /**
         * Same pattern with result code 3. A later call to either method replaces the previously
         * set result.
         */
        @JavascriptInterface
        public void jumpTo(String string2) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decodeBytes(new byte[0], 30), string2);
            BrowserActivity.this.setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            BrowserActivity.this.onBackPressed();
        }
    }

    /**
     * Asks for confirmation before each WebView download and then hands the URL to
     * DownloadManager.
     */
    public class DownloadHandler
    implements DownloadListener {
        /**
         * Non-null while a confirmation dialog is open; each close path (confirm, decline, cancel)
         * resets it to null.
         */
        public Dialog dialog;
        public String pendingUrl;

        public DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            this.confirmDownload(url);
        }

        /**
         * The URL is stored before the dialog check. While a dialog is already open, a new request
         * only replaces pendingUrl, so confirming downloads the most recent URL.
         */
        public final void confirmDownload(String url) {
            this.pendingUrl = url;
            if (this.dialog == null) {
                String title = StringDecoder.decodeBytes(new byte[0], 110);
                String message = StringDecoder2.decodeBytes(new byte[0], 149);
                String positiveText = StringDecoder2.decodeBytes(new byte[0], 167);
                String negativeText = StringDecoder2.decodeBytes(new byte[0], 204);
                // The text defaults to one language and switches to an alternate set when the
                // device language does not match the decoded code.
                if (!BrowserActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[0], 190))) {
                    title = StringDecoder.decodeBytes(new byte[0], 227);
                    message = StringDecoder.decodeBytes(new byte[0], 167);
                    positiveText = StringDecoder.decodeBytes(new byte[0], 246);
                    negativeText = StringDecoder.decodeBytes(new byte[0], 114);
                }
                this.dialog = new AlertDialog.Builder(BrowserActivity.this).setTitle(title).setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DownloadHandler.this.startDownload(DownloadHandler.this, DownloadHandler.this.pendingUrl);
                        DownloadHandler.this.dialog = null;
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DownloadHandler.this.dialog = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener(){

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        DownloadHandler.this.dialog = null;
                    }
                }).show();
                // Outside touches do not dismiss the dialog, but it can still be cancelled, which
                // goes through onCancel.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Builds a ShareTask with a locale-dependent title that becomes the file name. The referer
         * is a decoded prefix followed by the current time in milliseconds, so it differs on each
         * call.
         */
        public final void downloadFile(String url) {
            ShareTask shareTask = new ShareTask();
            shareTask.type = 0;
            shareTask.flags = 0;
            shareTask.count = 1;
            shareTask.title = BrowserActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[0], 231)) ? StringDecoder.decodeBytes(new byte[0], 135) : StringDecoder.decodeBytes(new byte[0], 217);
            shareTask.url = url;
            shareTask.kind = 0;
            DownloadManager downloadManager = DownloadManager.getInstance(BrowserActivity.this);
            DownloadManager.TaskRequest taskRequest = new DownloadManager.TaskRequest(shareTask.url);
            taskRequest.setFileName(shareTask.title);
            taskRequest.setReferer(StringDecoder.decodeBytes(new byte[0], 80) + System.currentTimeMillis());
            downloadManager.enqueue(taskRequest);
        }

        public void startDownload(DownloadHandler downloadHandler, String url) {
            downloadHandler.downloadFile(url);
        }
    }

    /**
     * Routes file chooser, progress, title and alert events from the page to the activity.
     */
    public class ChromeClient
    extends WebChromeClient {
        public ChromeClient() {
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Logger.trace(StringDecoder.decodeBytes(new byte[0], 138), StringDecoder.decodeBytes(new byte[0], 96));
            BrowserActivity.setFilePathCallback(BrowserActivity.this, valueCallback);
            BrowserActivity.showFileChooser(BrowserActivity.this);
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            Logger.trace(StringDecoder.decodeBytes(new byte[0], 29), StringDecoder.decodeBytes(new byte[0], 108) + newProgress);
            BrowserActivity.setProgressValue(BrowserActivity.this, newProgress);
        }

        /**
         * The page's own title is used only when the Intent extra read here is null or empty.
         */
        @Override
        public void onReceivedTitle(final WebView webView, final String title) {
            super.onReceivedTitle(webView, title);
            Logger.trace(StringDecoder2.decodeBytes(new byte[0], 32), StringDecoder.decodeBytes(new byte[0], 28) + title);
            String presetTitle = BrowserActivity.this.getIntent().getStringExtra(StringDecoder2.decodeBytes(new byte[0], 73));
            final TextView textView = (TextView)BrowserActivity.this.findViewById(R.id.tv_browser_title);
            if (presetTitle == null || presetTitle.length() == 0) {
                textView.setText(title);
            }
        }

        /**
         * Shows the alert in a dialog that ignores all keys and cannot be cancelled, so only its
         * button dismisses it. confirm() is called right away, so the page script continues
         * without waiting for the user. Returning true suppresses the WebView's own alert.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            Logger.trace(StringDecoder.decodeBytes(new byte[0], 132), StringDecoder.decodeBytes(new byte[0], 104) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            String title = StringDecoder.decodeBytes(new byte[0], 56);
            String positiveText = StringDecoder2.decodeBytes(new byte[0], 180);
            if (!BrowserActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[0], 119))) {
                title = StringDecoder.decodeBytes(new byte[0], 212);
                positiveText = StringDecoder2.decodeBytes(new byte[0], 151);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(positiveText, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener(){

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    Logger.verbose(StringDecoder2.decodeBytes(new byte[0], 213), StringDecoder.decodeBytes(new byte[0], 195) + keyCode + StringDecoder2.decodeBytes(new byte[0], 109) + keyEvent);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            jsResult.confirm();
            return true;
        }
    }

    /**
     * Keeps loading state and the error panel in step with page loads and hands off URLs outside
     * two prefixes to other apps.
     */
    public class ViewClient
    extends WebViewClient {
        public ViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.trace(StringDecoder2.decodeBytes(new byte[0], 96), StringDecoder.decodeBytes(new byte[0], 70));
            BrowserActivity.getErrorLayout(BrowserActivity.this).setVisibility(8);
            // URLs with either decoded prefix stay in the WebView. Any other URL is sent to an
            // external activity, and if that launch throws, the WebView loads it itself.
            if (url.startsWith(StringDecoder.decodeBytes(new byte[0], 192)) || url.startsWith(StringDecoder.decodeBytes(new byte[0], 183))) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder2.decodeBytes(new byte[0], 47), uri);
                BrowserActivity.this.startActivity(intent);
                return true;
            }
            catch (Exception exception) {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            Logger.trace(StringDecoder2.decodeBytes(new byte[0], 202), StringDecoder.decodeBytes(new byte[0], 190));
            BrowserActivity.getErrorLayout(BrowserActivity.this).setVisibility(8);
            if (BrowserActivity.this.loadingView != null) {
                BrowserActivity.this.loadingView.setVisibility(0);
            }
        }

        /**
         * Hides the loading view. The error panel is shown again only if an error during this load
         * set errorState to 1.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger.trace(StringDecoder2.decodeBytes(new byte[0], 52), StringDecoder2.decodeBytes(new byte[0], 146));
            if (BrowserActivity.this.loadingView != null) {
                BrowserActivity.this.loadingView.setVisibility(8);
            }
            if (BrowserActivity.getErrorState(BrowserActivity.this) == 1) {
                if (BrowserActivity.getErrorLayout(BrowserActivity.this) != null) {
                    BrowserActivity.getErrorLayout(BrowserActivity.this).setVisibility(0);
                }
            }
        }

        /**
         * Legacy error callback for all failures. It marks the error, loads two further addresses
         * from decoded strings into the WebView and shows the error panel.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Logger.trace(StringDecoder2.decodeBytes(new byte[0], 157), StringDecoder2.decodeBytes(new byte[0], 125) + description);
            BrowserActivity.setErrorState(BrowserActivity.this, 1);
            if (BrowserActivity.this.loadingView != null) {
                BrowserActivity.this.loadingView.setVisibility(8);
            }
            if (webView != null) {
                webView.loadUrl(StringDecoder2.decodeBytes(new byte[0], 18));
                BrowserActivity.getWebView(BrowserActivity.this).loadUrl(StringDecoder2.decodeBytes(new byte[0], 6) + StringDecoder2.decodeBytes(new byte[0], 239));
            }
            if (BrowserActivity.getErrorLayout(BrowserActivity.this) != null) {
                BrowserActivity.getErrorLayout(BrowserActivity.this).setVisibility(0);
            }
        }

        /**
         * On API 23 and above, errors for subresources are ignored, and only a main-frame failure
         * triggers the same error handling as the legacy callback.
         */
        @TargetApi(value=23)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            Logger.trace(StringDecoder.decodeBytes(new byte[0], 25), StringDecoder2.decodeBytes(new byte[0], 131) + webResourceError);
            if (!webResourceRequest.isForMainFrame()) return;
            BrowserActivity.setErrorState(BrowserActivity.this, 1);
            if (BrowserActivity.this.loadingView != null) {
                BrowserActivity.this.loadingView.setVisibility(8);
            }
            if (webView != null) {
                webView.loadUrl(StringDecoder.decodeBytes(new byte[0], 58));
                BrowserActivity.getWebView(BrowserActivity.this).loadUrl(StringDecoder.decodeBytes(new byte[0], 32) + StringDecoder.decodeBytes(new byte[0], 155));
            }
            if (BrowserActivity.getErrorLayout(BrowserActivity.this) != null) {
                BrowserActivity.getErrorLayout(BrowserActivity.this).setVisibility(0);
            }
        }
    }

}
