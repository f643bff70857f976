/*
 * Checks that a tap on the call-to-action button whose finger drifts by one pixel between down and
 * up still counts as exactly one click reported to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdAWClickListener;
import com.vivo.mobilead.model.click.ClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class AdCtaButtonTest {

    /**
     * Counts listener calls; JUnit makes a new instance for each test, so it starts at zero.
     */
    private int clicks;

    @Test
    public void aTapWhoseFingerMovesSlightlyClicksOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCtaButton button = new AdCtaButton(activity);
        activity.setContentView(button);
        button.setOnADWidgetClickListener(new AdAWClickListener() {
            @Override
            public void onWidgetClick(View view, int downX, int downY, int rawX, int rawY, boolean finalPrivacy, ClickInfo clickInfo) {
                clicks++;
            }
        });
        // Runs pending main-looper work, such as the layout queued by setContentView, before any
        // touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share one down time and an event time 50 ms later; x stays at 100
            // while y goes from 40 on the down to 41 afterwards, a one-pixel move.
            MotionEvent event = MotionEvent.obtain(down, down + 50, action, 100, action == MotionEvent.ACTION_DOWN ? 40 : 41, 0);
            button.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idles the looper again so a click that is posted rather than called directly is
        // delivered before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicks);
    }
}
