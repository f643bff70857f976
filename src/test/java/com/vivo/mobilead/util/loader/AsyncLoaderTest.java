/*
 * Checks that a load with an empty image url ends in the callback's onLoadFailed with code 40219
 * instead of loading anything.
 */
package com.vivo.mobilead.util.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoaderTest {

    @Test
    public void loadOfAnAdWithoutImageUrlFailsWithItsCode() {
        final AtomicReference<VivoAdError> failure = new AtomicReference<>();
        AsyncLoader.getInstance().loadWithCallback("", new ImageLoadCallback() {
            @Override
            public void onLoadFailed(VivoAdError error) {
                failure.set(error);
            }
        });
        // Runs any callback posted to the main looper before the stored failure is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(failure.get());
        assertEquals(40219, failure.get().getCode());
    }
}
