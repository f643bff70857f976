/*
 * Runs the app's startup under Robolectric and prints a trace instead of asserting anything: the
 * Application class and the static flags its hooks and registry set, the launcher activity's
 * lifecycle events, the activities it opened, its view tree and finally every captured log line.
 * The launcher goes through setup, window focus and a looper idle before its state is read, then
 * is paused, stopped and destroyed so teardown logging is captured too.
 */
package com.yh.yqmmj.vivo;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleEventObserver;

import com.unity.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.core.util.internal.plugin.SdkRegistry;
import app.share.model.AppBridge;
import app.share.model.IntentRouter;

/**
 * The start command (see README): creates the manifest's Application, launches the launcher Activity
 * through its lifecycle and prints what the app did. Run with {@code mvn -B test -Dtest=StartRunner}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName()
                + " (attachBaseContext hook ran: " + IntentRouter.attached + ", onCreate hook ran: " + IntentRouter.appCreated + ")");
        System.out.println("   modules: ad=" + SdkRegistry.adSdk + " analytics=" + SdkRegistry.analyticsSdk
                + " crash=" + SdkRegistry.crashSdk + " push=" + SdkRegistry.pushSdk + " stats=" + SdkRegistry.statsSdk
                + " login=" + SdkRegistry.loginSdk + " share=" + SdkRegistry.shareSdk
                + " moduleInitializer=" + SdkRegistry.moduleInitializer);

        // buildActivity only constructs the activity, so the observer added next is in place
        // before setup and sees every lifecycle event from create onward.
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class);
        UnityBridgeActivity activity = controller.get();
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) ->
                System.out.println("   launcher delegate lifecycle: " + event));
        controller.setup();
        // Focus is given and posted main-looper tasks are run so work queued during startup has
        // happened before the session state is printed.
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        System.out.println("== Launcher " + activity.getClass().getName() + ": session started: " + IntentRouter.initialized
                + ", session " + AppBridge.getInstance().sessionId + ", SDKs enabled: " + AppBridge.getInstance().isPrivacyAgreed());
        // getNextStartedActivity removes one intent per call and returns null when none are left,
        // which ends the loop.
        for (Intent started; (started = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("   opened: " + started.getComponent());
        }
        System.out.println("   views:");
        printViews(activity.getWindow().getDecorView(), "     ");

        controller.pause().stop().destroy();

        System.out.println("== Log lines:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Android log priorities run from 2 (VERBOSE) to 7 (ASSERT); type minus 2, clamped to
            // 0..5, picks V, D, I, W, E or A, so an out-of-range priority still maps to a letter.
            String line = "VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg
                    + (item.throwable != null ? " (" + item.throwable + ")" : "");
            // Every character outside printable ASCII, 0x20 to 0x7E, becomes '?', so control
            // characters and non-ASCII text can't garble the console.
            line = line.replaceAll("[^\\x20-\\x7E]", "?");
            // Lines longer than 200 characters are cut to their first 200 followed by "...".
            System.out.println("   " + (line.length() > 200 ? line.substring(0, 200) + "..." : line));
        }
    }

    /**
     * Prints the view tree depth first, one line per view, indented two more spaces per level;
     * TextViews show their text and any view that is not VISIBLE is marked hidden.
     */
    private static void printViews(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
