/*
 * Drives UpdateManager.showUpdate with an optional-update config on a Robolectric activity. It
 * checks that a two-button dialog appears with the config value as its description, and that the
 * right-hand button dismisses it.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import app.cache.asset.util.common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Test
    public void optionalUpdateShowsThePromptAndLaterClosesIt() {
        Prefs.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the config's keys are hidden ("") in this tree: every field reads the one value, update type 2
        HashMap<String, String> values = new HashMap<>();
        // Because every field reads this one entry, the description text asserted below is also
        // "2".
        values.put("", "2");

        UpdateManager manager = new UpdateManager();
        manager.showUpdate(activity, values);
        // Idling the main looper runs any posted work, so the dialog is showing before
        // ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView later = dialog.findViewById(R.id.tv_right_btn);
        assertNotNull(dialog.findViewById(R.id.tv_left_btn));
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        // Another idle follows the click so any posted dismiss runs before isShowing is checked.
        later.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
