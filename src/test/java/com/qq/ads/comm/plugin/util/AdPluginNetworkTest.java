/*
 * Exercises the plugin's network helpers against an in-process HttpServer on loopback.
 * GetRequestSender.sendGet is checked for its headers and the status it hands back, and
 * NetworkUtil.followRedirects for plain, unreadable and relative redirects. ImageLoader is checked
 * for taking a local file into an ImageView and into the disk cache. serve() starts a server and
 * records each request's method, path and X-Ad header; tearDown stops whichever server the test
 * started last. setUp initialises GDTADManager with the test application before each test.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.util.FileUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The GET sender and redirects against a loopback server, and the image pipeline from download to ImageView. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginNetworkTest {
    private HttpServer server;
    private final CountDownLatch served = new CountDownLatch(1);

    @Before
    public void setUp() {
        GDTADManager.getInstance().initWith(RuntimeEnvironment.getApplication(), "test-app");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void imageIsDownloadedCachedAndShown() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.png");
        Bitmap original = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(src);
        original.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A file: URI, so the loader reads the PNG from disk without any server.
        String url = src.toURI().toString();

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().loadImage(url, view);
        Bitmap shown = null;
        long end = System.currentTimeMillis() + 10000;
        // Loading completes off the test thread and posts back to the main looper, so the loop
        // alternates a short sleep with draining that looper until a BitmapDrawable appears or 10
        // seconds pass.
        while (shown == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) d).getBitmap();
            }
        }
        assertNotNull("the image was set on the view", shown);
        assertEquals(8, shown.getWidth());
        assertTrue("kept in the disk cache",
                new File(CacheFileUtil.getGlobalCacheDir(), FileUtil.getFileName(url)).isFile());
    }
    /**
     * Starts a fresh server on an ephemeral loopback port that answers every path with the given
     * status, a Location of /next and no body (length -1). It overwrites the server field, so
     * tearDown stops only the latest one; the base url returned carries the chosen port.
     */
    private String serve(final int status, final AtomicReference<String> seen) throws Exception {
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // For example "GET /r?a=1 7"; the last part is null when the request sends no X-Ad
                // header.
                seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Ad"));
                exchange.getResponseHeaders().add("Location", "/next");
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                served.countDown();
            }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Test
    public void getSenderSendsHeadersAndHandsBackTheStatus() throws Exception {
        AtomicReference<String> seen = new AtomicReference<String>();
        String base = serve(204, seen);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Integer> status = new AtomicReference<Integer>();
        // The callback counts down on both the response and the exception, so the await cannot
        // hang; a timeout fails the first assert instead.
        GetRequestSender.sendGet(base + "/r?a=1", false, Collections.singletonMap("X-Ad", "7"),
                new com.qq.e.comm.plugin.network.NetworkCallback() {
                    @Override
                    public void onResponse(com.qq.e.comm.plugin.network.http.Request request,
                                           com.qq.e.comm.plugin.network.http.Response response) {
                        status.set(response.getStatusCode());
                        done.countDown();
                    }

                    @Override
                    public void onException(Exception exception) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(204), status.get());
        // The query string and the custom header both reached the server unchanged.
        assertEquals("GET /r?a=1 7", seen.get());
    }

    @Test
    public void redirectsNeedTheHiddenLocationHeaderName() throws Exception {
        AtomicReference<String> seen = new AtomicReference<String>();
        String base = serve(200, seen);
        HttpURLConnection plain = (HttpURLConnection) new URL(base + "/ok").openConnection();
        // A 200 answer comes back as the very same connection object.
        assertEquals(plain, NetworkUtil.followRedirects(plain));
        // Stopped here because the next serve call replaces the field, and tearDown only stops the
        // last server.
        server.stop(0);

        base = serve(302, seen);
        HttpURLConnection moved = (HttpURLConnection) new URL(base + "/moved").openConnection();
        // Turns off HttpURLConnection's own redirect following, so the 302 reaches followRedirects
        // itself.
        moved.setInstanceFollowRedirects(false);
        try {
            // the header name is a hidden string (empty here): the next address can't be read
            NetworkUtil.followRedirects(moved);
            fail("a redirect without a readable address must fail");
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void redirectToARelativePathIsFollowed() throws Exception {
        AtomicReference<String> seen = new AtomicReference<String>();
        String base = serve(200, seen);
        // a 302 answer whose location header is "/next" (the fake answers any header name)
        HttpURLConnection moved = new HttpURLConnection(new URL(base + "/moved")) {
            @Override
            public int getResponseCode() {
                return HttpURLConnection.HTTP_MOVED_TEMP;
            }

            @Override
            public String getHeaderField(String name) {
                return "/next";
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        HttpURLConnection next = NetworkUtil.followRedirects(moved);
        // The relative /next is resolved against the moved connection's url, giving base +
        // "/next", and the new connection makes a real request to the server.
        assertEquals(new URL(base + "/next"), next.getURL());
        assertEquals(200, next.getResponseCode());
        // The follow-up request sends no X-Ad header, so the recorded value ends in null.
        assertEquals("GET /next null", seen.get());
    }
}
