/*
 * Checks the float icon ad's path from a loaded ad onto the screen and off it: the load hook
 * reports ready, showAd adds an AdIconView to the activity's content at the given margins and
 * reports show, a click on the icon reports click, and destroy takes the icon out of its parent.
 */
package com.vivo.mobilead.unified.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoFloatIconAdTest {

    /**
     * Records listener callbacks in arrival order; the assert below needs exactly ready, show,
     * click, so any close or failed call before destroy fails it.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void loadedIconShowsAtItsPlaceAndLeavesOnDestroy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AdItem item = new AdItem(new JSONObject().put("", "icon"));
        // An anonymous subclass sets the inherited adItem field in its initializer, so showAd
        // finds an ad without a network request.
        UnifiedVivoFloatIconAd ad = new UnifiedVivoFloatIconAd(activity, new AdParams.Builder("position").build(),
                new UnifiedVivoFloatIconAdListener() {
                    @Override public void onAdReady() { events.add("ready"); }
                    @Override public void onAdShow() { events.add("show"); }
                    @Override public void onAdClick() { events.add("click"); }
                    @Override public void onAdClose() { events.add("close"); }
                    @Override public void onAdFailed(VivoAdError error) { events.add("failed"); }
                }) {
            {
                // what the request keeps of the ad list's answer before it calls the load hook
                adItem = item;
            }
        };

        // The load hook is called directly here instead of from a finished request.
        ad.onAdLoaded(item);
        ad.showAd(activity, 10, 20);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon is taken as the content view's last child, the place where a view added by
        // showAd ends up.
        AdIconView icon = (AdIconView) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        icon.performClick();
        assertEquals(Arrays.asList("ready", "show", "click"), events);
        ad.destroy();
        assertTrue(icon.getParent() == null);
    }
}
