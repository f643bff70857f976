/*
 * Builds the analytics hub the way the start does, through the service that SingletonBase returns
 * for AnalyticsContract. It then registers a monitored event name and an appointed listener.
 * Firing that event with parameters must call the listener exactly once with the same payload.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.asset.util.common.Prefs;
import app.core.util.internal.service.analytics.AnalyticsContract;
import app.singleton.registry.SingletonBase;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    @Test
    public void monitoredKeyEventReachesTheAppointedListener() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.init(app);
        // the analytics slot of the start: the service table's AnalyticsServiceImpl drives the hub
        AnalyticsContract service = (AnalyticsContract) SingletonBase.getInstance(AnalyticsContract.class);
        // The three calls follow the Application lifecycle order (attach base context, create,
        // then init), and afterwards the hub holds this application.
        service.onApplicationAttachBaseContext(app, app);
        service.onApplicationCreate(app);
        service.init(app);
        AnalyticsManager hub = AnalyticsManager.getInstance();
        assertSame(app, hub.getApplication());

        // hidden event names are "" in this tree, so "" is the monitored key event
        ArrayList<String> monitored = new ArrayList<>();
        monitored.add("");
        hub.registerMonitorEvent(monitored);
        final List<HashMap<String, String>> seen = new ArrayList<>();
        hub.setAppointEventListener((name, payload) -> seen.add(payload));

        HashMap<String, String> params = new HashMap<>();
        params.put("", "banner");
        hub.event("", params);

        assertEquals(1, seen.size());
        // One call, with the same value under the key, shows the event was delivered once together
        // with its parameters.
        assertEquals("banner", seen.get(0).get(""));
    }
}
