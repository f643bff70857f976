package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdClickRouterTest {

    @Test
    public void landingClickOnAParsedAdOpensItsLinkInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the response keys are hidden strings, "" here: the download config of this ad reads link "1", visible 1
        AdItem withLink = new AdItem(new JSONObject().put("", new JSONObject().put("", 1)));
        assertNotNull(withLink.getDownloadConfig());

        int result = AdClickRouter.handleLandingClick(app, withLink, null, "", -1, -1, 0, 1, true, false, null);

        assertEquals(4, result);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Uri.parse("1"), browser.getData());
    }
}
