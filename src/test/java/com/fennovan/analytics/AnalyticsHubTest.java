/*
 * Checks that events sent through AnalyticsHub also reach receivers registered with
 * TrackingManager: a named event passes its name, and a level finish passes a status ending in the
 * level number.
 */
package com.fennovan.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cache.asset.util.common.Prefs;
import app.scheduler.EventReceiver;
import app.tracking.TrackingManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    @Test
    public void keyEventsAreMirroredToTheTrackingReceivers() {
        Prefs.init(RuntimeEnvironment.getApplication());
        final List<String> received = new ArrayList<>();
        // The receiver is registered before init is called and collects every status string in
        // arrival order.
        TrackingManager.getInstance().addReceiver(new EventReceiver() {
            @Override
            public void receive(String status) {
                received.add(status);
            }
        });
        TrackingManager.getInstance().init();

        AnalyticsHub.getInstance().event(RuntimeEnvironment.getApplication(), "level_3", "cleared");
        AnalyticsHub.getInstance().finishLevel("3", "win");

        // Exactly two statuses: event passes "level_3" unchanged, while finishLevel's status is
        // checked only by its trailing "3".
        assertEquals(2, received.size());
        assertEquals("level_3", received.get(0));
        assertEquals(true, received.get(1).endsWith("3"));
    }
}
