/*
 * Checks that the channel loader reads the channel string from the installed APK's zip comment and
 * gives null when the APK has none. The helpers write a small zip to the cache folder, point the
 * package's sourceDir at it, then wait for the loader's asynchronous callback.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoaderTest {

    /**
     * Waits up to five seconds for the callback and returns the channel it passed; the await
     * assert fails the test if no callback comes, so the "not called" default is never returned.
     */
    private static String load(Application app) throws Exception {
        final String[] result = {"not called"};
        final CountDownLatch done = new CountDownLatch(1);
        ChannelLoader.loadChannel(app, channel -> {
            result[0] = channel;
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result[0];
    }

    private static void installApk(Application app, String comment) throws Exception {
        File apk = new File(app.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // One stored entry makes the file a valid, non-empty zip; its bytes do not matter.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[64]);
            zip.closeEntry();
            if (comment != null) {
                // The channel goes into the archive comment at the end of the zip; with null no
                // comment is written.
                zip.setComment(comment);
            }
        }
        // The shadow package manager now reports this zip as the app's APK path.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
    }

    @Test
    public void readsTheChannelTheApkHoldsAndNoneWhenItHoldsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        installApk(app, "store-42");
        assertEquals("store-42", load(app));

        // without a channel in the APK the network fallback answers (its server is not here: no channel)
        installApk(app, null);
        assertNull(load(app));
    }
}
