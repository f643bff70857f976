package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.core.module.share.web.WebPageOpener;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void openBrowserShowsThePageAndTheBridgeAndCloseWork() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageOpener.get().openBrowser(game, "https://example.invalid/page", "Title", "https://example.invalid/page");

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        assertEquals("https://example.invalid/page", shadowOf(browser.webView).getLastLoadedUrl());

        browser.new JsBridge().giveReward("coins");
        ShadowActivity shadow = shadowOf(browser);
        assertEquals(2, shadow.getResultCode());

        // the title bar's close button (android:onClick="onCloseButtonClick") leaves the page
        ((ViewGroup) browser.findViewById(R.id.browser_title_bar)).getChildAt(0).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pageLoadsNoInsecureContent() {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, open().webView.getSettings().getMixedContentMode());
    }

    private static BrowserActivity open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageOpener.get().openBrowser(game, "https://example.invalid/page", "Title", "https://example.invalid/page");
        return Robolectric.buildActivity(BrowserActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }
}
