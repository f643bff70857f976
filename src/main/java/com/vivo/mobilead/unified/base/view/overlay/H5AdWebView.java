/*
 * A WebView for HTML ad pages that runs in one of two modes, chosen before bindAd. Interactive
 * mode exposes appBridge to the page, loads the ad's report-config URL and drives the page with
 * mute and focus messages and a one-second tick. Smart-H5 mode exposes DownloadBridge and the
 * preload handler and loads a template URL filled in for the screen type. bindAd stores the ad and
 * its context and calls setupWebView to install the bridges, the download listener and the page
 * client before loading content. Clicks from the page route to in-app handling, back-URL jumps,
 * deep links or package launches and are then reported; webCallback receives page, error, tick and
 * download events.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.request.UrlParamBuilder;
import com.vivo.mobilead.response.AdStatus;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoCallback;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdShowReporter;
import com.vivo.mobilead.util.AdVisibilityUtils;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpResult;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.request.RequestHelper;
import com.vivo.mobilead.util.request.RequestListener;
import com.vivo.mobilead.util.request.RequestResult;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.SchemeMapHolder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import guard.codec.core.text.impl.StringDecoder;
import guard.codec.core.text.impl.UsageTracker;

public class H5AdWebView extends CommonWebView implements IView {

    private AdItem adInfo;

    /**
     * Must be set before bindAd; it decides which bridge setupWebView installs, and setMute,
     * pause, resume and notifyFocusChanged do nothing unless it is true.
     */
    private boolean interactMode = false;

    /**
     * Exposed to the page in smart-H5 mode; setPreloadFlag forwards to it.
     */
    private PreloadHandler preloader = new PreloadHandler();

    private Context appContext;

    /**
     * Main-thread handler for the tick; destroy sets it to null, which the null checks in pause,
     * resume and the tick guard against.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Result of the last bridge click: -1 before routing, 1 for a back-URL jump or package launch,
     * 2 when deep-link handling ran, or the in-app router's return value; reportEvent sends it.
     */
    private int downloadStatus;

    private BackUrlInfo backUrlInfo;

    private String sourceTag;

    /**
     * Passed to the click router as the entry source; defaults to 1.
     */
    private int from = 1;

    private int subType;
    private int pageIndex;

    // Notifies the callback once per second while rescheduling itself
    private SafeRunnable periodicRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                // The runnable reposts itself, so the chain stops only when pause, resume or
                // destroy clears the handler's queue.
                handler.postDelayed(periodicRunnable, 1000);
            }
        }
    };

    private boolean smartH5 = true;
    /**
     * Starts from the visibility at construction, then follows window focus through
     * windowFocusListener; the page's isViewable reads it.
     */
    private boolean windowFocused = getVisibility() == VISIBLE;

    public void setFrom(int from) {
        this.from = from;
    }

    public H5AdWebView(Context context) {
        this(context, null);
    }

    public H5AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
    }

    public void setInteract(boolean interact) {
        interactMode = interact;
    }

    /**
     * In interactive mode, sends a JSON object with a fixed type field and the mute flag to the
     * page by loading a URL made of a prefix, the JSON text and a suffix.
     */
    public void setMute(boolean mute) {
        if (interactMode) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.pageConfig(new byte[]{}, 20), UsageTracker.decodeBytes(new byte[]{}, 228));
                json.put(StringDecoder.pageConfig(new byte[]{}, 70), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = json.toString();
            loadUrl(UsageTracker.decodeBytes(new byte[]{}, 245) + param + StringDecoder.pageConfig(new byte[]{}, 194));
        }
    }

    public void setPreloadFlag(int flag) {
        // Ignored outside smart-H5 mode, where the preloader is exposed.
        if (smartH5) {
            preloader.setPreloadFlag(flag);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    /**
     * setupWebView runs before any load so the page finds its bridges; it reads interactMode and
     * smartH5, so both must be set before this call.
     */
    public void bindAd(AdItem data, String sourceTag, BackUrlInfo backUrlInfo, int index, int subType) {
        this.adInfo = data;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        this.subType = subType;
        this.pageIndex = index;
        setupWebView(getContext(), data);
        if (interactMode) {
            // Interactive pages start paused and unmuted: pause clears the tick and sends focus
            // false, then mute false is sent; the tick starts only when resume is called.
            if (data.getReportConfig() != null && !TextUtils.isEmpty(data.getReportConfig().getUrl())) {
                loadUrl(data.getReportConfig().getUrl());
                pause();
                setMute(false);
            }
        } else if (smartH5) {
            // The ad's app-name value serves as the page URL template; its macros are filled for
            // the screen type, then the preload flag is set and the smart-H5 URL is loaded ahead
            // of the page.
            String requestUrl = data.getAppName();
            if (!TextUtils.isEmpty(requestUrl)) {
                HashMap<String, String> macroMap = new HashMap<>();
                if (DensityUtils.getScreenType(appContext) == 1) {
                    macroMap.put(StringDecoder.pageConfig(new byte[]{}, 201), StringDecoder.pageConfig(new byte[]{}, 200));
                } else {
                    macroMap.put(UsageTracker.decodeBytes(new byte[]{}, 158), StringDecoder.pageConfig(new byte[]{}, 180));
                }
                requestUrl = UrlParamBuilder.fillTemplate(requestUrl, macroMap);
            }
            if (!TextUtils.isEmpty(requestUrl)) {
                setPreloadFlag(1);
                loadSmartH5();
                loadUrl(requestUrl);
            }
        }
    }

    /**
     * Download entry points for the page; materialType and the owning webview go to
     * ClickValidator, which can reject a click before anything else runs.
     */
    public final class DownloadBridge {

        private CommonWebView webview;
        private int materialType;

        public DownloadBridge(CommonWebView webview, int materialType) {
            this.webview = webview;
            this.materialType = materialType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // Any exception is logged as a warning and an empty string is returned.
                return AdDisplayUtils.getButtonText(appContext, adInfo);
            } catch (Exception e) {
                String errorMessage = UsageTracker.decodeBytes(new byte[]{}, 12) + e.getMessage();
                VOpenLog.w(UsageTracker.decodeBytes(new byte[]{}, 48), errorMessage);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A rejected click changes no state and reports nothing.
            if (!ClickValidator.isValidClick(materialType, webview)) {
                return;
            }
            adInfo.setSlotIndex(8);
            RequestHelper.register(adInfo, requestListener);
            // Reset here so that routing which sets nothing leaves -1 in the report.
            downloadStatus = -1;
            boolean isVisible = AdVisibilityUtils.isVisibleType5(adInfo);

            if (AdClickRouter.shouldHandleInApp(adInfo)) {
                // In-app handling takes precedence; otherwise computeDownloadStatus chooses
                // between a back-URL jump, a deep link and a package launch.
                downloadStatus = AdClickRouter.handleDeeplinkClick(appContext, adInfo, from, sourceTag, subType, pageIndex);
            } else {
                downloadStatus = computeDownloadStatus(isVisible);
            }

            // This variant always reports click area 2 and uses the ad's type-5 visibility as the
            // on-display flag; the two-argument variant takes both values from the page.
            reportEvent(-1, 2, UsageTracker.decodeBytes(new byte[]{}, 14), isVisible, ClickInfo.clickInfo);
        }

        @JavascriptInterface
        public void streamDownloadApp(int downType, boolean isClick) {
            if (!ClickValidator.isValidClick(materialType, webview)) {
                return;
            }
            adInfo.setSlotIndex(8);
            RequestHelper.register(adInfo, requestListener);
            downloadStatus = -1;

            if (AdClickRouter.shouldHandleInApp(adInfo)) {
                downloadStatus = AdClickRouter.handleDeeplinkClick(appContext, adInfo, from, sourceTag, subType, pageIndex);
            } else {
                // The page's isClick flag is used where the other variant passes visibility, both
                // in computeDownloadStatus and in the report.
                downloadStatus = computeDownloadStatus(isClick);
            }

            reportEvent(-1, downType, StringDecoder.pageConfig(new byte[]{}, 84), isClick, ClickInfo.clickInfo);
        }
    }

    public void loadSmartH5() {
        if (smartH5) {
            loadUrl(UsageTracker.decodeBytes(new byte[]{}, 73));
        }
    }

    /**
     * With an image count of 1, the back URL is tried first: success reports action 0 and returns
     * 1, while failure runs the deep-link handler, reports action 1 with the jump's code and
     * message, and returns 2. Otherwise, with a download config, an installed package named by its
     * event type is launched (1) or the deep-link handler runs (2). With neither config the result
     * stays -1.
     */
    private int computeDownloadStatus(boolean isVisible) {
        int ret = -1;
        AdEvent downloadConfig = adInfo.getDownloadConfig();
        AdNameCount imageConfig = adInfo.getImageConfig();
        String styleName = adInfo.getStyleName();
        if (imageConfig != null && 1 == imageConfig.getCount()) {
            JumpResult jumpResult = DeepLinkUtils.resolveBackUrl(appContext, adInfo, backUrlInfo, pageIndex);
            if (jumpResult.success) {
                AdReportUtil.reportAdAction(adInfo, 0, 0, "", sourceTag, -1, -1, styleName);
                ret = 1;
            } else {
                DeepLinkUtils.handleDeepLink(getContext(), adInfo, isVisible, sourceTag, pageIndex);
                ret = 2;
                AdReportUtil.reportAdAction(adInfo, 1, jumpResult.code, jumpResult.message, sourceTag, -1, -1, styleName);
            }

        } else if (downloadConfig != null) {
            if (DeepLinkUtils.isPackageInstalled(getContext(), downloadConfig.getEventType())) {
                AdEventReporter.reportClick(adInfo, UsageTracker.decodeBytes(new byte[]{}, 87), String.valueOf(pageIndex));
                DeepLinkUtils.launchAppByPackage(getContext(), downloadConfig.getEventType(), adInfo, sourceTag, String.valueOf(subType), String.valueOf(pageIndex));
                ret = 1;
            } else {
                DeepLinkUtils.handleDeepLink(getContext(), adInfo, isVisible, sourceTag, pageIndex);
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * Clears every queued message, not just the tick, then tells the page it lost focus.
     */
    public void pause() {
        if (interactMode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyFocusChanged(false);
        }
    }

    public void resume() {
        if (interactMode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Clearing the queue first keeps a repeated resume from running two tick chains at
                // once.
                handler.postDelayed(periodicRunnable, 1000);
            }
            notifyFocusChanged(true);
        }
    }

    private void setupWebView(Context context, AdItem adItem) {
        // On API 11 to 18, three named interfaces are removed before any are added.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            removeJavascriptInterface(UsageTracker.decodeBytes(new byte[]{}, 118));
            removeJavascriptInterface(StringDecoder.pageConfig(new byte[]{}, 203));
            removeJavascriptInterface(UsageTracker.decodeBytes(new byte[]{}, 179));
        }
        // Material type defaults to 1 when the ad or its track config is missing; it goes to
        // DownloadBridge for click validation.
        int material = 1;
        if (adItem != null && adItem.getTrackConfig() != null) {
            material = adItem.getTrackConfig().getMaterialType();
        }
        if (interactMode) {
            addJavascriptInterface(appBridge, StringDecoder.pageConfig(new byte[]{}, 29));
        } else if (smartH5) {
            addJavascriptInterface(new DownloadBridge(this, material), UsageTracker.decodeBytes(new byte[]{}, 75));
            addJavascriptInterface(preloader, StringDecoder.pageConfig(new byte[]{}, 36));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Status 1 is reported when the download starts without a click, and 0 when it
                // follows one.
                if (!isClick()) {
                    AdReportUtil.reportAdStatus(adItem, sourceTag, 1);
                } else {
                    AdReportUtil.reportAdStatus(adItem, sourceTag, 0);
                }
            }
        });
        // The base client handles each page event first; webCallback then gets the finished URL
        // or, for both ordinary and SSL errors, one load-error call.
        setWebViewClient(new SchemeMapHolder(context, this, this, false, false, adItem) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * Bridge for interactive mode: a page click is routed through AdClickRouter.handleClick and
     * the result goes to webCallback; isViewable requires both VISIBLE and window focus.
     */
    private AppInfoCallback appBridge = new AppInfoCallback() {

        @JavascriptInterface
        public void downloadApp() {
            boolean isVisible = AdVisibilityUtils.isVisibleType5(adInfo);
            adInfo.setSlotIndex(8);
            int ret = AdClickRouter.handleClick(getContext(), adInfo, isVisible, false, sourceTag, adInfo.getStyleName(), backUrlInfo, pageIndex, subType);
            if (webCallback != null) {
                webCallback.onDownloadClick(ret, isVisible, ClickInfo.clickInfo);
            }
        }

        @JavascriptInterface
        public void reportAdEvent(String desc, String isViewable) {
            AdReportUtil.reportAdCustomEvent(adInfo, desc, isViewable);
        }

        @JavascriptInterface
        public Boolean isViewable() {
            return getVisibility() == VISIBLE && windowFocused;
        }
    };

    /**
     * Uses the same message form as setMute, with a type field and the focus flag; pause sends
     * false and resume sends true.
     */
    public void notifyFocusChanged(boolean focused) {
        if (interactMode) {
            JSONObject json = new JSONObject();
            try {
                json.put(UsageTracker.decodeBytes(new byte[]{}, 126), UsageTracker.decodeBytes(new byte[]{}, 61));
                json.put(StringDecoder.pageConfig(new byte[]{}, 76), focused);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = json.toString();
            loadUrl(UsageTracker.decodeBytes(new byte[]{}, 225) + param + StringDecoder.pageConfig(new byte[]{}, 92));
        }
    }

    /**
     * Does nothing without a bound ad; otherwise it sends a click event with every coordinate set
     * to -999, plus a detail report with the install state, click area, current downloadStatus and
     * label.
     */
    private void reportEvent(int downloadResult, int clickArea, String label, boolean isOnDisplay, ClickInfo clickInfo) {

        if (adInfo == null) {
            return;
        }

        AdReportUtil.dispatchAdWithCodes(adInfo, AdEventType.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, sourceTag, clickInfo);
        AdReportUtil.reportAdDetail(adInfo, AdDisplayUtils.getInstallState(appContext, adInfo), downloadResult, clickArea, -999, -999, -999, -999, downloadStatus, sourceTag, adInfo.getStyleName(), "" + AdStatus.AdConstants.AdTypeIds, 1, false, label, isOnDisplay);
    }

    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };

    /**
     * Focus is tracked only while the view is attached; onDetachedFromWindow and destroy remove
     * the listener.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    private void removeFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * The bridges are removed and the view detached before the handler is nulled and the base
     * WebView destroyed; after this, pause, resume and the tick find no handler.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(UsageTracker.decodeBytes(new byte[]{}, 122));
        removeJavascriptInterface(StringDecoder.pageConfig(new byte[]{}, 193));
        removeJavascriptInterface(UsageTracker.decodeBytes(new byte[]{}, 165));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * The IView methods delegate to the view's own layout and measure calls, so a virtual-view
     * container can place this WebView.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set by the owner; every use checks for null, so events are dropped while it is unset.
     */
    private H5WebCallback webCallback;

    public void setWebCallback(H5WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Results for requests registered by the bridge clicks are handled only when the view's
     * context is an Activity; otherwise they are ignored.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onResult(RequestResult result) {
            Context context = getContext();
            if (context instanceof Activity) {
                RequestHelper.handleResult(result, adInfo, (Activity) context);
            }
        }
    };
}
