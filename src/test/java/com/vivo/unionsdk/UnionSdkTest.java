/*
 * Runs the union SDK under Robolectric with the client route configured, then drives each public
 * job through the pay handler, the account managers or the licence check and asserts the outcome
 * it reaches. setUp initialises the SDK facade, drains the main looper, builds a resumed Activity
 * and only then reads the pay handler, so each test starts from the handler that init selected.
 * Login and page tests register their callback first and then inject a result or destroy the page,
 * because the callback must already be in place when the SDK reports. Web pages are built and
 * created by hand through openPage rather than launched by an intent.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import account.callback.AccountLoginCallback;
import com.vivo.sdkplugin.dialog.PayDialogPresenter;
import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.cookie.WebPage;
import com.vivo.unionsdk.impl.GameSdkImpl;
import com.vivo.unionsdk.impl.OfflinePayHandler;
import com.vivo.unionsdk.impl.PayHandler;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.pay.AuthManager;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.pay.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The union SDK's jobs with no service app and no reachable servers: each ends in its fallback or error path.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {
    /**
     * Resumed in setUp and passed as the host of every SDK call; started intents and dialogs
     * asserted below are read back from it or from Robolectric's shadows.
     */
    private Activity activity;
    /**
     * Read after init and the looper drain; the fallback test re-reads it after running the
     * client-route init again.
     */
    private PayHandler handler;

    @Before
    public void setUp() {
        // App id 100001 is the value the fallback test expects back from the handler and the value
        // the licence check is given.
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "100001", false, clientRouteConfig());
        // Runs tasks the init queued on the main looper so their effects are in place before the
        // activity is built and the handler is read.
        ShadowLooper.idleMainLooper();
        activity = Robolectric.buildActivity(Activity.class).create().resume().get();
        handler = SdkInitializer.getInstance().getPayHandler();
    }

    /** Privacy agreed; app type 2 takes the client route (SdkController and the service-app binding). */
    private static VivoConfigInfo clientRouteConfig() {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        config.setAppType(2);
        return config;
    }

    @Test
    public void clientRouteFindsNoServiceAppAndFallsBackToWebRoute() {
        // what SdkInitializer runs for the client route (a no-op if the facade's init already took it)
        new OfflinePayHandler().init(RuntimeEnvironment.getApplication(), "100001", false, clientRouteConfig());
        // Robolectric's package manager has no service app installed, so the install helper is
        // expected in state 3, and the handler is re-read because the fallback is expected to have
        // replaced it with GameSdkImpl.
        assertEquals(3, SdkController.getInstallHelper(SdkController.getInstance()).getState());
        handler = SdkInitializer.getInstance().getPayHandler();
        assertTrue(handler instanceof GameSdkImpl);
        assertEquals("100001", handler.getAppId());
    }

    @Test
    public void loginPageClosedWithoutLoginReportsCancel() {
        final AtomicInteger cancels = new AtomicInteger();
        // Registered before the page opens so the cancel reported when the page closes has a
        // listener; counting lets the assertion require exactly one report, neither none nor a
        // duplicate.
        app.core.channel.account.login.VivoAccountManager.getInstance().register(activity, new AccountLoginCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
            }

            @Override
            public void onVivoAccountLogout(int reason) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                cancels.incrementAndGet();
            }
        });
        // The looper drain after showH5 lets any queued page launch run before the page is built
        // by hand.
        handler.showH5(activity);
        ShadowLooper.idleMainLooper();
        WebPage page = openPage("0"); // page type 0: login
        // Destroying the page with no login result in between is the close-without-login case.
        page.onDestroy();
        assertEquals(1, cancels.get());
    }

    @Test
    public void loginReachesTheAppsCallbackAsOpenIdTokenAndName() {
        final List<String> got = new ArrayList<>();
        login(got);
        assertEquals(Arrays.asList("open-1", "token-1", "user-1"), got);
    }

    @Test
    public void loginLogsNoToken() {
        // Clearing the log first limits the scan to lines written during this login.
        ShadowLog.clear();
        login(new ArrayList<String>());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log message is also the failure text, so a failing run shows which line carried
            // the token.
            assertFalse(item.msg, String.valueOf(item.msg).contains("token-1"));
        }
    }

    /** A web-route login of user-1 (open id open-1, token token-1) heard through the app's account manager. */
    private void login(final List<String> got) {
        app.core.channel.account.login.VivoAccountManager.getInstance().register(activity, new AccountLoginCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
                got.addAll(Arrays.asList(openId, authToken, userName));
            }

            @Override
            public void onVivoAccountLogout(int reason) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        // The fields map onto the callback's arguments as the expected list shows: summary becomes
        // openId, tags become authToken and username becomes userName.
        PluginParams account = new PluginParams();
        account.setUsername("user-1");
        account.setSummary("open-1");
        account.splitTags("token-1");
        // Result code 0 is the success case; the callback hears open id, token and name in that
        // order.
        AccountManager.getInstance().notifyLoginResult(0, account, -1);
    }

    @Test
    public void payPageClosedWithoutResultEndsUnpaid() {
        // A one-element array lets the anonymous callback write the result; it starts at 0 so the
        // expected -1 can only come from the callback.
        final int[] code = {0};
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("100").build();
        handler.pay(activity, info, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo result) {
                code[0] = resultCode;
            }
        });
        WebPage page = openPage("1"); // page type 1: pay
        // Closing the pay page before any result arrives is expected to report -1 to the pay
        // callback.
        page.onDestroy();
        assertEquals(-1, code[0]);
    }

    @Test
    public void exitDialogConfirms() {
        final boolean[] confirmed = {false};
        handler.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                confirmed[0] = true;
            }
        });
        // exit is expected to have shown an AlertDialog by the time it returns; its positive
        // button is the confirm path.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper in case the confirm callback is posted rather than called
        // directly.
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);
    }

    @Test
    public void realNameQueryFailsWithoutServer() throws Exception {
        final CountDownLatch failed = new CountDownLatch(1);
        handler.queryRealName(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
            }

            @Override
            public void onGetRealNameInfoFailed() {
                failed.countDown();
            }
        });
        // Up to 50 rounds of draining the looper and waiting 100 ms, about five seconds in all,
        // since the failure may come from background work that posts back to the main thread; the
        // loop stops early once the latch reaches zero.
        for (int i = 0; i < 50 && failed.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            failed.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, failed.getCount());
    }

    @Test
    public void clientRouteLoginTokenReachesTheLicenceCheck() {
        SdkController.getInstance().registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
            }

            @Override
            public void onVivoAccountLogout(int reason) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        // Runs queued registration work before the login arrives.
        ShadowLooper.idleMainLooper();
        // the service app's account as the client route parses it; its keys are hidden strings, so ""
        SdkController.getInstance().loginWithExtra(PluginParams.fromMap(Collections.singletonMap("", "token-1")));
        // A fresh OfflinePayHandler is expected to return the token, so the token must be kept
        // outside any single handler instance.
        assertEquals("token-1", new OfflinePayHandler().getToken()); // what AuthManager.authenticate reads
    }

    @Test
    public void paidGameLicenceCheckFails() {
        // the app's own init (no app type) enables the check's binding to the service app
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "100001", false, new VivoConfigInfo());
        // Both stay at their start values unless a callback fires; the test needs verifyFailed
        // with 101 and no verifyOk.
        final int[] result = {0};
        final boolean[] ok = {false};
        AuthManager.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                ok[0] = true;
            }

            @Override
            public void verifyFailed(int code) {
                result[0] = code;
            }
        }, activity, "100001");
        ShadowLooper.idleMainLooper(); // the binding finds no service app: the chain runs once, one jump
        // getNextStartedActivity removes the intent it returns, so non-null followed by null
        // proves exactly one activity start.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // no service app has the licence ability: the install prompt is shown, and leaving it fails the check
        HashMap<String, String> prompt = new HashMap<>();
        prompt.put("", ""); // InstallCheckAction's page parameters, under their (empty) hidden keys
        // Builds the install prompt in this activity; onCreate shows its dialog, which the next
        // line reads back and leaves with back.
        new PayDialogPresenter(activity, prompt).onCreate();
        ((Dialog) ShadowDialog.getLatestDialog()).onBackPressed();
        assertFalse(ok[0]);
        // 101 is the code the licence check is expected to report when the install prompt is left.
        assertEquals(101, result[0]);
    }

    /** The SDK's web page as its host would open it; hidden keys are empty, so one entry carries the page type. */
    private WebPage openPage(String type) {
        // The page is created before it is returned, so each test only has to destroy it to act
        // out the user leaving.
        HashMap<String, String> params = new HashMap<>();
        params.put("", type);
        WebPage page = new WebPage(activity, params);
        page.onCreate();
        return page;
    }
}
