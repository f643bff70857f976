/*
 * Checks SocialManager when no login agent is configured: after Prefs and the lifecycle service
 * are initialised, a login for id 1 must still call back, with null, and leave that id logged out
 * with no stored result.
 */
package com.gg.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.BundleCallback;
import app.bootstrap.LifecycleServiceImpl;
import app.bootstrap.ParamBundle;
import app.cache.asset.util.common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    @Test
    public void withNoAgentConfiguredLoginAnswersNullAndNothingIsLoggedIn() {
        Prefs.init(RuntimeEnvironment.getApplication());
        new LifecycleServiceImpl().init(RuntimeEnvironment.getApplication());

        // Single-element arrays let the anonymous callback write values the test reads afterwards;
        // result starts non-null, so the null assertion proves the callback actually set it.
        final boolean[] answered = {false};
        final ParamBundle[] result = {new ParamBundle()};
        SocialManager.getInstance().login(1, new BundleCallback() {
            @Override
            public void onResult(ParamBundle data) {
                answered[0] = true;
                result[0] = data;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answered[0]);
        assertNull(result[0]);
        assertEquals(false, SocialManager.getInstance().isLogined(1));
        assertNull(SocialManager.getInstance().getLoginResult(1));
    }
}
