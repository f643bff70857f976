/*
 * Drives NoticeDialogs.showNotice on a real activity. The notice alert shows with its title
 * string, and pressing its positive button leads to a second, distinct dialog titled with the
 * rebuild string.
 */
package app.net.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.cache.asset.util.common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest {

    @Test
    public void noticeLeadsToTheRebuildDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Prefs.init(activity.getApplication());

        NoticeDialogs.showNotice(activity);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.notice_title), shadowOf(notice).getTitle().toString());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the rebuild dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rebuild = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog returns the newest dialog, and a distinct instance shows that a
        // second dialog was opened rather than the notice being reused.
        assertNotSame(notice, rebuild);
        assertTrue(rebuild.isShowing());
        assertEquals(activity.getString(R.string.rebuild_title), shadowOf(rebuild).getTitle().toString());
    }
}
