/*
 * Exercises the anti-fraud identifier code under Robolectric after AntiFraudManager is initialised
 * with the test application. Each case starts with the cached server id cleared. The cases cover
 * the local id store, the OAID lookups by selector and by a bound service, the debuggable flag
 * before any context is set, and a server-id request whose retries end in the registered error
 * callback.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.common.ServerIdCache;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.SignatureUtils;
import com.vivo.mobilead.antifraud.device.identifier.IdProviderSelector;
import com.vivo.mobilead.antifraud.device.identifier.ServiceBindIdProvider;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.request.AppContext;
import com.vivo.mobilead.antifraud.request.HttpRequest;
import com.vivo.mobilead.util.AntiFraudManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoAntiFraudTest {

    @Before
    public void initThroughAdSdkManager() {
        Application app = RuntimeEnvironment.getApplication();
        AntiFraudManager.getInstance().init(app);
        // Reset before each case so an id cached by an earlier case is not seen.
        ServerIdCache.cachedId = null;
    }

    @Test
    public void localIdIsNotKeptWhileTheDigestNameIsHidden() {
        // The id's prefs file is named by DigestUtil.toHexDigest, whose algorithm name is a hidden string.
        DeviceIdStore.getInstance().save("local-42");
        assertNull(DeviceIdStore.getInstance().getPackageId());
    }

    @Test
    public void oaidSelectorAnswersWithoutVendorProvider() {
        long start = System.nanoTime();
        // With no vendor id provider under Robolectric, the selector must return the empty string,
        // not null, and within one second.
        String oaid = new IdProviderSelector(RuntimeEnvironment.getApplication()).getOaid();
        assertEquals("", oaid);
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) < 1000);
    }

    @Test
    public void serviceOaidQueryUnbindsAfterAnAnswer() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Any bindService call receives this binder, which answers every transaction with no
        // exception and the string oaid-1.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("p", "s"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        });
        // The query waits for the service, so it runs on its own thread while this one drives the
        // main looper, where the connection callback is delivered.
        FutureTask<String> query = new FutureTask<>(() -> new ServiceBindIdProvider(app).queryOaid());
        new Thread(query).start();
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper every 10 ms for up to ten seconds, stopping once the query is
        // done.
        while (!query.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("oaid-1", query.get(1, TimeUnit.SECONDS));
        // One recorded unbind shows the connection was released after the answer.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void isDebuggableBeforeContextIsSetReturnsZero() {
        // The static context is saved and restored in finally, so later cases still see the
        // application context.
        Context saved = AppContextHolder.context;
        AppContextHolder.context = null;
        try {
            // 0 comes back instead of an exception when no context is set.
            assertEquals(0, SignatureUtils.isDebuggable());
        } finally {
            AppContextHolder.context = saved;
        }
    }

    @Test
    public void serverRequestEndsInErrorCallbackAfterRetries() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger error = new AtomicInteger(0);
        // The latch is counted down only in onError, so a success would make the await time out.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String serverId) {
            }

            @Override
            public void onError(int errorCode) {
                error.set(errorCode);
                done.countDown();
            }
        });
        // The manager's own server-id callback (its request body cannot be built here: the charset name is a hidden string).
        Field field = DeviceIdManager.class.getDeclaredField("serverIdTask");
        field.setAccessible(true);
        // The private serverIdTask field holds the manager's callback; a new request sent with it
        // reports through the same route.
        HttpRequest.Callback<?> callback = (HttpRequest.Callback<?>) field.get(DeviceIdManager.getInstance());
        new HttpRequest().setContext(AppContext.create("app", "key", "secret")).send("{}".getBytes(), true, null, callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(-1, error.get());
        // A retryCount of 2 shows the request was tried again before the error code -1 reached the
        // listener.
        assertEquals(2, callback.data.retryCount);
    }
}
