package app.cache.asset.util.common;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.ad.image.LayoutWidthRecorder;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void widthSavedAtLayoutIsReadBackForThePromoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // Registered before the view is laid out, so it sees the first layout.
        LayoutWidthRecorder.waitForLayout(view);
        // 200 is the width that gets saved.
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 100));
        // Runs the pending layout and the listener.
        shadowOf(Looper.getMainLooper()).idle();
        // PromoDialog.init's read; its id and key are hidden strings (""), and its layout names too, so the dialog can't be built here
        assertEquals(200, Prefs.getInt("", "", 0));
    }
}
