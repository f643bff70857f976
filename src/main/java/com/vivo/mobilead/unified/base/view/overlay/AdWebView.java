/*
 * Transparent web view that loads an ad page and reports an ad status when a load error occurs.
 * setLightComponentsListener exposes a JavaScript bridge built around the listener. loadAdPage
 * installs a SchemeMapHolder client configured from the ad item.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.SchemeMapHolder;

import guard.runtime.strings.codec.decoder.StringDecoder2;

public class AdWebView extends CommonWebView {
    private LightComponentsListener listener;
    private AdItem adModel;

    public AdWebView(Context context) {
        super(context);
        initView();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        if (listener != null) {
            // The bridge is registered only for a non-null listener; a null listener adds nothing.
            addJavascriptInterface(new LightComponentsJsBridge(getContext(), this.listener), StringDecoder2.decodeBytes(new byte[]{}, 233));
        }
    }

    private void initView() {
        // Color 0 is fully transparent, so whatever lies beneath shows through the page
        // background.
        setBackgroundColor(0);
        bringToFront();
    }

    public void loadAdPage(AdItem model, String tag) {
        adModel = model;
        // adModel is stored before this check, so a null model clears it and leaves the previous
        // client installed.
        if (model == null) return;
        setWebViewClient(new SchemeMapHolder(getContext(), this, this, model.isVideoType(), false, model) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // After the default error handling, reports status 1 for the stored ad and the tag
                // given to loadAdPage.
                AdReportUtil.reportAdStatus(adModel, tag, 1);
            }
        });
    }
}
