package app.cache.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.unity.bridge.UnityBridgeActivity;
import com.yh.yqmmj.vivo.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import ad.sdk.base.AdRequest;
import adsdk.platform.vivo.agent.VivoAdDispatcher;
import app.cache.asset.IpCityHelper;
import app.core.util.internal.plugin.SdkRegistry;
import app.tracking.AnalyticsManager;
import app.tracking.AnalyticsServiceImpl;

/** Jobs that the app's start reaches: the analytics slot, the launcher's remote config fetch and IP city lookup. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStartTest {

    @Test
    public void startDrivesAnalyticsAndRemoteConfigEndsInAnAdShow() throws Exception {
        // the start's analytics slot (SdkRegistry.analyticsSdk) handed the Application to the hub
        assertTrue(SdkRegistry.analyticsSdk instanceof AnalyticsServiceImpl);
        assertTrue(AnalyticsManager.getInstance().getApplication() instanceof GameApplication);

        // the ad dispatcher holds a splash request until the SDK is up
        java.lang.reflect.Field held = VivoAdDispatcher.class.getDeclaredField("splashParam");
        held.setAccessible(true);
        held.set(VivoAdDispatcher.getInstance(), null);
        // the launcher's onCreate fetches the config (no window focus here, so no other show request)
        Robolectric.buildActivity(UnityBridgeActivity.class).create();
        // the config may wait up to 2 s for the login's open id before it hands on to the ad show
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("the app's own request", -1, ((AdRequest) held.get(VivoAdDispatcher.getInstance())).getId());
    }

    @Test
    public void configServerErrorOnEveryTryStillEndsInAnAdShow() throws Exception {
        // four tries, 2 s apart
        assertConfigAnswerEndsInAnAdShow(500, "");
    }

    @Test
    public void configAnswerThatIsNotJsonStillEndsInAnAdShow() throws Exception {
        assertConfigAnswerEndsInAnAdShow(200, "busy");
    }

    private static void assertConfigAnswerEndsInAnAdShow(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        try {
            java.lang.reflect.Field held = VivoAdDispatcher.class.getDeclaredField("splashParam");
            held.setAccessible(true);
            held.set(VivoAdDispatcher.getInstance(), null);
            // the config address is a hidden string (""), so the request parameters make the whole URL here
            RemoteConfig.getInstance().fetchWithRetry("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
            for (int i = 0; i < 120 && held.get(VivoAdDispatcher.getInstance()) == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("the app's own request", -1, ((AdRequest) held.get(VivoAdDispatcher.getInstance())).getId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void launcherAsksForTheIpCity() throws InterruptedException {
        Robolectric.buildActivity(UnityBridgeActivity.class).create();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the lookup runs on the HTTP pool; its address is hidden, so it ends in the empty-answer branch
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag(IpCityHelper.TAG).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse(ShadowLog.getLogsForTag(IpCityHelper.TAG).isEmpty());
    }
}
