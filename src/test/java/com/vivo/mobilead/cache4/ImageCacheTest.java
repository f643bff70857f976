package com.vivo.mobilead.cache4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void imageGoesToDiskAndComesBack() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        String url = "https://example.com/ad/banner.png";
        ImageCache cache = ImageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
        // the caches' folder names are hidden strings, so they share getCacheDir() with the app's other files
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other-module.bin");
        try (RandomAccessFile f = new RandomAccessFile(other, "rw")) {
            f.setLength(21L * 1024 * 1024); // more than the main cache's 20 MB
        }
        other.setLastModified(0);

        assertTrue(cache.putMain(url, new ByteArrayInputStream(image)));
        assertTrue(cache.hasMain(url));
        assertTrue(cache.getFile(url).isFile());
        assertArrayEquals(image, cache.getBytes(url));
        byte[] big = new byte[11 * 1024 * 1024];
        assertTrue(cache.putMain(url + "?2", new ByteArrayInputStream(big)));
        assertTrue(cache.putMain(url + "?3", new ByteArrayInputStream(big)));
        assertFalse(cache.hasMain(url + "?2")); // the trim drops the cache's own oldest entries
        assertTrue(cache.hasMain(url + "?3"));
        assertTrue(other.isFile()); // and leaves files the cache did not write
    }

    @Test
    public void emptyImageComesBackEmpty() throws Exception {
        ImageCache cache = ImageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
        assertTrue(cache.putMain("https://example.com/ad/empty.png", new ByteArrayInputStream(new byte[0])));
        // read on a pool thread, so a read that never ends fails the test instead of hanging the run
        CompletableFuture<byte[]> read = CompletableFuture.supplyAsync(() -> cache.getBytes("https://example.com/ad/empty.png"));
        assertArrayEquals(new byte[0], read.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void loadWithEmptyKeyAnswersOnce() throws Exception {
        final AtomicInteger answers = new AtomicInteger();
        ImageCache.getInstance().loadAsync("", 1, (url, bitmap) -> answers.incrementAndGet());
        Thread.sleep(500); // a load task, if one was started, posts its answer from the SDK's pool
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, answers.get());
    }
}
