/*
 * Feeds OptionDialog a feedback item with two reasons, one holding a child and one a leaf, and
 * picks the leaf. It checks that the listener receives the leaf's text, the dialog closes and the
 * item records the submission. A second open then shows only a toast and no new dialog.
 */
package com.vivo.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback reason tree's keys are hidden strings (read as "" here), as in AdItemParseTest. Only a leaf reason
 * is chosen: drilling into a reason with children builds a header whose colours are hidden strings too, and
 * Color.parseColor("") throws there.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionDialogTest {

    @Test
    public void choosingAReasonReportsItAndLaterOpensOnlyTheToast() throws Exception {
        // Under the empty key the leaf holds its label and the parent an array of children; the
        // item's own empty key holds the top-level list, parent first, so the list has two rows
        // and row 1 is the leaf.
        JSONObject leaf = new JSONObject().put("", "Not interested");
        JSONObject parent = new JSONObject().put("", new JSONArray().put(leaf));
        AdItem item = new AdItem(new JSONObject().put("", new JSONArray().put(parent).put(leaf)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();

        new OptionDialog.Builder(activity).setData(item).setSource("feed").setListener(chosen::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's list is found by a depth-first walk of its decor view.
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());

        // Position and id 1 pick the leaf row; idling then runs any posted work before the
        // listener, dialog and item are checked.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, chosen.size());
        assertEquals("Not interested", chosen.get(0));
        assertFalse(dialog.isShowing());
        assertTrue(item.getExtraConfig().isFeedbackSubmitted());

        // A second open after the choice shows the toast, not the list
        ShadowToast.reset();
        new OptionDialog.Builder(activity).setData(item).show();
        assertEquals(1, ShadowToast.shownToastCount());
        // The latest dialog is still the first one, so the second show created no dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Returns the first ListView in a depth-first, child-order search from view, or null when the
     * subtree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
