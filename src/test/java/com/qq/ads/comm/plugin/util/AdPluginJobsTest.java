package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.pi.IBidding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The plugin helpers' jobs, each through its entry point, with the SDK stand-in holding the app context. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GDTADManager.getInstance().initWith(app, "test-app");
        // the process check asks for the activity service under a hidden (here empty) name
        shadowOf(app).setSystemService("", app.getSystemService(Context.ACTIVITY_SERVICE));
        ShadowLog.clear();
    }

    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initStartsWorkerAndForegroundTracking() throws Exception {
        SdkInitializer.init();
        long end = System.currentTimeMillis() + 5000;
        while (TaskRunner.getPair() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNotNull("the start-up worker ran", TaskRunner.getPair());

        final List<String> seen = new ArrayList<String>();
        ForegroundMonitor.ForegroundListener listener = new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                seen.add("fg");
            }

            @Override
            public void onBackground() {
                seen.add("bg");
            }
        };
        ForegroundMonitor.getInstance().addListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start().resume();
        activity.pause().stop();
        ForegroundMonitor.getInstance().removeListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fg, bg]", seen.toString());
    }

    @Test
    public void activityStateTrackerMarksActivityCreatedOverAStoppedOne() {
        ActivityStateTracker tracker = ActivityStateTracker.getInstance();
        app.registerActivityLifecycleCallbacks(tracker);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
            assertEquals(second.get().hashCode(), tracker.getStoppedActivityHash());
            second.destroy();
            assertEquals(0, tracker.getStoppedActivityHash());
            first.destroy();
        } finally {
            app.unregisterActivityLifecycleCallbacks(tracker);
        }
    }

    @Test
    public void installFilterKeepsAdsWhoseInstallRuleCannotBeRead() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 0)).put(new JSONObject().put("", 25));
        boolean[] mask = {true, true};
        List<JSONObject> kept = AdInstallHelper.filterAdsForInstall(ads, new AdPosition("pos", AdType.SPLASH), "req", mask);
        assertEquals(2, kept.size());
        assertFalse(mask[0] || mask[1]);
        assertFalse("nothing filtered, nothing reported", logged("EventReporter", "100202"));

        assertTrue("a mask of the wrong length filters everything",
                AdInstallHelper.filterAdsForInstall(ads, new AdPosition("pos", AdType.SPLASH), "req", new boolean[1]).isEmpty());
    }

    @Test
    public void bidLossWithoutAdReportsEventWithItsType() {
        IBidding bidding = new IBidding() {
        };
        ReportHelper.reportError(1, 2, "{}", "winner", null, new com.qq.e.comm.plugin.reporting.ReportContext(), bidding);
        assertTrue(logged("EventReporter", "1408005 code=2"));
        ReportHelper.reportAction(1, null, "winner", new com.qq.e.comm.plugin.reporting.ReportContext(), bidding);
        assertTrue(logged("EventReporter", "1408004"));
    }

    @Test
    public void encryptedPayloadNeedsTheHiddenKey() {
        // the cipher key is a hidden string (empty here): encoding takes its error path and gives ""
        assertEquals("", RequestEncoder.encodeSdkInfo());
        assertTrue(logged("EventReporter", "1408000"));
        try {
            RequestEncoder.encodeBase64Gzip("payload");
            fail("encrypting without a key must fail");
        } catch (CipherUtil.CodecException expected) {
        }
    }

    @Test
    public void launchIntentNeedsARule() {
        assertNull(LaunchIntentUtil.buildLaunchIntent(app, "", 1));
        // the launch rules are hidden strings: no rule, no intent
        assertNull(LaunchIntentUtil.buildLaunchIntent(app, "gdt://x", 1));
    }

    @Test
    public void tokenBucketThrottlesAndRefillsPerMinute() {
        TokenBucket bucket = new TokenBucket(2);
        assertFalse(bucket.throttle());
        assertFalse(bucket.throttle());
        assertFalse(bucket.throttle());
        assertTrue(bucket.throttle());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(60, TimeUnit.SECONDS);
        assertFalse(bucket.throttle());
    }

    @Test
    public void samplingByRate() {
        assertTrue(SampleUtil.shouldSample(10, 10));
        assertFalse(SampleUtil.shouldSample(0, 10000));
        assertFalse(SampleUtil.shouldSample(10, 0));
    }

    @Test
    public void cacheTrimDeletesOnlyExpiredFilesOldestFirst() throws Exception {
        File dir = new File(app.getCacheDir(), "trim");
        dir.mkdirs();
        long hour = 60L * 60 * 1000;
        File oldest = writeFile(dir, "a", System.currentTimeMillis() - 200 * hour);
        File older = writeFile(dir, "b", System.currentTimeMillis() - 100 * hour);
        File fresh = writeFile(dir, "c", System.currentTimeMillis());

        new CacheCleaner().trimToSize(Collections.singletonList(dir), 10);
        assertFalse(oldest.exists());
        assertTrue(older.exists());

        new CacheCleaner().trimToSize(Collections.singletonList(dir), 100);
        assertFalse(older.exists());
        assertTrue("files younger than the expiry window stay", fresh.exists());
    }

    private static File writeFile(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[10]);
        out.close();
        assertTrue(f.setLastModified(modified));
        return f;
    }
}
