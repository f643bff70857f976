package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.unity.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSplashViewLifecycleTest {

    @Test
    public void theLaunchersLifecycleObserversSeeEachStateChange() {
        ActivityController<UnityBridgeActivity> launcher = Robolectric.buildActivity(UnityBridgeActivity.class);
        final List<Lifecycle.Event> events = new ArrayList<>();
        final List<LifecycleOwner> sources = new ArrayList<>();
        launcher.get().getLifecycle().addObserver((source, event) -> {
            events.add(event);
            sources.add(source);
        });

        launcher.setup().pause().stop().destroy();

        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events);
        assertSame(launcher.get(), sources.get(0));
    }
}
