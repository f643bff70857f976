/*
 * Verifies FileOpener.openFile on a file in the cache directory. It must start an activity whose
 * intent carries a content URI with the app's package name as authority and grants read permission
 * on it. That URI must also resolve through the content resolver back to the same bytes that were
 * written.
 */
package app.cache.asset.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    @Test
    public void opensADownloadedFileThroughTheAppsFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file name includes a space, so the read-back also checks that the URI round-trips
        // such a name.
        File file = new File(app.getCacheDir(), "download/update 1.apk");
        // mkdirs creates the download folder, which the cache directory does not hold to begin
        // with.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("package bytes".getBytes(StandardCharsets.UTF_8));
        }

        FileOpener.openFile(app, file);

        // Robolectric records started activities instead of launching them, and this returns the
        // intent that openFile sent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the provider declared in the manifest serves the file's bytes for that URI
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            assertEquals("package bytes", bytes.toString("UTF-8"));
        }
    }
}
