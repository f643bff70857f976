/*
 * Starts the ad SDK through VivoAdManager.init on the test application and checks its answer to a
 * repeated start, a reward video load, and how the app's privacy controller is used at start.
 * start adds a storage volume, builds a config with a media id and a default custom controller,
 * and records init error codes; waitFor idles the main looper until the expected number of load
 * errors arrives. Error codes are collected in lists because the callbacks can come later, after
 * the triggering call returns.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifiedAdLoadTest {

    /**
     * Each test gets empty lists, since JUnit builds a new instance per test.
     */
    private final List<Integer> initErrors = new ArrayList<>();
    private final List<Integer> loadErrors = new ArrayList<>();

    private void start() {
        // Robolectric has no storage volume until one is added; the SDK's material cache asks for it
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        VAdConfig config = new VAdConfig.Builder().setMediaId("media").setDebug(false)
                .setCustomController(new VCustomController() {
                }).build();
        VivoAdManager.getInstance().init(app, config, new VInitCallback() {
            @Override
            public void suceess() {
            }

            @Override
            public void failed(VivoAdError error) {
                initErrors.add(error.getCode());
            }
        });
    }

    /** The ad list request fails on a background thread and answers on the main looper: idle it until then. */
    private void waitFor(int count) {
        // Gives up after 30 seconds; the caller's assertion on the count then reports the failure.
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // yield gives the background request thread a chance to post its answer between idles.
            Thread.yield();
        } while (loadErrors.size() < count && System.currentTimeMillis() < end);
    }

    @Test
    public void secondStartAnswersRepeatedInit() {
        start();
        // Clearing after the first start leaves only the repeated start's answers in the list.
        initErrors.clear();
        start();
        assertTrue(ContextManager.getInstance().isInitialized());
        // Exactly one error for the second start.
        assertEquals(1, initErrors.size());
        // the app's init tracker counts this answer as a started SDK
        assertEquals(402133, (int) initErrors.get(0));
    }

    @Test
    public void adLoadedThroughTheApiEndsInOnAdFailed() {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 30 second refresh interval is set; the position id is a test value.
        AdParams params = new AdParams.Builder("position").setRefreshIntervalSeconds(30).build();

        new UnifiedVivoRewardVideoAd(activity, params, new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { }
            public void onAdShow() { }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onAdFailed(VivoAdError error) { loadErrors.add(error.getCode()); }
            public void onRewardVerify() { }
        }).loadAd();
        // Waits for one failure; the loop ends as soon as it arrives.
        waitFor(1);
        // Exactly 1: the listener must not be told twice.
        assertEquals(1, loadErrors.size());
        for (int code : loadErrors) {
            // the ad list request's own error (AdListTask through HttpRequest): the request is not sent
            assertEquals(402127, code);
        }
    }

    @Test
    public void startHandsTheAppsPrivacyControllerToTheAntiFraudIds() throws Exception {
        Field started = VivoAdManager.class.getDeclaredField("started");
        // The started field is private, so it is made accessible before being set.
        started.setAccessible(true);
        started.set(VivoAdManager.getInstance(), false); // a first start, whatever ran before in this process
        final List<String> asked = new ArrayList<>();
        // The controller logs each phone-state question it is asked and answers no.
        VAdConfig config = new VAdConfig.Builder().setMediaId("media").setCustomController(new VCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                asked.add("phone state");
                return false;
            }
        }).build();
        // A null callback is passed, since only the controller's calls matter here.
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), config, null);
        // Exactly one phone-state question is logged during the start.
        assertEquals("[phone state]", asked.toString());
    }
}
