package app.cache.asset.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.ad.image.StringDecoder;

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

    @Test
    public void widthSavedAtLayoutIsReadBackForThePromoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        StringDecoder.waitForLayout(view);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // PromoDialog.init's read; its id and key are hidden strings (""), and its layout names too, so the dialog can't be built here
        assertEquals(200, Prefs.getInt("", "", 0));
    }
}
