/*
 * Checks report building and delivery: replacing query values in report URLs, keeping a failed
 * report with its try count raised, building a typed report only when the held config's flags
 * allow it, building reports for a plain ad, and reopening the cache database after a failed open.
 * Several cases override AdItem getters to record each call, so a test can tell whether a report
 * got as far as reading the ad.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void reportParamsReplaceOrAppendQueryValues() {
        Map<String, String> params = new LinkedHashMap<>();
        // a gets a value with a space, c is new and d is empty; the expected URL shows a replaced
        // and encoded as x%20y, b kept, c appended and d left out.
        params.put("a", "x y");
        params.put("c", "3");
        params.put("d", "");
        String url = AdInfo.replaceParams("https://r.example/report?a=1&b=2", params);
        assertEquals("https://r.example/report?a=x%20y&b=2&c=3", url);
        // With no query string yet, replaceParam starts one with ?.
        assertEquals("https://r.example/r?c=3", ReportManager.replaceParam("https://r.example/r", "c", "3"));
    }

    @Test
    public void unsentReportKeepsItsRecordWithTryCountRaised() throws Exception {
        // the report address is a hidden string, so here it is empty and sending fails
        AdInfo adInfo = new AdInfo("", "");
        ReportManager.getInstance().report(adInfo);
        long end = System.currentTimeMillis() + 30000; // the SDK's shared IO pool may still be busy with earlier work
        while (adInfo.getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Exactly 1: one failed send raises the try count once.
        assertEquals(1, adInfo.getCount());
    }

    @Test
    public void typedAdReportIsBuiltOnlyOnceTheHeldConfigSwitchesItOn() throws Exception {
        final List<String> reads = new ArrayList<>();
        // An empty response gives an ad with default fields; the override records each posId read.
        AdItem ad = new AdItem(new JSONObject()) {
            @Override
            public String getPosId() {
                reads.add("posId");
                return super.getPosId();
            }
        };
        AdEventReporter.reportClick(ad, "", "");
        // No reads: with the flags unset, the click report stops before the ad is looked at.
        assertTrue(reads.isEmpty());

        // bit 5 switches the click reports on
        AdManager.getInstance().parseAdInfo(new JSONObject().put("reportFlags", 1 << 4));
        AdEventReporter.reportClick(ad, "", "");
        // With the flag set, the report is built and reads posId exactly once.
        assertEquals(1, reads.size());
        // An empty config is parsed afterwards so later cases do not run with the switch this case
        // set.
        AdManager.getInstance().parseAdInfo(new JSONObject());
    }

    @Test
    public void reportsOfAdWithoutVideoOrRichMediaAreBuilt() throws Exception {
        final List<String> reads = new ArrayList<>();
        AdItem ad = new AdItem(new JSONObject()) {
            @Override
            public String getLandingUrl() {
                reads.add("landingUrl"); // read just before the report is handed on
                return super.getLandingUrl();
            }

            @Override
            public String getExtraString() {
                reads.add("extra"); // read just before the report is handed on
                return super.getExtraString();
            }
        };
        AdReportUtil.reportAdPlayEvent(ad, 1, 0, 1, "", "", null);
        AdReportUtil.reportAdStatus(ad, 1, 0, 1, "", "");
        AdReporter.reportAdEvent(ad, "", "", "");
        // This order of reads shows the reports got past their early checks and reached the ad's
        // getters.
        assertEquals("[landingUrl, extra, extra]", reads.toString());
    }

    @Test
    public void cacheDatabaseOpensAgainAfterAFailedOpen() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // A one-element array lets the wrapper's override return a new path once the test changes
        // it.
        final File[] path = {new File(app.getCacheDir(), "no-dir/ads.db")}; // its folder is missing: the open fails
        CacheDbManager manager = new CacheDbManager();
        // getApplicationContext returns the wrapper itself, so the manager keeps using the
        // overridden getDatabasePath.
        manager.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getDatabasePath(String name) {
                return path[0];
            }
        });
        try {
            // The first fetch may throw on the missing folder; the release in finally balances the
            // fetch either way.
            CacheDbManager.fetchDatabase(manager);
        } catch (RuntimeException expected) {
        } finally {
            CacheDbManager.releaseDatabase(manager);
        }
        path[0] = new File(app.getCacheDir(), "ads.db");
        // The same manager must open the database at the new path, so the failed open must not be
        // kept.
        assertNotNull(CacheDbManager.fetchDatabase(manager));
        CacheDbManager.releaseDatabase(manager);
    }
}
