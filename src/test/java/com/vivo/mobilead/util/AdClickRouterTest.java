package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdClickRouterTest {

    @Test
    public void landingClickOnAParsedAdOpensItsLinkInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the response keys are hidden strings, "" here: the download config of this ad reads link "1", visible 1
        AdItem withLink = new AdItem(new JSONObject().put("", new JSONObject().put("", 1)));
        // The ad must parse a download config before the router can take the landing branch.
        assertNotNull(withLink.getDownloadConfig());

        int result = AdClickRouter.handleLandingClick(app, withLink, null, "", -1, -1, 0, 1, true, false, null);

        // 4 is the result of this landing branch. The next started activity is the browser intent
        // for the link.
        assertEquals(4, result);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertNotNull(browser);
        // The config's link "1" becomes the intent's data.
        assertEquals(Uri.parse("1"), browser.getData());
    }

    @Test
    public void inAppDownloadClickGoesToTheDownloadControllerOfTheStartedSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's material cache needs a storage volume before the SDK starts.
        ShadowEnvironment.addExternalDir("sdcard");
        VivoAdManager.getInstance().init(app, new VAdConfig.Builder().setMediaId("media").build(), null);
        // link, package and address read "100", not visible: the in-app download branch, from the reward slot; the size,
        // 100 KB, is far from the cache folder's, which the hidden file name makes the "downloaded" file
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject().put("", 100)));
        ad.setSlotIndex(6);

        // 5 is the result of the in-app download branch.
        assertEquals(5, AdClickRouter.handleLandingClick(app, ad, null, "", -1, -1, 0, 1, true, false, null));

        // the controller enqueues on a worker, then tells the user on the main thread
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The toast shows a value the ad read from "", so it is "100".
        assertEquals("100", ShadowToast.getTextOfLatestToast());
        // the started download manager gets the request; its column names are hidden strings, so no address
        boolean noAddress = false;
        // Any log under the download manager's tag that ends with "no address" shows the request
        // reached the download manager.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DM.DownloadManager")) {
            noAddress |= item.msg.endsWith("no address");
        }
        assertTrue(noAddress);
    }
}
