/*
 * Checks two DeviceInfoCache values after setContext. The user agent equals the platform's default
 * WebView user agent. An OAID set on IdentifierManager shows up in the cache after a background
 * load, which the test waits for by polling.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.webkit.WebSettings;

import com.vivo.mobilead.identifier.miit.IdentifierManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCacheTest {
    @Test
    public void getUserAgentReturnsTheWebViewUserAgent() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfoCache.getInstance().setContext(app);
        String expected = WebSettings.getDefaultUserAgent(app);
        // A blank default would let the equality below pass trivially.
        assertNotEquals("", expected);
        assertEquals(expected, DeviceInfoCache.getInstance().getUserAgent());
    }

    @Test
    public void emptyCachedOaidIsLoadedFromTheIdProvider() throws Exception {
        DeviceInfoCache.getInstance().setContext(RuntimeEnvironment.getApplication());
        IdentifierManager.setOaid(IdentifierManager.getInstance(), "oaid-1");
        IdentifierManager.setVaid(IdentifierManager.getInstance(), "vaid-1"); // else the ids are asked again
        // This first read starts the load and may still return the old value.
        DeviceInfoCache.getInstance().getCachedOaid();
        // Polls every 20 ms for up to five seconds, and the final assert turns a timeout into a
        // failure.
        long end = System.currentTimeMillis() + 5000; // loaded on the cache's own thread
        while (!"oaid-1".equals(DeviceInfoCache.getInstance().getCachedOaid()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("oaid-1", DeviceInfoCache.getInstance().getCachedOaid());
    }
}
