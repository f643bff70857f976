package com.vivo.mobilead.cache4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void imageGoesToDiskAndComesBack() {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        String url = "https://example.com/ad/banner.png";
        ImageCache cache = ImageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());

        assertTrue(cache.putMain(url, new ByteArrayInputStream(image)));
        assertTrue(cache.hasMain(url));
        assertTrue(cache.getFile(url).isFile());
        assertArrayEquals(image, cache.getBytes(url));
    }
}
