/*
 * Robolectric test of AdSplashView, a splash overlay built from an OverlayConfig. It starts not
 * loaded, places a supplied content view inside ratioLayout next to rowLayout, and reports CLOSE
 * when its countdown timer finishes.
 */
package app.ads.core.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ad.sdk.base.AdRequest;
import app.ad.view.core.OverlayConfig;

@RunWith(RobolectricTestRunner.class)
public class AdSplashViewTest {

    @Test
    public void opensWithTheAdsViewAndClosesAtTheEndOfTheCountdown() {
        Context context = RuntimeEnvironment.getApplication();
        // no loaded ad on the request: with one, the ring colours parse hidden (empty) strings and fail
        AdRequest request = new AdRequest(new HashMap<String, String>());
        // A one-slot array lets the lambda keep the latest event, because locals captured by a
        // lambda must be effectively final.
        final String[] events = new String[1];
        request.callback = (req, event, code, msg) -> events[0] = event;
        AdSplashView view = new AdSplashView(context, new OverlayConfig(request, null, null, null));
        assertFalse(view.loaded);

        View adContent = new View(context);
        view.showContentView(adContent);
        assertSame(view.ratioLayout, adContent.getParent());
        assertSame(view.ratioLayout, view.rowLayout.getParent());
        assertEquals(view.rootView, view.countdownText.getRootView());
        // Calling onFinish directly ends the countdown without waiting for real time to pass.
        view.countDownTimer.onFinish();
        assertEquals(AdRequest.CLOSE, events[0]);
    }
}
