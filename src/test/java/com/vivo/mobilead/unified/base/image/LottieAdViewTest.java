package com.vivo.mobilead.unified.base.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.LottieView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The template's Lottie widget, built by its builder as the renderer builds a template's widgets, takes the
 * template's attributes, binds a parsed ad and hands a swipe on its interactive area to the action listener.
 * Its attribute names are hidden strings, which read "" here, so every attribute has the same id: an int
 * attribute sets the action type (1: swipe).
 */
@RunWith(RobolectricTestRunner.class)
public class LottieAdViewTest {

    @Test
    public void swipeWidgetBindsAdAndReportsSwipe() throws Exception {
        VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());
        // Every attribute name reads "", so this id is the one any attribute lookup of the widget
        // resolves to.
        int attrId = vafContext.getStringLoader().getStringId("", false);
        LottieAdView widget = (LottieAdView) new LottieAdView.Builder().build(vafContext, new ViewCache());
        // setAttribute returns true only when the widget takes the id. The int value 1 makes it a
        // swipe widget.
        assertTrue(widget.setAttribute(attrId, 1));
        // The attributes take effect once parsing ends, so canInteract is checked only after this
        // call.
        widget.onParseValueFinished(1f);
        assertTrue(widget.canInteract());
        assertTrue(widget.getNativeView() instanceof LottieView);

        final List<Object[]> swipes = new ArrayList<>();
        // A swipe widget must report through the overload with direction and speed. The click
        // overload fails the test.
        widget.setActionListener(new ActionListener() {
            @Override
            public void onAction(ViewBase view, boolean autoDownload, String action, int rawX, int rawY, int x, int y) {
                throw new AssertionError("a swipe widget reports no click");
            }

            @Override
            public void onAction(ViewBase view, boolean autoDownload, String action, int direction, double speed,
                                 int rawX, int rawY, int x, int y) {
                swipes.add(new Object[]{view, direction, speed});
            }
        });
        NativeText area = new NativeText(vafContext, new ViewCache());
        // The ad's fields also read from "". Binding marks the item, which isFlagged checks.
        AdItem adItem = new AdItem(new JSONObject().put("", "ad"));
        widget.bindView(adItem, area);
        assertTrue(adItem.isFlagged());

        View areaView = area.getNativeView();
        long t = SystemClock.uptimeMillis();
        // Down at x 10, move to 100, up at 200 on the same row: a 190-pixel horizontal drag, all
        // at one time stamp.
        areaView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        areaView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 10, 0));
        areaView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 10, 0));

        assertEquals(1, swipes.size());
        assertSame(widget, swipes.get(0)[0]);
        // The drag reports direction 1. Speed is only checked to be present.
        assertEquals(1, swipes.get(0)[1]);
        assertNotNull(swipes.get(0)[2]);
    }
}
