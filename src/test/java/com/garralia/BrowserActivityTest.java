/*
 * Drives BrowserActivity as WebPageOpener.openBrowser starts it from a plain activity. The intent
 * the opener starts is replayed into a Robolectric-built BrowserActivity, and its WebView's
 * client, its download listener and its JS bridge are called directly through the shadow. The
 * tests cover the loaded url, the reward bridge's result code and the title bar's close button.
 * They also cover the mixed-content setting, a failed sub-resource and the repeated download
 * prompt.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.core.module.share.web.WebPageOpener;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void openBrowserShowsThePageAndTheBridgeAndCloseWork() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageOpener.get().openBrowser(game, "https://example.invalid/page", "Title", "https://example.invalid/page");

        // The opener starts a separate activity rather than loading in place; the next started
        // intent is the one to replay.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        assertEquals("https://example.invalid/page", shadowOf(browser.webView).getLastLoadedUrl());

        // Calls the bridge method as the page's script would; it must set the activity's result
        // code to 2.
        browser.new JsBridge().giveReward("coins");
        ShadowActivity shadow = shadowOf(browser);
        assertEquals(2, shadow.getResultCode());

        // the title bar's close button (android:onClick="onCloseButtonClick") leaves the page
        ((ViewGroup) browser.findViewById(R.id.browser_title_bar)).getChildAt(0).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pageLoadsNoInsecureContent() {
        // Mixed content is never allowed, so an https page cannot load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, open().webView.getSettings().getMixedContentMode());
    }

    @Test
    public void failedSubResourceKeepsThePage() {
        BrowserActivity browser = open();
        WebResourceRequest image = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://example.invalid/a.png"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A host-lookup failure for an image rather than for the main frame.
        shadowOf(browser.webView).getWebViewClient().onReceivedError(browser.webView, image, error);
        // The error layout stays hidden and the loaded url is unchanged, so a failed sub-resource
        // does not replace the page.
        assertEquals(View.GONE, browser.errorLayout.getVisibility());
        assertEquals("https://example.invalid/page", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadAskedAgainAfterTheDialogIsCancelled() {
        BrowserActivity browser = open();
        DownloadListener downloads = shadowOf(browser.webView).getDownloadListener();
        downloads.onDownloadStart("https://example.invalid/a.apk", "", "", "", 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Back cancels the first dialog; idling lets the cancel handling run before the second
        // download asks.
        first.onBackPressed();
        ShadowLooper.idleMainLooper();
        downloads.onDownloadStart("https://example.invalid/a.apk", "", "", "", 1);
        // A new dialog is shown, so cancelling the first one does not suppress later prompts.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Shared setup: opens the page through the opener and builds the browser from the intent it
     * started.
     */
    private static BrowserActivity open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageOpener.get().openBrowser(game, "https://example.invalid/page", "Title", "https://example.invalid/page");
        return Robolectric.buildActivity(BrowserActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }
}
