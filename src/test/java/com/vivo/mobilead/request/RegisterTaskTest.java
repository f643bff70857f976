/*
 * Checks that a register request with an empty address fails without throwing: the task's call
 * returns 1 and the failure reaches the caller's listener as an AdError carrying code 40216.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.ContextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTaskTest {

    /** A hidden address reads as "" here: the request fails and the caller hears it through its listener. */
    @Test
    public void requestToHiddenAddressEndsInCallersErrorCallback() throws Exception {
        // The shared context manager gets the test application and a media id before the task is
        // built.
        ContextManager.getInstance().init(RuntimeEnvironment.getApplication(), "media");
        // A one-element array lets the anonymous listener store the error, since captured locals
        // must be effectively final; it stays null if onAdError never runs.
        final AdError[] error = {null};
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                fail("nothing can be loaded from a hidden address");
            }

            @Override
            public void onAdError(AdError adError) {
                error[0] = adError;
            }
        };

        // call runs on the test thread, so the listener has already run by the time the asserts
        // below read the stored error.
        assertEquals(Integer.valueOf(1), new RegisterTask("uuid", "", listener).call());
        assertNotNull(error[0]);
        assertEquals(40216, error[0].getErrorCode());
    }
}
