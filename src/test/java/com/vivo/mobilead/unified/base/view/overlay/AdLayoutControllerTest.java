package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.image.view.MediaView;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The reward template's panel finds the template's media widget, which shows the ad's interactive page in an
 * H5AdWebView: the page gets its script bridge and the panel's callback ticks every second while it plays.
 * The template's view names are hidden strings ("" here), so every lookup finds the named media widget.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayoutControllerTest {

    @Test
    public void templateMediaShowsAdPageAndTicksWhilePlaying() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        ViewBase media = new MediaView.Builder().build(vafContext, new ViewCache());
        media.setAttribute(ViewBase.NAME_ID, "");
        // hidden field names read as "": the ad's page config holds the page address under ""
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject().put("", "https://example.com/page")));
        assertEquals("https://example.com/page", ad.getReportConfig().getUrl());

        AdLayoutController panel = new AdLayoutController(activity);
        panel.bindViews(null, media);
        panel.bindAd(ad, "reward", null, 1, 1);
        final int[] ticks = {0};
        panel.setVideoCallback(new H5WebCallback() {
            @Override public void onTick() { ticks[0]++; }
            @Override public void onPageFinished(String url) { }
            @Override public void onLoadError() { }
            @Override public void onDownloadClick(int result, boolean visible, ClickInfo clickInfo) { }
        });
        panel.playVideo();
        panel.showVideoContent();
        assertTrue(panel.isContentVisible());

        H5AdWebView page = (H5AdWebView) media.getNativeView();
        assertTrue(shadowOf(page).getJavascriptInterface("") instanceof AppInfoCallback);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, ticks[0]);

        panel.pauseVideo();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, ticks[0]);
    }

    @Test
    public void pageDownloadOfAnAppAdReportsItsStatus() throws Exception {
        // a vivo phone, where the page's download goes through the view's own routing
        ShadowBuild.setManufacturer("vivo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5AdWebView page = new H5AdWebView(activity);
        // hidden field names read as "": the ad has a download config (of an app not installed) and an image
        // config whose count is 0, so not the deep-link one
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject()));
        assertNotNull(ad.getDownloadConfig());
        page.bindAd(ad, "reward", null, 1, 1);
        long t = SystemClock.uptimeMillis();
        page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));

        page.new DownloadBridge(page, 1).streamDownloadApp(2, true);

        Field status = H5AdWebView.class.getDeclaredField("downloadStatus");
        status.setAccessible(true);
        assertEquals(2, status.getInt(page));
    }
}
