package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view the ad pages load in: scripts and page storage on.
 */
public class CommonWebView extends WebView {
    private boolean clicked;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        // Chains to the platform's web view style, as the framework's two-argument constructor
        // does.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** Whether the user has touched the page (a download it starts then counts as a click). */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN sets the flag and nothing resets it, so a single touch marks the page
        // as clicked for the view's life.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clicked = true;
        }
        // The platform still handles every event, and its result is returned unchanged.
        return super.onTouchEvent(event);
    }
}
