package app.tracking;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTest {

    @Test
    public void keyEventsOfTheHubReachThePlayTimeReceivers() {
        final List<String> received = new ArrayList<>();
        TrackingManager.getInstance().addReceiver(received::add);

        AnalyticsManager hub = AnalyticsManager.getInstance();
        hub.init();
        hub.keyBehaviorEvent("level_up", new HashMap<>());

        assertEquals(1, received.size());
        assertEquals("level_up", received.get(0));
    }
}
