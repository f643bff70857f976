package gamesdk.platform.pay.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.obmeto.bootstrap.AppBootstrap;
import com.payment.agent.VivoPayAgent;
import com.unity.bridge.UnityBridgeActivity;
import com.yh.yqmmj.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cache.asset.util.common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private PayAgentManager pay;

    @Before
    public void setUp() {
        pay = PayAgentManager.getInstance();
        // setup() brings the launcher through resume; its hook is then called by hand with it.
        Activity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        pay.activityOnCreate(game); // the launcher Activity's hook
    }

    /**
     * Idles the main looper so a result posted there is on the message when it is returned.
     */
    private PayMessage payFor(int price) {
        PayMessage message = new PayMessage(price, "gem", "Gems", 107, 0, 0);
        pay.doPay(message);
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void exitDialogOpensAndCloses() {
        pay.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payRequestWithoutLoadedAgentEndsUnpaid() {
        // No pay agent is loaded here, so a price of 600 ends with result code 1.
        assertEquals(1, payFor(600).getResultCode());
    }

    @Test
    public void spendingLimitStopsPayAndCountsPaidAmounts() {
        Prefs.putString("", "15"); // the stored age: its key is a hidden string, so ""
        // intercept returns true when the pay is stopped, and then shows the limit dialog.
        PayInterceptor limit = pay.nativeCallback;
        assertTrue(limit.intercept(6000)); // over the single-pay cap for 8 to 15
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());

        assertFalse(limit.intercept(3000)); // under the monthly cap
        pay.finishPay(new PayMessage(18000, "gem", "Gems", 107, 0, 0)); // result code 0: paid, counted
        // The same 3000 that passed before is now stopped: with 18000 counted, 21000 goes over the
        // monthly cap.
        assertTrue(limit.intercept(3000));
    }

    @Test
    public void loaderGatesThePayAgentOnAppBootstrapAndTheUnionSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // A separate instance from the singleton, so its agent lists start empty.
        PayAgentManager loader = new PayAgentManager();
        loader.initConfig(app); // reads the shipped config; its tag names are hidden, so it names nothing
        assertTrue(PayAgentManager.PAGE_CLASSES.isEmpty());
        PayAgentManager.PAGE_CLASSES.add(AppBootstrap.class.getName()); // what the page-class tag holds
        loader.loadApplicationAgents();
        assertTrue(loader.applicationAgents.get(0) instanceof AppBootstrap);
        assertFalse(loader.loadPayAgent(new VivoPayAgent())); // type 107 waits for AppBootstrap's init
        loader.applicationAgents.get(0).onInitFinish();
        VivoPayAgent agent = new VivoPayAgent();
        assertFalse(loader.loadPayAgent(agent)); // past AppBootstrap, but the union SDK never started here
        // payAgents belongs to the shared singleton, so the agent is removed again below.
        pay.payAgents.add(agent); // as the pay manager's init keeps the handler-class tag's agents
        assertEquals(1, payFor(600).getResultCode()); // its own "not inited" branch: unpaid, not waiting
        pay.payAgents.remove(agent);
    }
}
