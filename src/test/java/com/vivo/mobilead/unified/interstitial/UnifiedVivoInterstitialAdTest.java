/*
 * Shows an interstitial ad built from a hand-made AdItem and checks the whole callback run. The
 * load hook reports ready, and showAd opens a Dialog whose content is an ExpressMaterialView
 * holding the ad's text. A click on the material's RoundClickLayout reports click, and dismissing
 * the dialog reports close. The static material helper searches a view tree depth first, and other
 * tests reuse it to find the click area.
 */
package com.vivo.mobilead.unified.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.express.ExpressMaterialView;
import com.vivo.mobilead.unified.interstitial.round.RoundClickLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoInterstitialAdTest {

    /**
     * Callback names in the order the ad's listener fires them.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void loadedAdShowsInTheMaterialViewOverTheActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the ad list's keys are hidden strings (""), so the value under "" is the ad's title (and its other texts)
        final AdItem item = new AdItem(new JSONObject().put("", "Spring sale"));
        // The anonymous subclass's initializer block sets the adItem field after the superclass
        // constructor has run, so the ad holds the item before onAdLoaded is called.
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder("position").build(),
                new UnifiedVivoInterstitialAdListener() {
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

        // Called directly, as the request would be after parsing; it fires ready.
        ad.onAdLoaded(item);
        ad.showAd();
        // Runs any work showAd posted to the main looper before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog returns the last Dialog shown in this Robolectric run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof ExpressMaterialView && view.isAttachedToWindow());
        ArrayList<View> titles = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so any view whose
        // text includes the title counts.
        view.findViewsWithText(titles, "Spring sale", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(titles.isEmpty());
        // Clicks the first RoundClickLayout found; a null result would throw NullPointerException
        // here.
        material((ViewGroup) view).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The list must equal this exactly: in this order, with no failed event and no repeats.
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
    }

    /** The material's click area, which routes a click on the ad. */
    public static RoundClickLayout material(ViewGroup group) {
        // Depth first in child order, so a nested match under an earlier child wins over a later
        // sibling; returns null when the tree has none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            RoundClickLayout found = child instanceof RoundClickLayout ? (RoundClickLayout) child
                    : child instanceof ViewGroup ? material((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
