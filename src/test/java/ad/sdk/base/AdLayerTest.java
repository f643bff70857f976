package ad.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adsdk.plugin.AdSdkPlugin;
import com.unity.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.service.VideoAdServiceImpl;
import app.core.ad.sdk.AdManager;
import app.core.util.internal.plugin.SdkRegistry;

/** The ad layer: the start creates the ad plugin; requests go through it and the agents to the vivo ad API. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    private final List<String> events = new ArrayList<>();

    private AdRequest request() {
        AdRequest request = new AdRequest(new HashMap<String, String>());
        request.callback = (r, event, code, msg) -> events.add(event + ":" + code);
        return request;
    }

    private Activity start() {
        Activity activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The SDK's init holder is a process singleton: other tests start from an SDK that is not up. */
    private static void sdkDown() throws Exception {
        for (String name : new String[] {"inited", "initSuccess"}) {
            java.lang.reflect.Field field = renbezo.core.vivo.init.VivoAdInitializer.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(app.ads.init.VivoSdkManager.getInstance(), false);
        }
    }

    @Test
    public void startCreatesAndInitsThePlugin() {
        start();
        assertTrue(SdkRegistry.adSdk instanceof VideoAdServiceImpl);
        assertTrue(AdManager.getInstance().plugin instanceof AdSdkPlugin);
        assertTrue(((AdSdkPlugin) AdManager.getInstance().plugin).hasInit);
    }

    @Test
    public void pluginHearsTheAppGoToTheBackgroundAndComeBack() {
        // the start runs the Application hooks once a VM (IntentRouter's guard): hand this run's app to the ad slot
        SdkRegistry.adSdk.onApplicationCreate(RuntimeEnvironment.getApplication());
        ActivityController<UnityBridgeActivity> game = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        assertFalse(AdSdkPlugin.isBackGoud);
        game.pause().stop();
        assertTrue(AdSdkPlugin.isBackGoud);
        game.restart().start().resume();
        assertFalse(AdSdkPlugin.isBackGoud);
    }

    @Test
    public void pluginLoadsWaitForTheSdkInit() {
        start();
        BaseAd plugin = AdManager.getInstance().plugin;
        plugin.loadAD(request());
        assertTrue("held until the SDK is up", events.isEmpty());
        plugin.openAD(request(), () -> null);
        assertEquals("the open reaches the splash agent", "start:", events.get(0));
    }

    @Test
    public void delayedLoadIsDispatchedAfterTheDelay() {
        BaseAd ad = new BaseAd() {
            @Override public String getName() { return "test"; }
            @Override public void checkAD(AdRequest request) { }
        };
        ad.setDelayLoadAdTime(1);
        ad.loadAD(request());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // no agents and a hidden type: the dispatch ends in its unknown-type error
        assertEquals("[error:]", events.toString());
    }

    @Test
    public void iconRequestWhileAnIconIsReadyLoadsWhenThatIconCloses() throws Exception {
        ad.sdk.sdk.core.FloatIconAdManager agent = new ad.sdk.sdk.core.FloatIconAdManager();
        AdRequest first = request();
        agent.loadIconAD(first);
        // the first icon's ad answers ready (as the ad list's answer would)
        java.lang.reflect.Field ads = agent.getClass().getDeclaredField("iconAdArray");
        ads.setAccessible(true);
        Object ad = ((android.util.SparseArray<?>) ads.get(agent)).get(first.getId());
        java.lang.reflect.Field listener = ad.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener) listener.get(ad)).onAdReady();
        agent.loadIconAD(request());
        agent.closeIconAd(first);
        ShadowLooper.idleMainLooper();
        // the second request loads once the first icon is closed: without the SDK it fails with no ad
        assertEquals("[ready:, error:" + com.vivo.mobilead.unified.base.UnifiedAd.ERROR_NO_AD + "]", events.toString());
    }

    @Test
    public void adSourceStartsTheVivoSdkAndReplaysHeldLoads() throws Exception {
        start();
        BaseAd plugin = AdManager.getInstance().plugin;
        plugin.loadAD(request());
        assertTrue("held until the SDK is up", events.isEmpty());
        // Robolectric has no external storage until a test adds it (the SDK's cache asks for it)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        plugin.loadAdSource(new AdSourceConfig("media-1"));
        ShadowLooper.idleMainLooper();
        try {
            assertTrue(app.ads.init.VivoSdkManager.getInstance().isInitSuccess());
            assertTrue("the SDK's init starts anti-fraud", com.vivo.mobilead.antifraud.VivoAntiFraud.option != null);
            assertEquals("the held load is replayed", "start:", events.get(0));
        } finally {
            sdkDown();
        }
    }

    @Test
    public void launcherShowTakesTheAppsOwnRequestToTheSdkOnceTheAdSourceComes() throws Exception {
        // created, resumed, focused: the launcher's show hands the app's own request to the plugin, which holds it
        Robolectric.buildActivity(UnityBridgeActivity.class).setup().windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        ShadowLog.clear();
        AdManager.getInstance().plugin.loadAdSource(new AdSourceConfig("media-1"));
        ShadowLooper.idleMainLooper();
        try {
            List<String> lines = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                lines.add(item.msg);
            }
            // the request's listener logs the SDK's error (no position id), then reports it as the app's own (-1)
            int failed = lines.indexOf(String.valueOf(com.vivo.mobilead.unified.base.UnifiedAd.ERROR_NO_AD));
            assertEquals(lines.toString(), java.util.Arrays.asList(AdRequest.Keys.TAG_FAIL + " ", AdRequest.Keys.TAG_ERROR + " "),
                    lines.subList(failed + 1, failed + 3));
        } finally {
            sdkDown();
        }
    }

    @Test
    public void appsOwnReadySplashOpensOverTheLaunchersActivity() {
        Activity activity = start();
        AdRequest request = request();
        request.id = -1;
        request.putExtra("", ""); // the dispatcher's held splash carries the attached mark (hidden key and value: "")
        ad.floaticon.SplashAdController agent = new ad.floaticon.SplashAdController();
        com.vivo.mobilead.unified.nativead.VivoNativeExpressView view = new com.vivo.mobilead.unified.nativead.VivoNativeExpressView(activity, null);
        ad.floaticon.NativeAdListener listener = new ad.floaticon.NativeAdListener(agent, request, null);
        // it reaches the overlay over the activity, whose rect keys are hidden: its size parse fails here and reports the error
        listener.onAdReady(view);
        assertEquals("[ready:, error:]", events.toString());
    }

    @Test
    public void nativeRequestReachesTheVivoApiAndItsFailureComesBack() {
        start();
        new adsdk.platform.vivo.agent.NativeAdManager().loadAD(request());
        ShadowLooper.idleMainLooper();
        assertEquals("[start:, error:" + com.vivo.mobilead.unified.base.UnifiedAd.ERROR_NO_AD + "]", events.toString());
    }

    @Test
    public void readyNativeAdIsKeptAndReportsItsShowAndClose() {
        Activity activity = start();
        adsdk.platform.vivo.agent.NativeAdManager agent = new adsdk.platform.vivo.agent.NativeAdManager();
        AdRequest request = request();
        com.vivo.mobilead.unified.nativead.VivoNativeExpressView view = new com.vivo.mobilead.unified.nativead.VivoNativeExpressView(activity, null);
        ad.floaticon.NativeAdListener listener = new ad.floaticon.NativeAdListener(agent, request, null);
        listener.onAdReady(view);
        assertSame(view, agent.mNativeViews.get(request.getId()));
        request.getAdView().attachToContainer(new android.widget.FrameLayout(activity), null, new android.widget.FrameLayout.LayoutParams(-1, -1));
        listener.onAdClose(view);
        // The type is a hidden string (""), so the close also takes the native-express branch.
        assertEquals("[ready:, show:, start:, display:, close:]", events.toString());
    }

    @Test
    public void coverPreloadFillsTheCoverSizeOrFailsWithoutAView() {
        start();
        AdRequest none = request();
        app.cache.ad.image.AdCoverLoader.loadAd(none);
        assertEquals("[error:]", events.toString());

        AdRequest request = request();
        app.ad.view.AdView view = new app.ad.view.AdView(null, request);
        view.setCoverBitmap(android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888));
        request.bindView(view);
        app.cache.ad.image.AdCoverLoader.loadAd(request);
        // The param keys are hidden strings (""): the height is the last one written.
        assertEquals("20", request.getParam(""));
    }
}
