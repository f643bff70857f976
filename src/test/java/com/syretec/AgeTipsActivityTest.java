/*
 * Drives the age-tips consent flow under Robolectric: binding the update controller to a launcher
 * activity starts AgeTipsActivity, and a click on the agree view records acceptance through the
 * shared PreferenceHelper and tells its listener. After acceptance, a later bind starts nothing.
 * PreferenceHelper.instance is reset before each case so an acceptance stored by another case
 * cannot skip the screen. The second case checks that acceptance still works through a new
 * activity after the one that first built the helper is destroyed and possibly collected.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import app.ads.splash.UpdateController;
import app.prefs.PreferenceHelper;
import app.prefs.StateListener;

@RunWith(RobolectricTestRunner.class)
public class AgeTipsActivityTest {

    @Test
    public void launcherBindOpensAgeTipsAndAgreeAcceptsThroughTheListener() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the shared helper first makes the bind below see no stored acceptance, so it
        // opens the tips screen.
        PreferenceHelper.instance = null;

        UpdateController.getInstance().bind(launcher);

        // Robolectric records started intents instead of launching them; the intent is reused
        // below as the tips activity's launch intent.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgeTipsActivity.class.getName(), started.getComponent().getClassName());

        // A one-element array lets the anonymous listener set a flag, since captured locals must
        // be effectively final.
        final boolean[] accepted = {false};
        PreferenceHelper.getInstance(launcher).listener = new StateListener() {
            @Override
            public void onAccept() {
                accepted[0] = true;
            }

            @Override
            public void onReject() {
            }
        };
        // Built but not set up: only onClick is exercised, with the intent from the bind as its
        // launch intent.
        AgeTipsActivity tips = Robolectric.buildActivity(AgeTipsActivity.class, started).get();
        View agree = new View(tips);
        // The click handler picks its action from the view's tag, and 2 is the tag this test gives
        // the agree view.
        agree.setTag(2);
        tips.onClick(agree);

        assertTrue(accepted[0]);
        assertTrue(PreferenceHelper.getInstance(launcher).isEnabled());
        assertTrue(tips.isFinishing());

        // accepted once: the next start goes straight on without the screen
        UpdateController.getInstance().bind(launcher);
        // getNextStartedActivity already consumed the first intent, so null here means the second
        // bind started nothing.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void acceptanceIsKeptAfterTheFirstScreenIsGone() {
        PreferenceHelper.instance = null;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        PreferenceHelper.getInstance(first.get());
        // The weak reference lets the loop below see when the first activity is collected; at most
        // 20 gc requests are made, since collection is not guaranteed.
        WeakReference<Activity> gone = new WeakReference<>(first.get());
        first.destroy();
        first = null;
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // enable and isEnabled go through a helper fetched with a new activity, after the first
        // one may be gone.
        PreferenceHelper.getInstance(next).enable();
        assertTrue(PreferenceHelper.getInstance(next).isEnabled());
    }
}
