package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.ic.webview.CommonWebView;

/** Whether a download that an ad page's script asks for comes from the user: only after the user touched the page. */
public final class ClickValidator {
    private ClickValidator() {
    }

    /** True when the page (of the given material type) has been touched by the user. */
    public static boolean isValidClick(int materialType, CommonWebView webView) {
        // The material type is not consulted. A null web view always counts as not clicked.
        return webView != null && webView.isClick();
    }
}
