/*
 * Runs the download manager against a loopback HTTP server that serves a fixed body at /app.apk,
 * then polls its download list until a job is neither pending nor running. Other cases cover the
 * connectivity checker's retry and recheck rules, tasks posted to the thread manager and the
 * background poster, and the download cache trims, which must leave kept downloads in place. setUp
 * starts a new server on a free port and inits the manager before each case; tearDown stops the
 * server with no delay so the port is released.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.dm.config.NetworkConnectivityChecker;
import com.vivo.ic.dm.thread.BackgroundPoster;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.cache2.DownloadCacheUtils;
import com.vivo.mobilead.manager.ContextManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Fixed payload: its length is sent as the content length, and the saved file must match it
     * byte for byte.
     */
    private static final byte[] BODY = "apk-bytes-0123456789".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back into base below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        // init runs before every case, so the manager has its context even when one case is run
        // alone.
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsFileIntoAppStorageAndReportsSuccess() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ads/app.apk");
        // The file-name hint is a file URI under the cache dir, so the download lands at that
        // exact path, as the check on getFileName shows.
        long id = DownloadManager.getInstance().start(values(base + "/app.apk", fileUri(target)));

        DownloadInfo info = await(id);
        assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
        assertEquals(target.getAbsolutePath(), info.getFileName());
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileEndsInErrorStatusAndCancelRemovesIt() throws Exception {
        // No context is registered for /missing.apk, so HttpServer answers 404; no file-name hint
        // is given.
        long id = DownloadManager.getInstance().start(values(base + "/missing.apk", null));

        DownloadInfo info = await(id);
        assertTrue(Downloads.Impl.isStatusError(info.getStatus()));
        DownloadManager.getInstance().cancel(id);
        // The URI is passed as the selection argument; an empty list shows cancel removed the
        // record, not just stopped the job.
        assertTrue(DownloadManager.getInstance().queryDownloads(null, new String[]{base + "/missing.apk"}, null).isEmpty());
    }

    @Test
    public void failedConnectivityCheckRunsAgainOnTheSameNetwork() {
        NetworkConnectivityChecker checker = NetworkConnectivityChecker.getAltInstance();
        assertFalse(checker.isOnline(RuntimeEnvironment.getApplication())); // no check address here: fails
        // Clearing checkUrl lets the assertion below tell whether the second call ran its check,
        // since a check sets the field again.
        checker.checkUrl = null;
        assertFalse(checker.isOnline(RuntimeEnvironment.getApplication()));
        assertEquals("", checker.checkUrl); // the second call checked again
    }

    @Test
    public void connectivityProbeRetriesAReadTimeoutAndTakesA204AsOnline() throws Exception {
        // The constructor is private, so it is made accessible before newInstance.
        Constructor<NetworkConnectivityChecker> make = NetworkConnectivityChecker.class.getDeclaredConstructor(int.class);
        make.setAccessible(true);
        NetworkConnectivityChecker checker = make.newInstance(2); // not the shared one: the other case needs it failed
        // a plain socket: HttpServer refuses the probe's header, whose hidden name is empty here
        try (ServerSocket probe = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Executors.newSingleThreadExecutor().submit(() -> {
                // Both connections are held open: the first is accepted and never answered, so the
                // probe must time out reading and retry on the second.
                try (Socket first = probe.accept(); Socket second = probe.accept()) { // the first gets no answer
                    BufferedReader request = new BufferedReader(new InputStreamReader(second.getInputStream()));
                    // Reads request lines up to the blank line that ends the headers, then answers
                    // 204 with no body.
                    while (!request.readLine().isEmpty()) { }
                    second.getOutputStream().write("HTTP/1.1 204 No Content\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                }
                return null;
            });
            // The backlog of 2 given to the server socket lets both probe connections queue before
            // accept runs.
            checker.checkUrl = "http://localhost:" + probe.getLocalPort() + "/generate_204";
            // isOnline runs on its own thread and is waited on with get, so an exception there
            // fails the test.
            assertTrue(Executors.newSingleThreadExecutor().submit(() -> checker.isOnline(RuntimeEnvironment.getApplication())).get());
        }
    }

    @Test
    public void taskPostedWhileTheIdleThreadQuitsStillRuns() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The inner post and removeHandler run on the idle-quit thread itself, so a new task races
        // the handler's removal; the latch shows the task still ran within two seconds.
        ThreadManager.getInstance().post(() -> {
            ThreadManager.getInstance().post(ran::countDown, "idle-quit");
            ThreadManager.getInstance().removeHandler("idle-quit"); // what the idle quit message does
        }, "idle-quit");
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }

    @Test
    public void delayedPostFromTheBackgroundThreadWaitsItsDelay() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        CountDownLatch posted = new CountDownLatch(1);
        BackgroundPoster.post(() -> {
            // A 60 second delay far exceeds the test, so ran stays false unless the delay is
            // skipped.
            BackgroundPoster.postDelayedWithPriority(() -> ran.set(true), 60000, Thread.NORM_PRIORITY);
            posted.countDown();
        });
        assertTrue(posted.await(2, TimeUnit.SECONDS));
        // posted is counted down right after scheduling, so this check falls well inside the
        // delay.
        assertFalse(ran.get());
    }

    @Test
    public void cacheTrimsPassOverTheFilesOfKeptDownloads() throws Exception {
        ContextManager.getInstance().init(RuntimeEnvironment.getApplication(), "media");
        File dir = RuntimeEnvironment.getApplication().getCacheDir(); // the cache folder names are hidden strings
        for (int i = 0; i < 14; i++) {
            File file = new File(dir, "file" + i);
            // i % 4 == 1 picks 1, 5, 9 and 13, so four files are real downloads and the other ten
            // are empty files.
            if (i % 4 == 1) { // four kept downloads among ten other files
                await(DownloadManager.getInstance().start(values(base + "/app.apk", fileUri(file))));
            } else {
                assertTrue(file.createNewFile());
            }
        }
        DownloadCacheUtils.cleanExpiredDownloads();
        assertEquals(5, dir.list().length);
        for (int i = 14; i < 20; i++) {
            assertTrue(new File(dir, "file" + i).createNewFile());
        }
        // Six more empty files are added first, and the trim must bring the folder back to the
        // same 5 entries.
        DownloadCacheUtils.trimCacheFiles();
        assertEquals(5, dir.list().length);
    }

    private static String fileUri(File file) {
        return android.net.Uri.fromFile(file).toString();
    }

    private static ContentValues values(String uri, String hint) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, uri);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, hint);
        return values;
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, and returns the job's info once
     * it has ended in success or error; otherwise fails naming the id.
     */
    private static DownloadInfo await(long id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
                int status = info.getStatus();
                if (info.getId() == id && status != Downloads.Impl.STATUS_PENDING && status != Downloads.Impl.STATUS_RUNNING) {
                    return info;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("download " + id + " did not finish");
    }
}
