package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkUtilsTest {

    @Test
    public void clickOnALandingPageAdOpensTheAdsWebPageAndItsDeepLinksInTheirApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the response keys are hidden strings, "" here, so every field of the parsed ad reads this one value:
        // jump type 1 (landing page) and click url "1"
        AdItem ad = new AdItem(new JSONObject("{\"\":1}"));
        assertEquals(1, ad.getMaxShowCount());

        DeepLinkUtils.dispatchByActionType(app, ad, false, null, "", -1, 0, 1);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VivoADSDKWebView.class.getName(), started.getComponent().getClassName());
        VivoADSDKWebView page = Robolectric.buildActivity(VivoADSDKWebView.class, started).create().get();
        assertNotNull(page);
        assertEquals(ad.getClickUrl(), shadowOf(firstWebView(page)).getLastLoadedUrl());

        // a deep link the page navigates to opens in its app, not as a web page
        WebView web = firstWebView(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "shop://item/1"));
        assertEquals("shop://item/1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void deepLinkOfAnAdWithNoLinkIsAFailedJump() throws Exception {
        // no deep link config and no fallback url: nothing to parse, so the jump fails with code 6
        JumpResult result = DeepLinkUtils.resolveBackUrl(RuntimeEnvironment.getApplication(), new AdItem(new JSONObject("{}")), null, 0);
        assertFalse(result.success);
        assertEquals(6, result.code);
    }

    private static WebView firstWebView(VivoADSDKWebView page) {
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
