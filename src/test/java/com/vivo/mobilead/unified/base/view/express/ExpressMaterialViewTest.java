package com.vivo.mobilead.unified.base.view.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad response's field names are hidden strings ("" here), so the value under "" is the ad's title. */
@RunWith(RobolectricTestRunner.class)
public class ExpressMaterialViewTest {

    @Test
    public void parsedAdShowsTitleAndMaterialContainer() throws Exception {
        AdItem item = new AdItem(new JSONObject().put("", "Spring sale"));
        ExpressMaterialView view = new ExpressMaterialView(RuntimeEnvironment.getApplication());

        view.initContentView(item, null);

        assertEquals("Spring sale", ((TextView) view.contentLayout.getChildAt(0)).getText().toString());
        assertTrue(view.contentLayout.indexOfChild(view.materialContainer) > 0);
        assertEquals(8, view.materialContainer.getTag());
    }
}
