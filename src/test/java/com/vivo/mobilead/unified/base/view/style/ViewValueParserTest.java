/*
 * Checks that ViewValueParser.parseRect splits a bracketed string into four numbers and maps them
 * in order to the left, top, right and bottom of an AdLayoutBounds.
 */
package com.vivo.mobilead.unified.base.view.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.vivo.ad.model.AdLayoutBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewValueParserTest {

    @Test
    public void keepsEachRectValueUpToItsUnit() {
        // the brackets, separator and units are hidden strings, "" here: "[1234]" reads as four px values
        AdLayoutBounds rect = ViewValueParser.parseRect(null, "[1234]");
        assertNotNull(rect);
        // A delta of 0 demands the exact float.
        assertEquals(1f, rect.getLeft(), 0f);
        assertEquals(2f, rect.getTop(), 0f);
        assertEquals(3f, rect.getRight(), 0f);
        assertEquals(4f, rect.getBottom(), 0f);
    }
}
