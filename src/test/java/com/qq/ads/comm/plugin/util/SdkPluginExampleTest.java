package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: the part the ad SDK plays when it loads this plugin. */
@RunWith(RobolectricTestRunner.class)
public class SdkPluginExampleTest {
    @Test
    public void sdkPartOfTheReadme() {
        Context context = RuntimeEnvironment.getApplication();
        // test set-up, not part of the example: the process check asks for the activity service
        // under a hidden name, which is empty here
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("", context.getSystemService(Context.ACTIVITY_SERVICE));

        // --- README example ---
        GDTADManager.getInstance().initWith(context, "your-app-id"); // the SDK keeps the app context
        SdkInitializer.init();                                        // the plugin's boot sequence
        Pair<Integer, Integer> size = AdSizeUtil.clampSize(new ADSize(-1, -2), context); // full width, auto height (dp)
        TokenBucket clicks = new TokenBucket(30);                     // at most 30 clicks a minute
        if (!clicks.throttle()) {
            SwitchUtil.handleAdClick("http://127.0.0.1:1/click");     // click tracking GET
        }
        String sdkInfo = RequestEncoder.encodeSdkInfo();              // "" here: the cipher key is hidden
        // --- end ---

        assertTrue(size.first > 0);
        assertEquals(0, (int) size.second);
        assertEquals("", sdkInfo);
    }
}
