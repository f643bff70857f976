package app.net.signing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void uploadClientUsesTheTenSecondTimeouts() {
        LogUploader uploader = LogUploader.obtainInstance();
        assertEquals(10_000, uploader.memoryMap.connectTimeoutMillis());
        assertEquals(10_000, uploader.memoryMap.readTimeoutMillis());
        assertEquals(10_000, uploader.memoryMap.writeTimeoutMillis());
    }
}
