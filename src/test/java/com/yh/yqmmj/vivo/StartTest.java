/*
 * Checks the app's start chain under Robolectric: creating the manifest Application is expected to
 * attach the intent router and register ModuleInitializerImpl before any test body runs. Launching
 * the Unity bridge Activity and draining the looper is then expected to initialise the router,
 * bind the activity into AppBridge and finish module loading. The second test covers an Activity
 * that resumes and is destroyed before the router is initialised, which must not stay held as the
 * pending activity. IntentRouter's flags are static and shared across tests, so that test restores
 * the initialized flag it clears.
 */
package com.yh.yqmmj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.unity.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core.util.internal.plugin.SdkRegistry;
import app.loader.ModuleInitializerImpl;
import app.share.model.AppBridge;
import app.share.model.IntentRouter;

/** The start chain: manifest Application, service tables, launcher Activity, session and module loading. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAndLauncherStartTheModules() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // These flags are set while Robolectric creates the Application, before the test body
        // runs.
        assertTrue(IntentRouter.attached && IntentRouter.appCreated);
        assertTrue(SdkRegistry.moduleInitializer instanceof ModuleInitializerImpl);

        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class);
        UnityBridgeActivity activity = controller.get();
        List<Lifecycle.Event> events = new ArrayList<>();
        List<LifecycleOwner> owners = new ArrayList<>();
        // Added before setup so ON_CREATE is seen; the owners list checks that the lifecycle
        // reports the activity itself as owner.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            events.add(event);
            owners.add(owner);
        });
        controller.setup();
        // Lets posted start work finish before the router, bridge and privacy state are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(IntentRouter.initialized);
        assertSame(activity, AppBridge.getInstance().getActivity());
        assertTrue("module loader finished and enabled the SDKs", AppBridge.getInstance().isPrivacyAgreed());

        // Pause, stop and destroy add the last three of the six events the next assertion expects
        // in order.
        controller.pause().stop().destroy();
        assertEquals(asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events);
        assertSame(activity, owners.get(0));
    }

    @Test
    public void activityDestroyedBeforeTheSessionIsNotKeptForReplay() {
        boolean wasInitialized = IntentRouter.initialized;
        // Clearing the flag makes the resume below count as early; the finally block restores it
        // for later tests.
        IntentRouter.initialized = false;
        try {
            Activity early = Robolectric.buildActivity(Activity.class).setup().get();
            IntentRouter.dispatchResume(early);
            IntentRouter.dispatchDestroy(early);
            // A destroy after an early resume must drop the pending reference rather than keep a
            // destroyed activity for replay.
            assertNull(IntentRouter.pendingActivity);
        } finally {
            IntentRouter.initialized = wasInitialized;
        }
    }
}
