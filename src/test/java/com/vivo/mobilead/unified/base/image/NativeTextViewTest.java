/*
 * Builds the text widget through its builder on a VafContext that wraps the Robolectric
 * application, then checks what its native text view shows once template attributes are applied.
 * Ellipsizing appears only when an attribute sets it, and a label left unset shows empty text once
 * an ad is bound.
 */
package com.vivo.mobilead.unified.base.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template's text widget, built by its builder as the renderer builds a template's widgets. */
@RunWith(RobolectricTestRunner.class)
public class NativeTextViewTest {

    @Test
    public void ellipsizeOnlyWhenTheTemplateSetsIt() {
        VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());
        NativeTextView plain = (NativeTextView) new NativeTextView.TextViewBuilder().build(vafContext, new ViewCache());
        // The ellipsize check comes after onParseValueFinished, the step that ends attribute
        // parsing; with no attribute set, the native view's ellipsize stays null.
        plain.onParseValueFinished(1f);
        assertNull(NativeTextView.nativeOf(plain).getEllipsize());

        NativeTextView ellipsized = (NativeTextView) new NativeTextView.TextViewBuilder().build(vafContext, new ViewCache());
        // setAttribute returns true when the widget accepts the id, and it is called before
        // parsing finishes so the finish step sees it; per the assertion below, the native view
        // then truncates at the END.
        assertTrue(ellipsized.setAttribute(1554823821, 2));
        ellipsized.onParseValueFinished(1f);
        assertEquals(TextUtils.TruncateAt.END, NativeTextView.nativeOf(ellipsized).getEllipsize());
    }

    @Test
    public void labelTheTemplateNeverSetShowsEmptyInHtmlMode() throws Exception {
        VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());
        NativeTextView label = (NativeTextView) new NativeTextView.TextViewBuilder().build(vafContext, new ViewCache());
        // The attribute is set before the ad is bound, so binding runs with it in place.
        assertTrue(label.setAttribute(506010071, 1));
        // the ad list's keys are hidden strings (""), so this ad's mode is 1: a download ad, which shows the first label
        label.bindAdModel(new AdItem(new JSONObject().put("", 1)));
        // Empty text, not null, is expected, since getText() is turned into a String and compared
        // with "".
        assertEquals("", NativeTextView.nativeOf(label).getText().toString());
    }
}
