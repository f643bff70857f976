package app.cache.asset.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void storesTypedValuesInTheKeyValueStore() {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.init(context);

        Prefs.putString("user", "alice");
        Prefs.putInt("level", 7);
        Prefs.putLong("since", 1234567890123L);
        Prefs.putBoolean("muted", true);
        Prefs.putFloat("volume", 0.5f);

        assertEquals("alice", Prefs.getString("user", null));
        assertEquals(7, Prefs.getInt("level", 0));
        assertEquals(1234567890123L, Prefs.getLong("since", 0));
        assertTrue(Prefs.getBoolean("muted", false));
        assertEquals(0.5f, Prefs.getFloat("volume", 0f), 0f);
        // a value read as another type gives the default
        assertEquals(3, Prefs.getInt("user", 3));

        Prefs.remove("user");
        assertFalse(Prefs.contains("user"));
        assertEquals("none", Prefs.getString("user", "none"));

        Prefs.clear();
        assertFalse(Prefs.contains("level"));
    }
}
