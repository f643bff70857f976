package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example, line for line: the part the ad SDK plays when it loads this plugin. */
@RunWith(RobolectricTestRunner.class)
public class SdkPluginExampleTest {
    @Test
    public void sdkPartOfTheReadme() throws Exception {
        // --- README example ---
        Application context = RuntimeEnvironment.getApplication();     // the host app (Robolectric's here)
        shadowOf(context).setSystemService("", context.getSystemService(Context.ACTIVITY_SERVICE)); // hidden name: ""
        GDTADManager.getInstance().initWith(context, "your-app-id");   // the SDK keeps the app context
        SdkInitializer.init();                                          // the plugin's boot sequence
        Pair<Integer, Integer> size = AdSizeUtil.clampSize(new ADSize(-1, -2), context); // full width, auto height (dp)
        String clickUrl = "https://example.invalid/click";             // the ad's click-tracking address
        // The bucket is fresh, and the click is sent only when throttle() returns false.
        if (!new TokenBucket(30).throttle()) SwitchUtil.handleAdClick(clickUrl);         // click tracking GET
        String sdkInfo = RequestEncoder.encodeSdkInfo();                // "" here: the cipher key is a hidden string
        // --- end ---

        for (int i = 0; i < 500 && TaskRunner.getPair() == null; i++) {
            Thread.sleep(10);
        }
        // The loop above waits up to 500 × 10 ms = 5 s for the boot worker to set TaskRunner's
        // pair.
        assertNotNull("the boot's start-up worker ran", TaskRunner.getPair());
        assertTrue(size.first > 0);
        // Full width (-1) becomes a positive width, while auto height (-2) comes back as 0.
        assertEquals(0, (int) size.second);
        assertEquals("", sdkInfo);
    }
}
