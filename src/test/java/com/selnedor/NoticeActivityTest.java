/*
 * Checks the two agreement screens AgreementConfig opens. showNotice starts NoticeActivity, whose
 * message is the agreement notice string and whose close icon finishes it. showDialog starts
 * CloseDialogActivity, which does not finish on back and finishes from its close button.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvorio.CloseDialogActivity;
import com.yh.yqmmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.asset.util.common.Prefs;
import app.net.signing.AgreementConfig;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void agreementLinkShowsTheNoticeAndCloseFinishesIt() {
        Activity tips = Robolectric.buildActivity(Activity.class).setup().get();
        // Prefs is initialised before showNotice; the dialog test calls showDialog without it.
        Prefs.init(tips.getApplication());
        AgreementConfig.obtain().showNotice(tips, 0);

        // Robolectric only records the started intent, so the test builds the activity itself from
        // that intent to inspect what it shows.
        Intent started = shadowOf(tips).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        assertEquals(tips.getString(R.string.h6_agreement_notice),
                ((TextView) notice.findViewById(R.id.tv_notice_message)).getText().toString());

        notice.findViewById(R.id.iv_notice_close).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void policyLinkShowsTheCloseDialogAndItsButtonFinishesIt() {
        Activity tips = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementConfig.obtain().showDialog(tips, 0);

        Intent started = shadowOf(tips).getNextStartedActivity();
        assertEquals(CloseDialogActivity.class.getName(), started.getComponent().getClassName());
        CloseDialogActivity dialog = Robolectric.buildActivity(CloseDialogActivity.class, started).setup().get();

        // Back is pressed first to show it alone does not finish the dialog.
        dialog.onBackPressed();
        assertTrue(!dialog.isFinishing());
        dialog.findViewById(R.id.btn_close_dialog).performClick();
        assertTrue(dialog.isFinishing());
    }
}
