/*
 * Checks that DownloadManager takes TaskEvents posted on the EventBus from a worker thread and
 * delivers them on the main looper, only to the listener registered for that task's id. Once
 * cancelTask removes the task by its url, further events are not delivered. It also checks that
 * TaskEvent's error constructor keeps its code and message.
 */
package app.download.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void deliversTheWorkersTaskEventsOnTheMainThreadToTheTasksListenerUntilCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = new DownloadManager(app);
        String url = "https://example.invalid/game.apk";
        long taskId = 7L;
        // Puts the task straight into the manager's requests map, so that cancelTask can find it
        // by url later.
        manager.requests.put(taskId, new DownloadManager.TaskRequest(url));

        final List<TaskEvent> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        manager.addListener(taskId, event -> {
            events.add(event);
            threads.add(Thread.currentThread());
        });

        // the worker posts from the download's thread
        Thread worker = new Thread(() -> {
            EventBus.getDefault().post(new TaskEvent(taskId, 1, 40, 1024L));
            // An event for id 8, which must never reach task 7's listener.
            EventBus.getDefault().post(new TaskEvent(taskId + 1, 1, 10, 1024L));
        });
        worker.start();
        worker.join();
        // Nothing has arrived yet because delivery waits for the main looper to run; the join
        // guarantees that both posts are done.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(40, events.get(0).getErrorCode());
        // Only the id-7 event arrived, with error code 40, and it ran on the main thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        manager.cancelTask(url);
        assertFalse(manager.requests.containsKey(taskId));
        // Posted after the cancel, so the count must stay at 1.
        EventBus.getDefault().post(new TaskEvent(taskId, 2, "/done.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }

    @Test
    public void errorEventKeepsItsCodeAndMessage() {
        TaskEvent event = new TaskEvent(7L, 3, 404, "Not Found");
        assertEquals(404, event.getErrorCode());
        assertEquals("Not Found", event.getMessage());
    }
}
