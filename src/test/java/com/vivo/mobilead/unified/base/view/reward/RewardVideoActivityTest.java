/*
 * Drives the reward ad's activity end to end under Robolectric. show() initialises the SDK, has
 * RewardVideoActivity.start launch from a host activity, then builds the recorded intent into a
 * real activity and runs the main looper. The shared listener appends each callback's name to
 * events, and the tests step the paused main looper's clock to check when the reward and the close
 * control arrive; count tallies one event name. rewardView and closeButton find the
 * TimedRewardVideoView and its close text in the view tree by position.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.yh.yqmmj.vivo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    /**
     * Callback names in arrival order; JUnit makes a new instance per test method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        @Override public void onAdReady() { events.add("ready"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onAdFailed(VivoAdError error) { events.add("failed"); }
        @Override public void onRewardVerify() { events.add("reward"); }
    };

    /** Starts the reward activity for the ad the way UnifiedVivoRewardVideoAd.showAd does. */
    private ActivityController<RewardVideoActivity> show(AdItem ad) {
        // an ad is loaded once the SDK is started (its material cache needs a storage volume)
        ShadowEnvironment.addExternalDir("sdcard");
        // Initialised again in every test; the empty VCustomController overrides nothing.
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").setCustomController(new VCustomController() {
                }).build(), null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the activity started from the host instead of launching it, so the
        // intent is read back on the next line.
        RewardVideoActivity.start(game, ad, new AdParams.Builder("position").build(), listener, null);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume on a new RewardVideoActivity built from that
        // intent, so the extras written by start reach it.
        ActivityController<RewardVideoActivity> controller = Robolectric.buildActivity(RewardVideoActivity.class, started).setup();
        // Runs the main looper's tasks that are due now without moving its clock, so tasks delayed
        // by seconds stay pending for the tests to step through.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static TimedRewardVideoView rewardView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content root's first child must be the reward view; otherwise the cast throws
        // ClassCastException.
        return (TimedRewardVideoView) content.getChildAt(0);
    }

    /** The close control of the view's overlay (the last child), shown or not. */
    private static View closeButton(TimedRewardVideoView view) {
        // The overlay is the view's last child, and the cast fails if it is not a ViewGroup.
        ViewGroup controls = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
        // Matches by the reward_close string rather than by id, so changing that resource text
        // changes what is found.
        String close = view.getResources().getString(R.string.reward_close);
        for (int i = 0; i < controls.getChildCount(); i++) {
            View child = controls.getChildAt(i);
            // contentEquals compares against the CharSequence itself, which may be a Spanned
            // rather than a String.
            if (child instanceof TextView && close.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        // Fails the test when no TextView in the overlay carries the close text.
        throw new AssertionError("no close control");
    }

    @Test
    public void parsedAdShowsInTheRewardActivity() throws Exception {
        // the response keys are hidden strings, "" here: the ad's config reads 0 for every number, so neither the
        // end card style nor the card style: the ad plays in TimedRewardVideoView
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject()));

        RewardVideoActivity activity = show(ad).get();

        TimedRewardVideoView view = rewardView(activity);
        assertTrue(view.isAttachedToWindow());
        // The overlay that holds the close control is a RetainView and comes last.
        assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof RetainView);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // A nonzero size for every child shows that a layout pass ran after the activity
            // resumed.
            assertTrue(child.getWidth() > 0 && child.getHeight() > 0);
        }
        assertTrue(events.contains("show"));
    }

    @Test
    public void rewardAndCloseComeAfterTheRewardTime() throws Exception {
        // every int of the ad's config reads 3: the reward and the close button come after 3 seconds
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject().put("", 3)));
        ActivityController<RewardVideoActivity> controller = show(ad);
        TimedRewardVideoView view = rewardView(controller.get());
        // Looked up before any time passes, so the same view object is checked while its
        // visibility changes.
        View close = closeButton(view);
        // bit 2 of the config's flags (3) is set: the base view shows the download bar
        boolean downloadBar = false;
        for (int i = 0; i < view.getChildCount(); i++) {
            // |= keeps the flag true once any visible AppInfoView is found.
            downloadBar |= view.getChildAt(i) instanceof AppInfoView && view.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        assertTrue(downloadBar);

        // Two of the three seconds pass: no reward yet, and close stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(events.contains("reward"));
        assertEquals(View.GONE, close.getVisibility());

        // The third second reaches the 3 s mark; the reward fires once and close turns visible in
        // the same step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, count("reward"));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Clicking the visible close control reports close once and finishes the activity.
        close.performClick();
        assertEquals(1, count("close"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void closeComesAtThePlayTimeWhenTheRewardComesFirst() throws Exception {
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject().put("", 3)));
        // the config's keys are hidden and read alike, so a JSON answer can't give the two times apart: reward
        // time 1 s, play time 3 s
        Field rewardTime = AdConfig.class.getDeclaredField("loadTimeout");
        rewardTime.setAccessible(true);
        // Set on the object getTrackConfig returns, before show(), so the activity reads 1 when it
        // starts.
        rewardTime.setInt(ad.getTrackConfig(), 1);
        View close = closeButton(rewardView(show(ad).get()));

        // At 1 s the reward has come, but close still waits for the play time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, count("reward"));
        assertEquals(View.GONE, close.getVisibility());

        // 1 s + 2 s = 3 s, which is the play time, so close now shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    /**
     * Counts how often an event name was recorded, so a callback that fires twice fails an
     * equals-one check.
     */
    private int count(String event) {
        int n = 0;
        for (String e : events) {
            if (e.equals(event)) {
                n++;
            }
        }
        return n;
    }
}
