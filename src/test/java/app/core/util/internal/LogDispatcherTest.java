/*
 * Checks LogDispatcher's handleMessage fan-out on the shared singleton. With no listeners a
 * message is simply accepted. With two listeners added, the message reaches both, the most
 * recently added first.
 */
package app.core.util.internal;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogDispatcherTest {

    @Test
    public void messagesGoToListenersLatestFirst() {
        LogDispatcher dispatcher = LogDispatcher.getInstance();
        // no listener yet: the message is only logged
        dispatcher.handleMessage(Message.obtain(dispatcher, 1));

        final List<String> order = new ArrayList<>();
        dispatcher.listeners.add(message -> order.add("first"));
        dispatcher.listeners.add(message -> order.add("second"));
        // Message.obtain targets the dispatcher, but handleMessage is called directly, so no
        // looper step is needed.
        dispatcher.handleMessage(Message.obtain(dispatcher, 2));

        assertEquals(2, order.size());
        assertEquals("second", order.get(0));
        assertEquals("first", order.get(1));
    }
}
