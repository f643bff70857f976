/*
 * Loads native express ads from hand-built AdItems through two entry points. The first sends a bid
 * ad naming a third-party source through NativeExpressAdWrapper and checks the single result its
 * listener receives: a failure carrying that source and the adapter's error code. The second loads
 * an ad through NativeExpressAdLoader, keeps the view passed to onAdReady, and clicks its click
 * area, found with the interstitial test's helper, to see the click reach the listener with that
 * same view.
 */
package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.express.NativeExpressAdWrapper;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdTest;
import com.vivo.mobilead.util.AdResultBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdLoaderTest {

    @Test
    public void bidAdOfAThirdPartySourceGoesToThatSourcesAdapter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the ad list's keys are hidden strings (""), so this ad names source 4 (Kuaishou) in its source info
        AdItem adItem = new AdItem(new JSONObject().put("", new JSONObject().put("", AdSource.KS)));
        // Every result the wrapper reports; exactly one is expected.
        final List<AdResultBuilder> results = new ArrayList<>();
        NativeExpressAdWrapper wrapper = new NativeExpressAdWrapper(activity, new AdParams.Builder("123").build());
        wrapper.setResultListener(new AdEventListener() {
            @Override
            public void onResult(AdResultBuilder result) {
                results.add(result);
            }
        });

        // The result is checked right after this call with no looper idling, so the wrapper must
        // report it synchronously for the test to pass.
        wrapper.loadBidAd(adItem, System.currentTimeMillis());

        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertEquals(AdSource.KS, results.get(0).getAdSource());
        // the Kuaishou adapter's own error: its SDK is not in this app
        assertEquals(402130, results.get(0).getErrorCode());
    }

    @Test
    public void tapOnAnOwnSourceAdsViewReachesTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // A one-slot array lets the anonymous listener store the ready view, since a captured
        // local variable must be final.
        final VivoNativeExpressView[] ready = new VivoNativeExpressView[1];
        NativeExpressAdLoader loader = new NativeExpressAdLoader(activity, new AdParams.Builder("123").build(),
                new UnifiedVivoNativeExpressAdListener() {
                    @Override public void onAdReady(VivoNativeExpressView view) { ready[0] = view; }
                    @Override public void onAdShow(VivoNativeExpressView view) { }
                    // Records "?" when the click names a different view than onAdReady gave, so
                    // the final equality also checks identity.
                    @Override public void onAdClick(VivoNativeExpressView view) { events.add(view == ready[0] ? "click" : "?"); }
                    @Override public void onAdClose(VivoNativeExpressView view) { }
                    @Override public void onAdFailed(VivoAdError error) { }
                });

        // onAdReady must have fired by the next line; otherwise ready[0] is null and the helper
        // fails.
        loader.loadBidAd(new AdItem(new JSONObject()), System.currentTimeMillis());
        UnifiedVivoInterstitialAdTest.material(ready[0]).performClick();

        assertEquals(Arrays.asList("click"), events);
    }
}
