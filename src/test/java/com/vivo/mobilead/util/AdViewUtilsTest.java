/*
 * Checks that setViewBackground leaves a freshly created view's background unset while the view
 * has never been measured or laid out, so its width and height are still zero.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import com.vivo.ad.info.view.AdBackgroundFactory;
import com.vivo.ad.model.AdTemplate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewUtilsTest {

    @Test
    public void viewNotLaidOutYetKeepsItsBackground() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        AdViewUtils.setViewBackground(app, new AdTemplate(new JSONObject()), view, AdBackgroundFactory.CornerType.ALL, 1);
        assertNull(view.getBackground());
    }
}
