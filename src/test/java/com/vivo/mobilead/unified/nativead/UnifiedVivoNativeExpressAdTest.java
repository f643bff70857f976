package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoNativeExpressAdTest {

    private final List<Integer> errors = new ArrayList<>();

    private UnifiedVivoNativeExpressAdListener listener() {
        return new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView view) { }
            public void onAdShow(VivoNativeExpressView view) { }
            public void onAdClick(VivoNativeExpressView view) { }
            public void onAdClose(VivoNativeExpressView view) { }
            public void onAdFailed(VivoAdError error) { errors.add(error.getCode()); }
        };
    }

    @Test
    public void loadGoesThroughTheVivoAdapterAndEndsInTheAdListError() {
        ShadowEnvironment.addExternalDir("sdcard");
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), new VAdConfig.Builder().setMediaId("media")
                .setDebug(false).setCustomController(new VCustomController() {
                }).build(), new VInitCallback() {
            public void suceess() { }
            public void failed(VivoAdError error) { }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder("position").build(), listener()).loadAd();

        long end = System.currentTimeMillis() + 30000;
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(1, errors.size());
        // the ad list request's own error, handed up by the vivo adapter's result: the server address is hidden
        assertEquals(402127, (int) errors.get(0));
    }
}
