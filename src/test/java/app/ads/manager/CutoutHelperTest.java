/*
 * Fakes an 80px notch at the top of the window's insets and checks ConfigurationHandler's
 * immersive flag and visible frame against the decor view's own visible frame. The same check runs
 * once at the runner's SDK level and once with Build.VERSION.SDK_INT forced to 28.
 */
package app.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.cache.asset.ConfigurationHandler;

/** The cutout job has no caller in the app: its entry points give the visible frame less the cutout. */
@RunWith(RobolectricTestRunner.class)
public class CutoutHelperTest {

    @Test
    public void safeAreaLeavesOutATopCutout() throws Exception {
        checkTopCutout();
    }

    @Test
    public void api28UsesTheDisplayCutoutToo() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Overwrites the static SDK_INT so the code under test takes its API 28 path; the finally
        // puts the real value back so later tests in the same VM see the true level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            checkTopCutout();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private void checkTopCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        // Captured before the cutout is injected, as the baseline the expected frame is built
        // from.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // the window's insets as the system hands them over on a screen with an 80px notch at the top
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Copies the controller's current state so only the cutout changes: 80px of top inset,
        // with a bounding rect spanning x 100 to 200 and y 0 to 80.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 200, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        // Lets the posted inset change reach the views before the helper queries them.
        ShadowLooper.idleMainLooper();

        assertTrue(ConfigurationHandler.isImmersiveMode(activity));
        // The expected frame is the baseline moved down by the notch, so a top of 0 becomes 80
        // while the sides and the bottom stay unchanged.
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), ConfigurationHandler.getVisibleFrame(activity));
    }
}
