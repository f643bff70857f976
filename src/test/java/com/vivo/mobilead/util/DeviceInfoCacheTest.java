package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.webkit.WebSettings;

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
        assertNotEquals("", expected);
        assertEquals(expected, DeviceInfoCache.getInstance().getUserAgent());
    }
}
