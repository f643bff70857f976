/*
 * Exercises the plugin's utility classes one job per test under Robolectric, checking each through
 * return values, Android window or package state, or messages logged under the EventReporter tag.
 * Before every test, setUp gives GDTADManager the application context, registers the activity
 * service under the empty name and clears the log. That clearing is what lets each test assert on
 * logged report ids without seeing output left by earlier tests.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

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
import java.util.Date;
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
        // logged() scans every entry for a tag, so without this clear a report from an earlier
        // test could satisfy a later check.
        ShadowLog.clear();
    }

    /**
     * True when any message logged under tag begins with start; reports are matched by event id
     * and, where given, a code suffix, as in "1408005 code=2".
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initStartsForegroundTracking() {
        SdkInitializer.init();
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
        // The looper is idled after adding the listener so any posted start-up work runs before
        // the activity is created, started and resumed, giving "fg".
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start().resume();
        activity.pause().stop();
        // Pausing and stopping the only started activity gives "bg"; the listener is then removed
        // so nothing later is recorded, and the list must hold exactly those two events.
        ForegroundMonitor.getInstance().removeListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fg, bg]", seen.toString());
    }

    @Test
    public void activityStateTrackerMarksActivityCreatedOverAStoppedOne() {
        ActivityStateTracker tracker = ActivityStateTracker.getInstance();
        // The tracker only sees activities while registered; the finally block unregisters it so
        // later tests are unaffected.
        app.registerActivityLifecycleCallbacks(tracker);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop();
            // Creating a second activity while the first is stopped records the new one's hash,
            // and destroying it resets the stored hash to 0.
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
        // Both ads carry only the empty key, so no install rule can be read for them; both are
        // kept and their mask entries are cleared to false.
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
        // An IBidding with no overrides, so every method keeps its interface default.
        IBidding bidding = new IBidding() {
        };
        // With a null ad, the error report logs event 1408005 with the given code 2, and the
        // action report logs 1408004.
        ReportHelper.reportError(1, 2, "{}", "winner", null, new com.qq.e.comm.plugin.reporting.ReportContext(), bidding);
        assertTrue(logged("EventReporter", "1408005 code=2"));
        ReportHelper.reportAction(1, null, "winner", new com.qq.e.comm.plugin.reporting.ReportContext(), bidding);
        assertTrue(logged("EventReporter", "1408004"));
    }

    @Test
    public void launchIntentNeedsARule() {
        assertNull(LaunchIntentUtil.buildLaunchIntent(app, "", 1));
        // the launch rules are hidden strings: no rule, no intent
        assertNull(LaunchIntentUtil.buildLaunchIntent(app, "gdt://x", 1));
    }

    @Test
    public void tokenBucketThrottlesAndRefillsPerMinute() {
        // Capacity 30 per minute refills one token every 2 seconds; 31 calls pass because the
        // first only starts the clock, and the 32nd is throttled.
        TokenBucket bucket = new TokenBucket(30);
        for (int i = 0; i <= 30; i++) {
            assertFalse(bucket.throttle()); // the first call only starts the clock
        }
        assertTrue(bucket.throttle());
        // Refill is fractional and accumulates across calls: 1 second gives 0.5 token, too little,
        // and a second gives the other half.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
        assertTrue(bucket.throttle()); // half a token back
        org.robolectric.shadows.ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
        assertFalse(bucket.throttle()); // two halves make one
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
        // Each file is 10 bytes, aged 200 hours, 100 hours and zero.
        long hour = 60L * 60 * 1000;
        File oldest = writeFile(dir, "a", System.currentTimeMillis() - 200 * hour);
        File older = writeFile(dir, "b", System.currentTimeMillis() - 100 * hour);
        File fresh = writeFile(dir, "c", System.currentTimeMillis());

        // The first trim removes only the 200-hour file and the second the 100-hour one, while the
        // new file outlives both.
        new CacheCleaner().trimToSize(Collections.singletonList(dir), 10);
        assertFalse(oldest.exists());
        assertTrue(older.exists());

        new CacheCleaner().trimToSize(Collections.singletonList(dir), 100);
        assertFalse(older.exists());
        assertTrue("files younger than the expiry window stay", fresh.exists());
    }

    @Test
    public void statsReportEachEventUnderItsId() {
        // Each interstitial type reports under its own id with the given code: 1031006 for the
        // unified type, 1030027 for fullscreen, which accepts a null context and exception; the
        // network stat logs 2020001.
        AdReporter.reportInterstitialFailure(AdType.UNIFIED_INTERSTITIAL, new com.qq.e.comm.plugin.report.ReportContext(), "m", 5, new Exception("e"));
        assertTrue(logged("EventReporter", "1031006 code=5"));
        AdReporter.reportInterstitialFailure(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, null, "m", 6, null);
        assertTrue(logged("EventReporter", "1030027 code=6"));
        AdStatReporter.reportWithNetwork(1, 2, "nonce", new com.qq.e.comm.plugin.stat.ReportContext());
        assertTrue(logged("EventReporter", "2020001"));
    }

    @Test
    public void crashHandlerSavesThenHandsOnToThePreviousHandler() {
        final List<Throwable> passed = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is installed as the default before init, so it is the previous
        // handler the crash reporter must pass to; finally restores the original.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passed.add(e);
            }
        });
        try {
            CrashReporter.init();
            RuntimeException crash = new RuntimeException("boom");
            // Calling the installed default handler directly raises a crash without ending the
            // test thread; the same exception object must arrive exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Collections.singletonList(crash), passed);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void sslErrorsAreReportedBySample() {
        // A null error logs nothing.
        SslErrorReporter.report(null);
        assertFalse(logged("EventReporter", "90032"));
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("to", "by", new Date(), new Date()), "https://x");
        // sampled at the default 10 in 10000
        for (int i = 0; i < 100000 && !logged("EventReporter", "90032"); i++) {
            // Up to 100000 reports at 10 in 10000 expect about 100 hits, so a hit is near certain;
            // the loop stops at the first.
            SslErrorReporter.report(error);
        }
        assertTrue(logged("EventReporter", "90032"));
    }

    @Test
    public void fullScreenStateIsSavedAndRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The state is read before hiding the system UI, so applying it afterwards clears the
        // fullscreen flag the window did not have.
        int state = FullScreenUtil.getFullScreenState(activity);
        FullScreenUtil.hideSystemUi(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        FullScreenUtil.applyFullScreenState(activity, state);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void orientationIsLockedAndRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationLocker locker = new OrientationLocker();
        // Locking pins the activity to portrait here; unlocking leaves it unspecified.
        locker.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.unlockOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void imageHelpersDecodeSizeAndSniff() throws Exception {
        Bitmap png = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // An 8x6 PNG sent through base64 and decoded with a 4x3 target comes back exactly 4 by 3.
        String base64 = Base64.encodeToString(PluginBitmapUtil.toPngBytes(png, false), Base64.DEFAULT);
        Bitmap scaled = ImageUtil.decodeScaledBitmap(base64, 4, 3);
        assertEquals(4, scaled.getWidth());
        assertEquals(3, scaled.getHeight());

        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A fixed 100px width with wrap_content height keeps the 200x50 source's 4:1 ratio, giving
        // 100 by 25.
        PluginBitmapUtil.TargetSize target = PluginBitmapUtil.getTargetSize(view, 200, 50);
        assertEquals(100, target.getWidth());
        assertEquals(25, target.getHeight());

        File gif = new File(app.getCacheDir(), "a.gif");
        FileOutputStream out = new FileOutputStream(gif);
        // The file starts with the GIF89a header padded with dots; a PNG from toPngBytes is the
        // negative case.
        out.write("GIF89a....".getBytes("US-ASCII"));
        out.close();
        assertTrue(PluginBitmapUtil.isGif(gif));
        File pngFile = new File(app.getCacheDir(), "a.png");
        out = new FileOutputStream(pngFile);
        out.write(PluginBitmapUtil.toPngBytes(png, true));
        out.close();
        assertFalse(PluginBitmapUtil.isGif(pngFile));

        // the per-type image address is a hidden setting (empty here): nothing is loaded
        AdImageUtil.loadTypeImage(view, AdType.SPLASH);
        assertNull(view.getDrawable());
    }

    @Test
    public void placementFlagsWithDefaultSettings() {
        // placement switch on (188), 512, 1024, 8192, 64 and 2048; portrait is not the hidden landscape name
        assertEquals(188 | 512 | 1024 | 8192 | 64 | 2048, AdFlagsHelper.getFlagsForPlacement("pos"));
    }

    @Test
    public void rolloutAtZeroPercentClearsTheSavedVersion() {
        // the prefs file and key names are hidden strings (empty here)
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "old").commit();
        // A zero percent rollout for "user" removes the saved version key entirely rather than
        // writing a new value.
        PluginRollout.getInstance().applyRollout("user");
        assertFalse(app.getSharedPreferences("", Context.MODE_PRIVATE).contains(""));
    }

    @Test
    public void trackingKeyFlagsAreReadByPosition() {
        // Flags are characters at fixed positions, the second at index 1 and the third at index 2,
        // with 1 meaning set; the three-character "010" is rejected as too short even though its
        // second character is 1.
        assertTrue(TrackingKeyBuilder.isSecondFlagSet("0100x"));
        assertFalse(TrackingKeyBuilder.isThirdFlagSet("0100x"));
        assertTrue(TrackingKeyBuilder.isThirdFlagSet("0010x"));
        assertFalse("too short for a key", TrackingKeyBuilder.isSecondFlagSet("010"));
    }

    @Test
    public void jsonBuilderSkipsEmptyValuesAndBadInput() throws Exception {
        // Empty strings, null objects and empty keys are skipped while ints and longs are kept, so
        // the seeded a is followed by b and e in insertion order.
        JSONObject json = new JsonBuilder("{\"a\":1}").putInt("b", 2).putString("c", "").putObject("d", null)
                .putString("", "x").putLong("e", 3L).getJson();
        assertEquals("{\"a\":1,\"b\":2,\"e\":3}", json.toString());
        // Unparseable seed text gives an empty object rather than an exception.
        assertEquals("{}", new JsonBuilder("not json").toString());
    }

    private static class Target {
        private String secret = "a";

        private String reveal(String prefix) {
            return prefix + secret;
        }
    }

    @Test
    public void reflectionSetsAndCallsPrivateMembers() throws Exception {
        Target target = new Target();
        // With false, non-public members are searched: the field becomes "b", so reveal(">")
        // returns ">b"; with true only public members are searched.
        assertTrue(ReflectUtil.setFieldByName(Target.class, "secret", target, false, "b"));
        java.lang.reflect.Method m = ReflectUtil.findMethodByMode(Target.class, "reveal", false, String.class);
        assertEquals(">b", ReflectUtil.invokeMethodWithAccess(target, m, false, ">"));
        try {
            ReflectUtil.setFieldByName(Target.class, "secret", target, true, "c");
            fail("a private field is not found among public ones");
        } catch (ReflectUtil.ReflectException expected) {
        }
    }

    @Test
    public void signatureDigestNeedsTheHiddenAlgorithm() {
        // The package info is changed in place so getAppSignatures sees one signature.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0102")};
        // the digest algorithm name is a hidden string (empty here): no digest is made
        assertEquals("", SignatureDigest.getAppSignatures(app));
    }

    @Test
    public void packageVersionWithoutThePackageNameIsReported() {
        // the package name is a hidden string (empty here)
        assertNull(PackageVersionUtil.getAppVersion());
        // The missing package name is reported under 100192 with code 1.
        assertTrue(logged("EventReporter", "100192 code=1"));
    }

    /**
     * Asserting that setLastModified succeeded keeps the age-based trim checks meaningful.
     */
    private static File writeFile(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[10]);
        out.close();
        assertTrue(f.setLastModified(modified));
        return f;
    }
}
