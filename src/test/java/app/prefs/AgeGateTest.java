package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syretec.AgeTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    @Test
    public void ageTipsOpenUntilAcceptedThenTheListenerIsToldAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] accepted = {0};
        StateListener listener = new StateListener() {
            @Override
            public void onAccept() {
                accepted[0]++;
            }

            @Override
            public void onReject() {
            }
        };
        PreferenceHelper.instance = null;
        PreferenceHelper.getInstance(activity).disable();

        PreferenceHelper.launchActivity(activity, 16, listener);
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgeTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(0, accepted[0]);

        PreferenceHelper.getInstance(activity).enable();
        PreferenceHelper.launchActivity(activity, 16, listener);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, accepted[0]);
    }
}
