/*
 * Runs a loopback HTTP server that records each request's method and body, and points the
 * secondary config's upload address at it. The test then queues one JSON log and waits for it to
 * arrive. The latch bounds the wait to ten seconds, because the server answers on its own thread.
 * The finally block clears the config and stops the server, so later tests see neither.
 */
package app.net.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.sdk.core.model.config.KeyValueConfig;
import app.share.model.AppBridge;

/** Log upload has no caller in the app: a queued log goes to the address the app's secondary config names. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void queuedLogIsPostedToTheConfiguredAddress() throws Exception {
        final AtomicReference<String> seen = new AtomicReference<>();
        final CountDownLatch served = new CountDownLatch(1);
        // Port 0 asks the system for a free port, which is read back later with getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            seen.set(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // Counting down only after the method and body are recorded means the text is set
            // before the test reads it.
            served.countDown();
        });
        server.start();
        KeyValueConfig config = new KeyValueConfig();
        // the config's key is a hidden string ("" here)
        config.put("", "http://localhost:" + server.getAddress().getPort() + "/log");
        AppBridge.getInstance().secondaryConfig = config;
        try {
            LogUploader.obtainInstance().enqueue("{\"level\":3}");
            assertTrue(served.await(10, TimeUnit.SECONDS));
            assertEquals("POST {\"level\":3}", seen.get());
        } finally {
            AppBridge.getInstance().secondaryConfig = null;
            server.stop(0);
        }
    }
}
