/*
 * Checks DeviceIdentity.storeDeviceId: an empty raw id only increments retryCount, and a non-empty
 * one is stored as its name-based (MD5, version 3) UUID string.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import app.cache.asset.util.common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void rawIdBecomesItsNameUuidAndAnEmptyOneIsRetried() {
        // Prefs is set up with the application before DeviceIdentity is created, an order this
        // test keeps.
        Prefs.init(RuntimeEnvironment.getApplication());
        DeviceIdentity identity = new DeviceIdentity();

        // nothing known yet: the first empty answer only counts a retry
        identity.storeDeviceId("", false);
        assertEquals(1, identity.retryCount);

        identity.storeDeviceId("imei-123", false);
        assertEquals(UUID.nameUUIDFromBytes("imei-123".getBytes()).toString(), identity.uuid);
    }
}
