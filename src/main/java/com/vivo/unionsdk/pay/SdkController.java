package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugin.PhoneMasker;
import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.AssistLauncher;
import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.install.InstallStrategy;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.install.PluginInstaller;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.order.PayManager;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.strings.codec.text.decoder.StringDecoder;
import util.strings.codec.text.decoder.StringDecoder2;

/**
 * SDK 内部控制器：所有公开 API 的真正执行体。
 */
public class SdkController {

    /**
     * Application context set once by initSdk. A non-null value is the "already initialised" guard
     * at the top of initSdk, and many entry points return early while it is null. clearContext
     * resets it, which lets initSdk run again.
     */
    private Context appContext;

    /**
     * Created lazily by the synchronized getInstance; the private constructor blocks other
     * instantiation.
     */
    private static SdkController instance;

    /**
     * Plugin installer started at the end of initSdk. Its getState value decides readiness in
     * checkReady, and its strategy is handed to the command client in startSdk.
     */
    private PluginInstaller installer;
    /**
     * Pay controller built in initSdk. Secretary, miss-order and logout paths dereference it, so
     * they need initSdk to have run first.
     */
    private PayController helper;
    /**
     * Float launcher created in initSdk. startSdk starts it for app types 0 and 1, and the
     * activity tracking moves it to foreground or background for app type 0.
     */
    private AssistLauncher floatView;

    private String appId;
    private String pkg;
    /**
     * Defaults to true until initSdk copies the value from the config.
     */
    private boolean selfCheck = true;
    /**
     * Copied from the config. Value 1 makes buildPayParams and requestLogout use the registered
     * plugin data. Value 2 makes pay use the ext uid as uid. Values 0 and 2 skip the remote logout
     * command.
     */
    private int appType;

    /**
     * Two-element width/height pair. It is loaded lazily from TimeRecorder in showAssistIfReady,
     * or overwritten by setScreenSize.
     */
    private int[] screen;

    /**
     * Set through setNeedRetryLogin. retryPendingOrders only attempts its capped retry while this
     * is true.
     */
    private boolean needRetryLogin = false;
    /**
     * Starts true. startSdk checks it before showing the assist view, and showAssistIfReady checks
     * it when no plugin entry exists for the own package.
     */
    private boolean isSdkReady = true;

    // activity lifecycle 相关
    private ArrayList actList = new ArrayList();
    /**
     * Set handed to helpers through getRegisteredCallbacks; nothing in this class reads it. The
     * list declared just above holds started activities, deduplicated on add; an empty list means
     * the app has no tracked foreground activity, which suppresses showing the assist view and
     * triggers hiding it.
     */
    private HashSet watchedWindows = new HashSet();
    /**
     * Last activity stored through setCurrentActivity. It is the target of forum and community
     * jumps and the source of the orientation sent with the assist view.
     */
    private Activity curAct = null;

    /**
     * Created once and reused, so repeated startSdk calls try to register the same Thread. Runtime
     * rejects a hook that is already registered, and that exception is caught and logged there.
     */
    private Thread shutdownHook = null;

    /**
     * Bound to the main looper in initSdk. postToMain silently drops work while it is null, so
     * posted requests made before initSdk do nothing.
     */
    private Handler mainHandler;

    // 回调表 ---
    private HashMap accountCallbacks;

    /**
     * Keyed by order number, either the trans no or the cp order number depending on the result
     * path. Helpers fill it through getPendingPayCallbacks. Each result handler removes its key,
     * and retryPendingOrders flushes every entry with code -100.
     */
    private HashMap pendingPayCallbacks = new HashMap(); // 订单号 -> callback
    /**
     * Keyed by order number; onSignPayResult takes the entry out with remove when the result
     * arrives.
     */
    private HashMap signPayCallbacks = new HashMap();

    /**
     * Pay callback parked with a deferred pay or recharge request. startSdk hands it to the
     * replayed call, and clears it after action 1.
     */
    private VivoPayCallback payCallback;
    /**
     * One-shot callback; notifyRealNameStatus invokes it and then nulls it.
     */
    private FillRealNameCallback realNameCallback;
    private VibrateStatusCallback vibrateCallback;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    /**
     * Keyed by the command key; dispatchCallbackResult invokes the entry and removes it.
     */
    private Map commandCallbacks = new HashMap(); // key -> callback

    /**
     * This listener and the one below are replaced by each sendCommandWithPayListener call and
     * cleared by the matching clear method.
     */
    private PayInfoListener payListener;
    private ResultCallback orderListener;
    private SecretaryHandler secretaryHandler;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Created by registerMissOrder around the current handler. queryMissOrders and
     * reportOrderComplete throw when it is missing while missOrderReady is true.
     */
    private MissOrderManager missOrderHelper;
    private VivoRealNameInfoCallback realNameInfoCallback;

    /**
     * This field and those down to signPayCallback snapshot a deferred request. startSdk reads
     * them according to pendingAction.
     */
    private VivoPayInfo pendingPayInfo;
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private String pendingOrderNo;
    private String pendingAccessKey;
    private String pendingSignExtra;
    private String pendingExtra;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback signPayCallback;

    /**
     * Slot for the single deferred request, -1 meaning none. The startSdk replay maps 0 to login,
     * 1 to pay, 2 to pay with type, 3 to recharge, 4 to pending-order pay, 5 to sign pay and 6 to
     * miss-order registration. A later deferral overwrites an earlier one.
     */
    private int pendingAction = -1;
    private int pendingPayType;
    /**
     * Becomes true in registerSecretary. onMessageCountChanged drops counts until then.
     */
    private boolean secretaryRegistered = false;
    /**
     * Becomes true in registerMissOrder and false when miss-order support is missing. It gates
     * queryMissOrders and reportOrderComplete.
     */
    private boolean missOrderReady;

    /**
     * Each showLoading builds a new dialog and overwrites this field, so dismissLoading can only
     * close the most recent one.
     */
    private ProgressDialog progressDialog;
    /**
     * Mirrors the visible flag passed to initSdk; helpers read it through isShowingLoading.
     */
    private boolean showLoading;

    /**
     * Counts assist retries in retryPendingOrders, capped at 5.
     */
    private int retryCount;

    /**
     * Registered with the package filter built in registerNetworkReceiver.
     */
    private BroadcastReceiver packageChangeReceiver = new PackageChangeReceiver(this);

    /**
     * Exposed to helpers through getReconnectTask.
     */
    private Runnable reconnectTask = new ReconnectRunnable(this);

    /**
     * Static request counter advanced by nextSerial.
     */
    private static int requestSerial;

    private SdkController() {
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls still get one instance.
     */
    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    /**
     * SDK 初始化入口。
     */
    public void initSdk(Context ctx, String appId, boolean visible, VivoConfigInfo cfg) {
        // A repeated initSdk only logs and returns, so the first context, appId and config stay in
        // effect.
        if (appContext != null) {
            com.vivo.unionsdk.utils.Logger.e(StringDecoder.pageConfig(new byte[]{},
                            159),
                    StringDecoder.pageConfig(new byte[]{}, 196));
            return;
        }
        // Keeps the application context, not the caller's activity, because it is held by a static
        // singleton.
        appContext = ctx.getApplicationContext();

        if (visible) {
            Toast.makeText(appContext, Constants.getMessage(StringDecoder2.decodeBytes(new byte[]{}, 80)), Toast.LENGTH_LONG).show();
        }

        // Auth configuration gets the raw context passed in, not the application context.
        AuthConfig.getInstance().init(ctx, appId, cfg);
        selfCheck = cfg.isSelfCheck();
        appType = cfg.getAppType();
        showLoading = visible;
        this.appId = appId;
        // Own package name. isSamePackage compares against it, and checkReady throws on a
        // mismatch.
        this.pkg = appContext.getPackageName();

        String msg = StringDecoder.pageConfig(new byte[]{}, 115) + pkg;
        Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 34), msg);

        // Built before any posting method can run; postToMain ignores work until this exists.
        mainHandler = new Handler(appContext.getMainLooper());

        floatView = new AssistLauncher(appContext, appType);

        // Must follow the context assignment, because the receiver is registered on appContext.
        registerNetworkReceiver();

        // The cast expects the application context to be an Application instance and throws a
        // ClassCastException otherwise.
        registerLifecycle((Application) appContext);

        helper = new PayController(appContext);
        // The installer is created last and started immediately. Its state drives every later
        // checkReady result.
        installer = new PluginInstaller(appContext, appId, appType, visible);
        installer.start();
    }

    /**
     * Startup continuation, run after initSdk. It dereferences installer and appContext in its
     * first statement, so it cannot run before initSdk.
     */
    public void startSdk(int fromType) {
        Context context = appContext;
        String message = StringDecoder.pageConfig(new byte[]{}, 98) + fromType
                + StringDecoder2.decodeBytes(new byte[]{}, 19) + String.valueOf(installer.getStrategy())
                + StringDecoder2.decodeBytes(new byte[]{}, 146) + getAppTypeOf(context, context.getPackageName())
                + StringDecoder2.decodeBytes(new byte[]{}, 214) + "4741" + StringDecoder.pageConfig(new byte[]{}, 253)
                + StringDecoder2.decodeBytes(new byte[]{}, 228) + StringDecoder.pageConfig(new byte[]{}, 96)
                + appContext.getPackageName();
        Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 235), message);

        // With statistics reporting disabled, fromType is stored as the interval and the method
        // returns. The commands, the shutdown hook and the deferred-request replay below are all
        // skipped.
        if (!StatisticsReporter.getInstance().isEnabled()) {
            StatisticsReporter.getInstance().setInterval(fromType);
            return;
        }

        // Only fromType 0 continues. Any other value returns after the statistics check.
        if (fromType != 0) {
            return;
        }

        if (appContext == null) {
            return;
        }

        // The registry and command client must be initialised, and the client told the installer
        // strategy, before any sendCommandToServer below.
        PluginRegistry.getInstance().init(appContext);
        CommandClient.getInstance().init(appContext);
        CommandClient.getInstance().onInvokerChanged(installer.getStrategy());

        // The launch command carries the channel and device type. The reconnect command follows it
        // in order.
        com.vivo.unionsdk.cmd.ClientLaunchCommand cmd = new ClientLaunchCommand();
        cmd.setParams(ChannelInfoManager.getInstance().getChannel(), DeviceUtils.getDeviceType(appContext));
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);

        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ClientReconnectRemoteCommand());

        // When the registry already holds params for the own package, a restore-login command is
        // sent. It carries the parent plugin's params when the entry has a name and the parent
        // package is registered.
        PluginParams fakeDev = PluginRegistry.getInstance().findByPackage(appContext.getPackageName());
        if (fakeDev != null) {
            String msg = StringDecoder.pageConfig(new byte[]{},
                    128) + fakeDev.getExtUid();
            Logger.i(StringDecoder.pageConfig(new byte[]{}, 199), msg);

            RestoreLoginStateCommand command = new RestoreLoginStateCommand();
            command.setCommandPrams(fakeDev);
            if (fakeDev.hasName()) {
                PluginParams parent = PluginRegistry.getInstance().findPlugin(fakeDev.getParentPackage());
                if (parent != null) {
                    String msg2 = StringDecoder2.decodeBytes(new byte[]{}, 236) + parent.getExtUid();
                    Logger.i(StringDecoder2.decodeBytes(new byte[]{}, 35), msg2);
                    command.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        }

        // Resumes any pay the pay controller kept pending.
        helper.resumePendingPay();

        ReportHelper.init(appContext);

        // Only app types 0 and 1 start the float launcher.
        if (appType == 0 || appType == 1) {
            floatView.start();
        }

        // The hook runs CheckTask at JVM shutdown. A failed registration is only logged and
        // startup continues.
        if (shutdownHook == null) {
            shutdownHook = new Thread(new CheckTask(this));
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        } catch (Exception e) {
            Logger.w(StringDecoder.pageConfig(new byte[]{}, 143),
                    StringDecoder2.decodeBytes(new byte[]{}, 184), e);
        }

        Context ctx = appContext;
        // The assist view is shown at startup only when the queried package's version code is at
        // least 1500 and isSdkReady is true.
        if (DeviceUtils.getVersionCode(ctx,
                StringDecoder.pageConfig(new byte[]{}, 224)) >= 1500 && isSdkReady) {
            showAssistIfReady(StringDecoder.pageConfig(new byte[]{}, 126));
        }

        // 等待期间挂起的操作，这里重放
        int action = pendingAction;
        // Replays the request deferred while the installer was not ready, first closing the
        // loading dialog shown when it was deferred. pendingAction itself is not reset here.
        // Actions 1 and 5 clear their snapshot after replaying; actions 2, 3 and 4 leave theirs in
        // place.
        if (action == 0) {
            dismissLoading(pendingActivity);
            if (pendingActivity != null) {
                openLoginPage(pendingActivity);
            }
        } else if (action == 1) {
            dismissLoading(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && payCallback != null) {
                startPayFlow(pendingActivity, pendingPayInfo, payCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                payCallback = null;
            }
        } else if (action == 2) {
            dismissLoading(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && payCallback != null) {
                startPayWithType(pendingActivity, pendingPayInfo, payCallback, pendingPayType);
            }
        } else if (action == 3) {
            dismissLoading(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && payCallback != null) {
                openRechargeDialog(pendingActivity, pendingRechargeInfo, payCallback);
            }
        } else if (action == 4) {
            dismissLoading(pendingActivity);
            if (pendingActivity != null && pendingOrderNo != null) {
                startPendingPay(pendingActivity, pendingOrderNo, pendingAccessKey, pendingSignExtra, pendingExtra);
            }
        } else if (action == 5) {
            dismissLoading(pendingActivity);
            if (pendingActivity != null && pendingSignInfo != null && signPayCallback != null) {
                startSignPay(pendingActivity, pendingSignInfo, signPayCallback);
                pendingActivity = null;
                pendingSignInfo = null;
                signPayCallback = null;
            }
        } else if (action == 6) {
            registerMissOrder();
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Backs isSamePackage; it is null before initSdk.
     */
    private String getPackageNameInternal() {
        return pkg;
    }

    /**
     * After this, guarded entry points return early and checkReady throws. initSdk's guard also
     * sees null, so initialisation can run again.
     */
    public void clearContext() {
        appContext = null;
    }

    public Activity getCurrentActivity() {
        return curAct;
    }

    private int getAppTypeInternal() {
        return appType;
    }

    /**
     * For the own package, the type comes from this instance's config. For any other caller
     * package, it comes from the command server's record for callerPkg.
     */
    public static int getAppTypeOf(Context ctx, String callerPkg) {
        if (isSamePackage(ctx)) {
            return getInstance().getAppTypeInternal();
        }
        return CommandServer.getInstance(ctx).getAppType(callerPkg);
    }

    /**
     * Channel id read from the channel preferences; it needs appContext.
     */
    public String getUserInfo() {
        return ChannelPreferences.getInstance(appContext).getChannelId();
    }

    public static PluginInstaller getInstallHelper(SdkController ctrl) {
        return ctrl.installer;
    }

    /**
     * Null before initSdk has created the installer.
     */
    public InstallStrategy getAccountInfo() {
        return installer == null ? null : installer.getStrategy();
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Fills identity fields on the pay info before it is converted to a map. App type 1 copies
     * uid, ext uid and token from the own package's registry entry. App type 2 copies the ext uid
     * into uid. Other types only log a warning. The extra map entry holds the registry ext uid, so
     * for app type 2, or with no registry entry, its value is null.
     */
    private Map buildPayParams(VivoPayInfo pay) {
        PluginParams hop = null;

        if (appType == 1) {
            hop = PluginRegistry.getInstance().findByPackage(pkg);
            if (hop != null) {
                pay.setUid(hop.getDisplayName2());
                pay.setExtUid(hop.getExtUid());
                pay.setToken(hop.getToken());
            }
        } else if (appType == 2) {
            pay.setUid(pay.getExtUid());
        } else {
            Logger.w(StringDecoder2.decodeBytes(new byte[]{}, 29),
                    StringDecoder2.decodeBytes(new byte[]{}, 225));
        }

        Map map = pay.toMapParams();
        map.put(StringDecoder2.decodeBytes(new byte[]{}, 144), hop == null ? null : hop.getExtUid());
        return map;
    }

    private void logPayInfo(VivoPayInfo info) {
        String msg = StringDecoder.pageConfig(new byte[]{}, 159) + info;
        Logger.i(StringDecoder2.decodeBytes(new byte[]{}, 64), msg);
    }

    /**
     * Nothing is shown for a null or finishing activity. The dialog cannot be cancelled by touch
     * or back. ShowToastTask is posted 3000 ms later whether or not the dialog has been dismissed
     * by then.
     */
    private void showLoading(Activity act) {
        if (act == null || act.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(act);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(Constants.getMessage(StringDecoder.pageConfig(new byte[]{},
                80)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        mainHandler.postDelayed(new ShowToastTask(this, act), 3000L);
    }

    /**
     * For a null or finishing activity nothing is dismissed, and the dialog field keeps its
     * reference.
     */
    private void dismissLoading(Activity act) {
        if (act == null || act.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void showProgressFor(SdkController ctrl, Activity act) {
        ctrl.showLoading(act);
    }

    public static void dismissProgressFor(SdkController ctrl, Activity act) {
        ctrl.dismissLoading(act);
    }

    /**
     * A null pay info or activity returns without calling cb. For app type 2, the registry host
     * package is set from the ext uid before the pay runnable is posted.
     */
    public void startPayFlow(Activity act, VivoPayInfo pay, VivoPayCallback cb) {
        if (pay == null) {
            return;
        }
        if (act == null) {
            return;
        }

        if (appType == 2) {
            PluginRegistry.getInstance().setHostPackage(pay.getExtUid());
        }

        postToMain(new PayRunnable(this, pay, act, cb));
    }

    /**
     * Same guards as startPayFlow but without the host-package step. The register type travels
     * with the runnable.
     */
    public void startPayWithType(Activity act, VivoPayInfo pay, VivoPayCallback cb, int sdkRegisterType) {
        if (pay == null) {
            return;
        }
        if (act == null) {
            return;
        }
        postToMain(new PayWithTypeRunnable(this, pay, act, cb, sdkRegisterType));
    }

    /**
     * A null callback makes the call a no-op. A null sign info reports -3 synchronously. A null
     * activity returns without calling cb.
     */
    public void startSignPay(Activity act, SignPayInfo signInfo, SignPayResultCallback cb) {
        if (cb == null) {
            return;
        }
        if (signInfo == null) {
            cb.onSignPayResult(-3, null);
            return;
        }
        if (act == null) {
            return;
        }
        postToMain(new SignPayRunnable(this, signInfo, cb, act));
    }

    /**
     * When ready, it clears any deferred request and posts a login runnable. The four strings are
     * packed into PluginParams fields as they stand, orderNo as package name and so on. Otherwise
     * it records action 4 with the arguments and shows the loading dialog. checkReadyWithToast can
     * throw on a package mismatch.
     */
    public void startPendingPay(Activity act, String orderNo, String cpOrderNo, String cpOrderNumber, String cpOrderContent) {
        if (appContext == null) {
            return;
        }

        if (checkReadyWithToast()) {
            pendingAction = -1;

            PluginParams p = new PluginParams();
            p.setPackageName(orderNo);
            p.setAccountName(cpOrderNo);
            p.setUsername(cpOrderNumber);
            p.setDisplayName2(cpOrderContent);

            mainHandler.post(new AccountLoginRunnable(this, p, orderNo, cpOrderNo, cpOrderNumber, cpOrderContent, act));
            return;
        }

        pendingAction = 4;
        showLoading(act);
        pendingOrderNo = orderNo;
        pendingActivity = act;
        pendingAccessKey = cpOrderNo;
        pendingSignExtra = cpOrderNumber;
        pendingExtra = cpOrderContent;
    }

    // ====== recharge flow ======

    public void openRechargeDialog(Activity act, VivoRechargeInfo rechargeInfo, VivoPayCallback cb) {
        // Only the activity is checked; a null rechargeInfo or cb is passed through to the
        // runnable.
        if (act == null) {
            return;
        }
        postToMain(new RechargeRunnable(this, rechargeInfo, cb, act));
    }

    /**
     * Needs an agreement number. It marks the pay as withhold and continues through
     * payWithPushOrder, which additionally needs a cp order number. Both failures report -1
     * through notifyPayResult, which drops the report when the result info or cb is null.
     */
    public void payWithOrder(Activity act, VivoPayInfo pay, VivoPayCallback cb) {
        if (pay == null || TextUtils.isEmpty(pay.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(pay), cb);
            return;
        }
        pay.setWithHoldPay(true);
        payWithPushOrder(act, pay, cb);
    }

    /**
     * Needs a cp order number, then flags the pay as pushed by the SDK before the normal pay flow.
     */
    public void payWithPushOrder(Activity act, VivoPayInfo pay, VivoPayCallback cb) {
        if (pay == null || TextUtils.isEmpty(pay.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(pay), cb);
            return;
        }
        pay.setPushBySdk(true);
        startPayFlow(act, pay, cb);
    }

    /**
     * Same check and flag as payWithPushOrder, continuing through the typed pay flow.
     */
    public void payWithPushOrderType(Activity act, VivoPayInfo pay, VivoPayCallback cb, int sdkRegisterType) {
        if (pay == null || TextUtils.isEmpty(pay.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(pay), cb);
            return;
        }
        pay.setPushBySdk(true);
        startPayWithType(act, pay, cb, sdkRegisterType);
    }

    // ====== order result ======

    public void onPayOrderResult(OrderResultInfo resultInfo, String status, boolean fromCpOrderNo) {
        // Picks the callback key from the cp order number or the trans no. It parses status into
        // the result code: "9000" gives 9000, null or empty keeps -100, and "abc" logs the
        // NumberFormatException and keeps -100. The key is removed even when no callback was
        // found.
        String msg = StringDecoder2.decodeBytes(new byte[]{}, 79) + resultInfo.toString() + StringDecoder2.decodeBytes(new byte[]{}, 213) + status;
        Logger.i(StringDecoder2.decodeBytes(new byte[]{}, 69), msg);

        String orderNo;
        if (fromCpOrderNo) {
            orderNo = resultInfo.getCpOrderNumber();
        } else {
            orderNo = resultInfo.getTransNo();
        }

        VivoPayCallback cb = (VivoPayCallback) pendingPayCallbacks.get(orderNo);
        if (cb != null) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(status)) {
                    code = Integer.valueOf(status).intValue();
                }
            } catch (NumberFormatException ex) {
                String em = ex.toString();
                Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 143), em);
            }
            notifyPayResult(code, resultInfo, cb);
        }

        removePendingPayCallback(orderNo);
    }

    public void onPayOrderCancelled(OrderResultInfo resultInfo, boolean isAgreeActive) {
        // Reports code 0 to the callback found under the chosen key, then removes the key.
        // notifyPayResult tolerates a missing callback.
        String msg = StringDecoder2.decodeBytes(new byte[]{}, 229) + resultInfo.toString();
        Logger.i(StringDecoder.pageConfig(new byte[]{},
                49), msg);

        String orderNo;
        if (isAgreeActive) {
            orderNo = resultInfo.getCpOrderNumber();
        } else {
            orderNo = resultInfo.getTransNo();
        }

        VivoPayCallback cb = (VivoPayCallback) pendingPayCallbacks.get(orderNo);
        notifyPayResult(0, resultInfo, cb);

        removePendingPayCallback(orderNo);
    }

    public void onPayOrderFailed(OrderResultInfo resultInfo, boolean isAgreeActive, boolean isFromNative) {
        // The key is chosen by isFromNative; isAgreeActive is only logged. The result is reported
        // as -1 and the key removed.
        String msg = StringDecoder.pageConfig(new byte[]{},
                220) + resultInfo.toString() + StringDecoder2.decodeBytes(new byte[]{}, 225) + isAgreeActive;
        Logger.i(StringDecoder.pageConfig(new byte[]{},
                210), msg);

        String orderNo;
        if (isFromNative) {
            orderNo = resultInfo.getCpOrderNumber();
        } else {
            orderNo = resultInfo.getTransNo();
        }

        VivoPayCallback cb = (VivoPayCallback) pendingPayCallbacks.get(orderNo);
        notifyPayResult(-1, resultInfo, cb);

        removePendingPayCallback(orderNo);
    }

    public void onSignPayResult(String payStatus, String statusMsg, String orderNo) {
        // An empty orderNo drops the result entirely. Status parsing follows onPayOrderResult,
        // defaulting to -100. remove both fetches and clears the callback, so a duplicate result
        // for the same order finds nothing.
        String msg = StringDecoder.pageConfig(new byte[]{},
                222) + payStatus + StringDecoder.pageConfig(new byte[]{},
                76) + statusMsg + StringDecoder2.decodeBytes(new byte[]{}, 119) + orderNo;
        Logger.i(StringDecoder.pageConfig(new byte[]{}, 221), msg);

        if (!TextUtils.isEmpty(orderNo)) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(payStatus)) {
                    code = Integer.valueOf(payStatus).intValue();
                }
            } catch (NumberFormatException ex) {
                String em = ex.toString();
                Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 156), em);
            }

            SignPayResultCallback cb = (SignPayResultCallback) signPayCallbacks.remove(orderNo);
            if (cb != null) {
                cb.onSignPayResult(code, statusMsg);
            }
        }
    }

    /**
     * Logs the key before removing it; removing an absent key is harmless.
     */
    private void removePendingPayCallback(String key) {
        String msg = StringDecoder2.decodeBytes(new byte[]{}, 237) + key;
        Logger.i(StringDecoder.pageConfig(new byte[]{},
                131), msg);
        pendingPayCallbacks.remove(key);
    }

    /**
     * 通知支付结果给 CP 回调，并上报。
     */
    public void notifyPayResult(int code, OrderResultInfo resultInfo, VivoPayCallback cb) {
        // Drops the notification when resultInfo or cb is null. The report event with the code and
        // trans no runs only after the callback returns, so a throwing callback also skips the
        // report.
        if (resultInfo == null || cb == null) {
            return;
        }
        cb.onVivoPayResult(code, resultInfo);
        ReportHelper.reportEvent(appContext, StringDecoder.pageConfig(new byte[]{},
                        5),
                null, String.valueOf(code), resultInfo.getTransNo());
    }

    /**
     * State 1 falls into the cancel branch of notifyAccountListeners and stores false in the login
     * preference.
     */
    public void onLoginCancel(String flag) {
        Logger.d(StringDecoder.pageConfig(new byte[]{}, 180),
                StringDecoder.pageConfig(new byte[]{}, 113));
        notifyAccountListeners(1, null, -1);
        ReportHelper.reportEvent(appContext, StringDecoder2.decodeBytes(new byte[]{}, 143));
    }

    /**
     * Responds to a successful login by requesting logout with code 20002.
     */
    public void onLoginSuccess() {
        requestLogout(20002);
    }

    // ====== real name ======

    private void notifyRealNameStatus(int status) {
        // Reports the status, then fires and clears the one-shot callback. The callback must be
        // non-null: onRealNameChanged checks it, and notifyRealNameStatusFor callers must ensure
        // it.
        Context ctx = appContext;
        ReportHelper.reportEvent(ctx, StringDecoder.pageConfig(new byte[]{},
                        70),
                String.valueOf(status));
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    public static void notifyRealNameStatusFor(SdkController ctrl, int status) {
        ctrl.notifyRealNameStatus(status);
    }

    /**
     * No null check on the activity here, unlike most entry points.
     */
    public void fillRealName(Activity act, FillRealNameCallback cb) {
        postToMain(new RealNameQuery(this, cb, act));
    }

    public void getRealNameInfo(Activity act, VivoRealNameInfoCallback cb) {
        if (act == null) {
            return;
        }
        postToMain(new RealNameQueryTask(this, cb, act));
    }

    public void notifySecretary(int color, boolean enable, String flag) {
        // Delegates to the pay controller, so initSdk must have run.
        helper.jumpToClient(color, enable, flag);
    }

    public static Handler getMainHandler(SdkController ctrl) {
        return ctrl.mainHandler;
    }

    // ====== exit ======

    public static VivoExitCallback getExitCallbackOf(SdkController ctrl) {
        return ctrl.exitCallback;
    }

    /**
     * A null activity returns without calling cb; otherwise ExitTask runs on the main thread.
     */
    public void exit(Activity act, VivoExitCallback cb) {
        if (act == null) {
            return;
        }
        postToMain(new ExitTask(this, cb, act));
    }

    public void onExitCancel(String flag) {
        // Fires and clears the one-shot exit callback; with none stored, nothing happens.
        Logger.i(StringDecoder.pageConfig(new byte[]{},
                        237),
                StringDecoder.pageConfig(new byte[]{}, 16) + flag);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public void onExitConfirmed(String flag) {
        // Requests logout with code 20000 before confirming exit to the callback. Clearing the pay
        // controller's pending state happens even when no exit callback was stored.
        Logger.i(StringDecoder.pageConfig(new byte[]{},
                        138),
                StringDecoder2.decodeBytes(new byte[]{}, 27) + flag);

        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }

        if (helper != null) {
            helper.clearPending();
        }
    }

    // ====== 悬浮球 / 通道 ======

    public void postAssistAction(int code) {
        // Posts ShowCoolLightTask with the code; it does nothing before initSdk.
        postToMain(new ShowCoolLightTask(this, code));
    }

    /**
     * The static setters below all return the value they store, so callers can assign and use it
     * in one expression.
     */
    public static boolean setNeedRetryLogin(SdkController ctrl, boolean retry) {
        ctrl.needRetryLogin = retry;
        return retry;
    }

    public void clearOrderListener() {
        orderListener = null;
    }

    public void clearPayListener() {
        payListener = null;
    }

    public void showAssistOnLogin() {
        // This and showAssistForApp differ from each other only in the flag passed on.
        showAssistIfReady(StringDecoder2.decodeBytes(new byte[]{}, 133));
    }

    public void showAssistAction(int tag) {
        postToMain(new AssistActionTask(this, tag));
    }

    public void showAssistForApp() {
        showAssistIfReady(StringDecoder.pageConfig(new byte[]{},
                197));
    }

    /**
     * 有 Activity 在前台时才显示悬浮球。
     */
    private void showAssistIfReady(String flag) {
        // Skips the assist view when the own package has no registry entry and the SDK is not
        // ready, and also when no activity is tracked. Screen size is loaded once and cached. The
        // orientation flag is DeviceUtils.isLandscape of the current activity, defaulting to true
        // when none is stored. appContext must be non-null.
        if (PluginRegistry.getInstance().findByPackage(appContext.getPackageName()) == null && !isSdkReady) {
            String msg = StringDecoder.pageConfig(new byte[]{},
                    215) + isSdkReady;
            Logger.d(StringDecoder.pageConfig(new byte[]{}, 255), msg);
            return;
        }
        if (actList.size() <= 0) {
            return;
        }
        if (screen == null) {
            screen = TimeRecorder.getInstance(appContext).getScreenSize();
        }
        Activity act = getCurrentActivity();
        boolean land = true;
        if (act != null) {
            land = DeviceUtils.isLandscape(act);
        }
        showAssistView(appContext.getPackageName(), screen[0], screen[1], land, flag);
    }

    private void hideAssistAfterLeave(long delay, String flag) {
        // Hides only when the last tracked activity has left.
        if (actList.size() <= 0) {
            hideAssistView(appContext.getPackageName(), delay, flag);
        }
    }

    private void onActivityLeft(Activity act, long delay, String flag) {
        // Removing an untracked activity is harmless. For app type 0, the float launcher is told
        // to go to background once no activity remains.
        actList.remove(act);
        hideAssistAfterLeave(delay, flag);
        if (appType == 0 && actList.size() <= 0) {
            floatView.onBackground();
        }
    }

    private void showAssistView(String caller, int w, int h, boolean isPortrait, String flag) {
        // checkReady(false) skips the toast but can still throw or schedule RetryTask. The command
        // is sent only in installer state 0.
        if (!checkReady(false)) {
            return;
        }
        ShowAssitViewCommand cmd = new ShowAssitViewCommand();
        cmd.setCommandParams(w, h, isPortrait, flag);
        CommandClient.getInstance().sendCommandToServer(caller, cmd);
    }

    private void hideAssistView(String caller, long delay, String flag) {
        // Same readiness rule as showAssistView. The delay is passed on to the remote side with
        // the command.
        if (!checkReady(false)) {
            return;
        }
        HideAssitViewCommand cmd = new HideAssitViewCommand();
        cmd.setCommandParams(delay, flag);
        CommandClient.getInstance().sendCommandToServer(caller, cmd);
    }

    public static void hideAssistFor(SdkController ctrl, String caller, long delay, String flag) {
        ctrl.hideAssistView(caller, delay, flag);
    }

    public void onLogoutResult(int code) {
        // Codes 0 and 1 notify account listeners of logout with that code. Other codes clear the
        // pay controller's pending state. The assist view is hidden immediately in every case.
        String msg = StringDecoder.pageConfig(new byte[]{},
                159) + code;
        Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 127), msg);

        if (code == 0 || code == 1) {
            notifyAccountListeners(2, null, code);
        } else if (helper != null) {
            helper.clearPending();
        }

        hideAssistView(appContext.getPackageName(), 0L, StringDecoder2.decodeBytes(new byte[]{}, 114));
    }

    public void notifyRealNameInfoCallback(boolean verified, int age) {
        // An age of -1 means failure; any other value, including 0, is a success. The callback is
        // one-shot.
        if (realNameInfoCallback != null) {
            if (age == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(verified, age);
            }
            realNameInfoCallback = null;
        }
    }

    public void requestRealName() {
        // Posts CancelVibrateTask as it stands.
        postToMain(new CancelVibrateTask(this));
    }

    public void openGameCenter(Activity act) {
        // The activity must be non-null; its package name fills two of the jump parameters and the
        // jump itself.
        HashMap params = new HashMap();
        params.put(StringDecoder.pageConfig(new byte[]{},
                128), StringDecoder.pageConfig(new byte[]{}, 206));
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 202), act.getPackageName());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 116), act.getPackageName());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 111), StringDecoder.pageConfig(new byte[]{},
                169));
        params.put(StringDecoder.pageConfig(new byte[]{},
                198), StringDecoder.pageConfig(new byte[]{}, 75));
        JumpUtils.jumpToGameCenter(act, StringDecoder.pageConfig(new byte[]{},
                130), act.getPackageName(), params);
    }

    public void onSubmitRoleInfo(VivoRoleInfo role) {
        // Dropped before initSdk; otherwise RoleInfoRunnable runs on the main thread.
        if (appContext == null) {
            return;
        }
        postToMain(new RoleInfoRunnable(this, role));
    }

    public static AssistLauncher getFloatView(SdkController ctrl) {
        return ctrl.floatView;
    }

    // ====== 账号/登录 ======

    public void openLoginPage(Activity act) {
        // A null activity is ignored; LoginRunnable handles the rest on the main thread.
        if (act == null) {
            return;
        }
        postToMain(new LoginRunnable(this, act));
    }

    public void registerAccountCallback(Activity act, VivoAccountCallback cb) {
        // Registration runs on the main thread, so it has no effect before initSdk.
        postToMain(new AccountCallbackRunnable(this, act, cb));
    }

    public void loginWithExtra(PluginParams params) {
        doLogin(params, false, StringDecoder2.decodeBytes(new byte[]{}, 158));
    }

    public void doLogin(PluginParams params, boolean silent, String flag) {
        // Shows the assist view, then sends the login command with the recorded login time. A
        // non-silent login also notifies listeners of state 0 with params and reports an event; a
        // silent one notifies nobody.
        String msg = StringDecoder2.decodeBytes(new byte[]{}, 1) + silent;
        Logger.d(StringDecoder.pageConfig(new byte[]{}, 253), msg);
        if (appContext == null) {
            return;
        }
        showAssistIfReady(StringDecoder2.decodeBytes(new byte[]{}, 162));
        ClientLoginCommand cmd = new ClientLoginCommand();
        cmd.setCommandParams(TimeRecorder.getInstance(appContext).getLoginTime(), silent);
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
        if (!silent) {
            notifyAccountListeners(0, params, -1);
            ReportHelper.reportEvent(appContext, StringDecoder2.decodeBytes(new byte[]{}, 195));
        }
    }

    private void notifyAccountListeners(int state, PluginParams params, int flag) {
        // Persists a preference that is true only for state 0 with non-null params. The map holds
        // a set of account callbacks per key. State 0 sends the masked phone, the ext uid and the
        // nickname, falling back to the account id, and stores the session in PayManager. State 2
        // sends logout with flag; every other state sends cancel. State 0 expects non-null params.
        if (appContext != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            boolean valid = (state == 0 && params != null);
            sp.edit().putBoolean(StringDecoder2.decodeBytes(new byte[]{}, 204), valid).commit();
        }

        if (accountCallbacks != null) {
            for (Map.Entry e : (Set<Map.Entry>) accountCallbacks.entrySet()) {
                HashSet activityMap = (HashSet) e.getValue();
                if (activityMap == null) {
                    continue;
                }
                if (e.getKey() != null && e.getKey() instanceof String) {
                    String activityId = (String) e.getKey();
                    Logger.i(StringDecoder.pageConfig(new byte[]{},
                            64),
                            StringDecoder2.decodeBytes(new byte[]{}, 58) + activityId);
                }

                for (VivoAccountCallback l : (HashSet<VivoAccountCallback>) activityMap) {
                    if (l == null) {
                        continue;
                    }
                    String msg = StringDecoder2.decodeBytes(new byte[]{}, 134) + l.toString();
                    Logger.i(StringDecoder.pageConfig(new byte[]{}, 228), msg);

                    if (state == 0) {
                        String open = params.getNickname();
                        if (TextUtils.isEmpty(open)) {
                            Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 103),
                                    StringDecoder2.decodeBytes(new byte[]{}, 29));
                            open = params.getAccountId();
                        }
                        l.onVivoAccountLogin(PhoneMasker.maskPhone(params.getPhone()), params.getExtUid(), open);
                        PayManager.getInstance().setSessionInfo(params);
                    } else if (state == 2) {
                        l.onVivoAccountLogout(flag);
                    } else {
                        l.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    // ====== 消息提示 ======

    public void notifyOrderStatus(int status) {
        // Does nothing when no listener is set.
        if (orderListener != null) {
            orderListener.onResult(status);
        }
    }

    public void notifyPayInfo(VivoPayInfo info) {
        if (payListener != null) {
            payListener.onPayInfo(info);
        }
    }

    public void sendCommandWithPayListener(BaseCommand command, ResultCallback listener, String key) {
        // Each call replaces the stored listener before sending, so only the latest command's
        // listener receives results.
        orderListener = listener;
        AuthManager.getInstance().sendCommand(key, command);
    }

    public void sendCommandWithPayListener(BaseCommand command, PayInfoListener listener, String key) {
        payListener = listener;
        AuthManager.getInstance().sendCommand(key, command);
    }

    // ====== 消息推送 ======

    public void onMessageCountChanged(int count) {
        // Counts arriving before registerSecretary are logged and dropped. After it,
        // secretaryHandler has already been set by registerSecretaryHandler.
        if (!secretaryRegistered) {
            Logger.w(StringDecoder2.decodeBytes(new byte[]{}, 155),
                    StringDecoder2.decodeBytes(new byte[]{}, 120));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void onRealNameChanged(String uid, String status) {
        // Only a string Boolean.parseBoolean accepts, case-insensitive "true", maps to status 1;
        // anything else, including null, maps to 2. Nothing happens without a pending real-name
        // callback.
        String msg = StringDecoder2.decodeBytes(new byte[]{}, 201) + uid
                + StringDecoder.pageConfig(new byte[]{}, 118) + status;
        Logger.i(StringDecoder.pageConfig(new byte[]{}, 166), msg);
        if (realNameCallback != null) {
            notifyRealNameStatus(status != null && Boolean.parseBoolean(status) ? 1 : 2);
        }
    }

    public void onSecretaryEnableChanged(boolean enable, int reason) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, reason);
        }
    }

    public void registerSecretaryHandler(Context ctx, SecretaryHandler handler) {
        // A null handler throws. A ready installer without secretary support reports (false, 2). A
        // ready installer with support registers the secretary. Any other state reports (false,
        // 1). checkReady can still throw on a package mismatch.
        if (handler == null) {
            throw new RuntimeException(StringDecoder.pageConfig(new byte[]{}, 19));
        }
        secretaryHandler = handler;
        if (checkReady(false)) {
            if (!helper.isSecretarySupported()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    // ====== 订单监听 ======

    public void invokeCommand(Context ctx, String key, String params, VivoCallback cb) {
        // A null context returns after logging; otherwise UnionCommandTask handles the key and
        // params on the main thread.
        String msg = StringDecoder.pageConfig(new byte[]{}, 210) + key;
        Logger.i(StringDecoder.pageConfig(new byte[]{}, 0), msg);
        if (ctx == null) {
            return;
        }
        postToMain(new UnionCommandTask(this, ctx, cb, key, params));
    }

    public void dispatchCallbackResult(String callKey, String code, String transNo) {
        // Removes the key even when no callback was stored, so each key fires at most once.
        VivoCallback cb = (VivoCallback) commandCallbacks.get(callKey);
        if (cb != null) {
            cb.onCallbackResult(callKey, code, transNo);
        }
        commandCallbacks.remove(callKey);
    }

    public void updateMissOrder(String orderNo) {
        if (missOrderHelper != null) {
            missOrderHelper.onOrdersReceived(orderNo);
        }
    }

    public void registerMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
        // The support check runs first and dereferences the pay controller, then the context and
        // handler are checked. When ready, it registers at once. Otherwise it stores the handler
        // and records action 6, with no loading dialog, for startSdk to finish the registration.
        if (!helper.isMissOrderSupported(ctx)) {
            ReportHelper.reportEvent(appContext, StringDecoder.pageConfig(new byte[]{}, 10));
            missOrderReady = false;
            Logger.w(StringDecoder2.decodeBytes(new byte[]{}, 61),
                    StringDecoder.pageConfig(new byte[]{}, 99));
            return;
        }
        if (appContext == null) {
            throw new RuntimeException(StringDecoder.pageConfig(new byte[]{}, 214));
        }
        if (handler == null) {
            throw new RuntimeException(StringDecoder2.decodeBytes(new byte[]{}, 203));
        }
        if (checkReadyWithToast()) {
            pendingAction = -1;
            missOrderHandler = handler;
            registerMissOrder();
        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            Logger.d(StringDecoder.pageConfig(new byte[]{}, 219),
                    StringDecoder2.decodeBytes(new byte[]{}, 179));
        }
    }

    public void queryMissOrders(String extra) {
        // Warns and returns before miss-order registration. It throws if registration is marked
        // ready but no manager exists.
        if (!missOrderReady) {
            Logger.w(StringDecoder.pageConfig(new byte[]{}, 126),
                    StringDecoder2.decodeBytes(new byte[]{}, 33));
            return;
        }
        if (missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.pageConfig(new byte[]{}, 199));
        }
        postToMain(new QueryMissOrderRunnable(this));
        ReportHelper.reportEvent(appContext, StringDecoder.pageConfig(new byte[]{}, 219),
                StringDecoder.pageConfig(new byte[]{}, 88));
    }

    public void reportOrderComplete(List orderIds, boolean success) {
        String tag;
        String msg;
        // A null or empty list only logs a warning, as does a list before registration. Otherwise
        // it posts the completion and reports the joined ids, with the separator between ids only,
        // so three ids get two separators.
        if (orderIds != null && !orderIds.isEmpty()) {
            if (missOrderReady) {
                if (missOrderHelper == null) {
                    throw new RuntimeException(StringDecoder.pageConfig(new byte[]{}, 236));
                }
                postToMain(new CompleteOrderRunnable(this, orderIds));
                // 订单号拼接后上报
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < orderIds.size(); i++) {
                    builder.append((String) orderIds.get(i));
                    if (i < orderIds.size() - 1) {
                        builder.append(StringDecoder.pageConfig(new byte[]{}, 28));
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    ReportHelper.reportEvent(appContext, StringDecoder.pageConfig(new byte[]{}, 155),
                            success ? StringDecoder2.decodeBytes(new byte[]{}, 128)
                                    : StringDecoder.pageConfig(new byte[]{}, 60), builder.toString());
                }
                return;
            }
            tag = StringDecoder2.decodeBytes(new byte[]{}, 19);
            msg = StringDecoder2.decodeBytes(new byte[]{}, 142);
        } else {
            tag = StringDecoder2.decodeBytes(new byte[]{}, 224);
            msg = StringDecoder.pageConfig(new byte[]{}, 104);
        }
        Logger.w(tag, msg);
    }

    public static int setPendingPayType(SdkController ctrl, int type) {
        ctrl.pendingPayType = type;
        return type;
    }

    private void registerSecretary() {
        // The flag is set right after the command is sent, without waiting for a reply.
        com.vivo.unionsdk.cmd.RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
        secretaryRegistered = true;
    }

    public void jumpTo(VivoConstants.JumpType type) {
        // A null type or a missing context logs a warning. FORUM and SECRETARY are handled; other
        // types are ignored.
        String tag;
        String msg;
        if (type == null) {
            tag = StringDecoder2.decodeBytes(new byte[]{}, 235);
            msg = StringDecoder2.decodeBytes(new byte[]{}, 82);
        } else {
            if (appContext != null) {
                switch (type) {
                    case FORUM:
                        openForumOrCommunity();
                        break;
                    case SECRETARY:
                        showSecretary();
                        break;
                    default:
                        break;
                }
                return;
            }
            tag = StringDecoder2.decodeBytes(new byte[]{}, 118);
            msg = StringDecoder2.decodeBytes(new byte[]{}, 179);
        }
        Logger.w(tag, msg);
    }

    private void openForumOrCommunity() {
        // The route depends on whether the own package is registered and on the queried version
        // code. Registered with version 1540 or more sends a jump command. Registered with 600 to
        // 1539 opens a URL template with the package substituted. Unregistered with 1500 or more
        // uses jump type 2. Everything else, for example registered at 500 or unregistered at 700,
        // opens the client activity with the session id.
        Context ctx = appContext;
        int version = DeviceUtils.getVersionCode(ctx, StringDecoder2.decodeBytes(new byte[]{}, 162));
        boolean hasPlugin = PluginRegistry.getInstance().findByPackage(pkg) != null;

        if (hasPlugin && version >= 600) {
            if (version >= 1540) {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(pkg, cmd);
            } else {
                HashMap params = new HashMap();
                params.put(StringDecoder.pageConfig(new byte[]{}, 72),
                        StringDecoder.pageConfig(new byte[]{}, 181));
                params.put(StringDecoder.pageConfig(new byte[]{},
                                97),
                        StringDecoder2.decodeBytes(new byte[]{}, 161));
                String dataUrl = StringDecoder.pageConfig(new byte[]{},
                        208).replace(StringDecoder.pageConfig(new byte[]{},
                        31), pkg);
                JumpUtils.jumpTo(getCurrentActivity(), dataUrl, pkg, params);
            }
        } else if (!hasPlugin && version >= 1500) {
            HashMap params = new HashMap();
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 91), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, pkg, params);
        } else {
            HashMap params = new HashMap();
            params.put(StringDecoder.pageConfig(new byte[]{},
                    103), String.valueOf(26));
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 49), getInstance().getSessionId());
            params.put(StringDecoder.pageConfig(new byte[]{},
                    195), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivity(), StringDecoder.pageConfig(new byte[]{},
                    150), appContext.getPackageName(), params);
        }
    }

    private static boolean isSamePackage(Context ctx) {
        // False before initSdk, because the stored package is empty or null.
        String pkg = getInstance().getPackageNameInternal();
        return !TextUtils.isEmpty(pkg) && pkg.equals(ctx.getPackageName());
    }

    public static Activity setPendingActivity(SdkController ctrl, Activity act) {
        ctrl.pendingActivity = act;
        return act;
    }

    public static Activity setCurrentActivity(SdkController ctrl, Activity act) {
        ctrl.curAct = act;
        return act;
    }

    public static Runnable getReconnectTask(SdkController ctrl) {
        return ctrl.reconnectTask;
    }

    public static int nextSerial() {
        // Returns the current value, then increments it: 0 on the first call, then 1, and so on.
        return requestSerial++;
    }

    // ====== 支付系列 ======

    public static Map buildPayParamsFor(SdkController ctrl, VivoPayInfo pay) {
        return ctrl.buildPayParams(pay);
    }

    public static VivoPayInfo setPendingPayInfo(SdkController ctrl, VivoPayInfo info) {
        ctrl.pendingPayInfo = info;
        return info;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(SdkController ctrl, VivoRechargeInfo info) {
        ctrl.pendingRechargeInfo = info;
        return info;
    }

    public static SignPayInfo setPendingSignInfo(SdkController ctrl, SignPayInfo info) {
        ctrl.pendingSignInfo = info;
        return info;
    }

    public static SignPayResultCallback setSignPayCallback(SdkController ctrl, SignPayResultCallback cb) {
        ctrl.signPayCallback = cb;
        return cb;
    }

    public static VivoPayCallback setPayCallback(SdkController ctrl, VivoPayCallback cb) {
        ctrl.payCallback = cb;
        return cb;
    }

    public static HashMap getPendingPayCallbacks(SdkController ctrl) {
        return ctrl.pendingPayCallbacks;
    }

    public static HashMap getSignPayCallbacks(SdkController ctrl) {
        return ctrl.signPayCallbacks;
    }

    public static Map getCommandCallbacks(SdkController ctrl) {
        return ctrl.commandCallbacks;
    }

    public static HashMap getAccountCallbacks(SdkController ctrl) {
        return ctrl.accountCallbacks;
    }

    public static HashMap setAccountCallbacks(SdkController ctrl, HashMap map) {
        ctrl.accountCallbacks = map;
        return map;
    }

    public void retryPendingOrders() {
        // Every pending pay callback gets -100 with its key as trans no, then the map is cleared.
        // If a callback throws, the rest of the entries and the clear are skipped, and the
        // exception is only logged. A capped assist retry of up to 5 attempts follows only with a
        // native strategy, the retry flag set and nothing installed.
        String msg = StringDecoder2.decodeBytes(new byte[]{}, 207) + needRetryLogin;
        Logger.d(StringDecoder.pageConfig(new byte[]{},
                73), msg);

        try {
            for (Map.Entry e : (Set<Map.Entry>) pendingPayCallbacks.entrySet()) {
                String orderNo = (String) e.getKey();
                VivoPayCallback cb = (VivoPayCallback) e.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(orderNo).build(), cb);
            }
            pendingPayCallbacks.clear();

            InstallStrategy strategy = installer.getStrategy();
            if (strategy instanceof NativeInstaller && needRetryLogin && !((NativeInstaller) strategy).isInstalled()) {
                if (retryCount < 5) {
                    retryCount++;
                    Logger.i(StringDecoder2.decodeBytes(new byte[]{}, 221),
                            StringDecoder2.decodeBytes(new byte[]{}, 52));
                    showAssistIfReady(StringDecoder2.decodeBytes(new byte[]{}, 129));
                }
            }
        } catch (Exception e) {
            String msg2 = StringDecoder.pageConfig(new byte[]{},
                    11) + e;
            Logger.w(StringDecoder2.decodeBytes(new byte[]{}, 154), msg2);
        }
    }

    public void showSecretary() {
        // SecretaryRunnable runs on the main thread; nothing happens before initSdk.
        postToMain(new SecretaryRunnable(this));
    }

    private void registerMissOrder() {
        // The deferred path stored missOrderHandler earlier, so the replay in startSdk builds the
        // manager with the right handler.
        com.vivo.unionsdk.cmd.MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
        missOrderHelper = new MissOrderManager(appContext, missOrderHandler);
        missOrderReady = true;
    }

    public static void logPayInfoFor(SdkController ctrl, VivoPayInfo info) {
        ctrl.logPayInfo(info);
    }

    /**
     * 记录前台 Activity 并尝试显示悬浮球。
     */
    private void trackActivityStart(Activity act) {
        // Duplicate starts of the same activity are tracked once. For app type 0, the float
        // launcher moves to foreground.
        if (!actList.contains(act)) {
            actList.add(act);
        }
        showAssistIfReady(StringDecoder.pageConfig(new byte[]{},
                96));
        if (appType == 0 && actList.size() > 0) {
            floatView.onForeground();
        }
    }

    public static void trackActivityStartFor(SdkController ctrl, Activity act) {
        ctrl.trackActivityStart(act);
    }

    private void registerLifecycle(Application app) {
        // The lifecycle tracker is registered before the context check; component callbacks need
        // appContext.
        app.registerActivityLifecycleCallbacks(new ActivityTracker(this));
        Context ctx = appContext;
        if (ctx == null) {
            return;
        }
        ctx.registerComponentCallbacks(new ComponentCallbackTracker(this));
    }

    public static FillRealNameCallback setRealNameCallback(SdkController ctrl, FillRealNameCallback cb) {
        ctrl.realNameCallback = cb;
        return cb;
    }

    public static boolean checkStateFor(SdkController ctrl, boolean showToast) {
        return ctrl.checkReady(showToast);
    }

    public static boolean isLoginReadyFor(SdkController ctrl) {
        return ctrl.checkReadyWithToast();
    }

    public static boolean isShowingLoading(SdkController ctrl) {
        return ctrl.showLoading;
    }

    public static int getAppType2(SdkController ctrl) {
        return ctrl.appType;
    }

    public static Context getContext(SdkController ctrl) {
        return ctrl.appContext;
    }

    public static MissOrderManager getMissOrderHelper(SdkController ctrl) {
        return ctrl.missOrderHelper;
    }

    public void notifySecretaryStatus(boolean enable, boolean visible, int count) {
        // Forwards to the pay controller, so initSdk must have run.
        helper.onPayCallback(enable, visible, count);
    }

    private boolean checkReadyWithToast() {
        return checkReady(true);
    }

    private boolean checkReady(boolean showToast) {
        // Without a context it throws. States 0 and 2 are quiet; others toast if asked and log a
        // stack trace. A package mismatch then throws. States other than 0, 1 and 2 also post
        // RetryTask. Only state 0 returns true: state 1 logs without retrying, state 2 is silent,
        // state 3 retries.
        if (appContext == null) {
            throw new IllegalArgumentException(StringDecoder2.decodeBytes(new byte[]{}, 40));
        }

        int state = installer.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(appContext, Constants.getMessage(StringDecoder2.decodeBytes(new byte[]{}, 199)), Toast.LENGTH_SHORT).show();
            }
            Throwable tr = new Throwable();
            Logger.e(StringDecoder2.decodeBytes(new byte[]{}, 253),
                    StringDecoder.pageConfig(new byte[]{}, 48) + state, tr);
        }

        if (!isSamePackage(appContext)) {
            throw new IllegalArgumentException(StringDecoder2.decodeBytes(new byte[]{}, 235));
        }

        if (state != 0 && state != 2 && state != 1) {
            postToMain(new RetryTask(this, state));
        }

        return state == 0;
    }

    private void postToMain(Runnable r) {
        // Before initSdk the runnable is dropped, never queued.
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    public static PayController getAssistantHelper(SdkController ctrl) {
        return ctrl.helper;
    }

    // ====== 游戏中心 / 其他 ======

    public static void sendStartupNoticeFor(SdkController ctrl) {
        ctrl.sendStartupNotice();
    }

    private void sendStartupNotice() {
        // Reports a fixed startup event through ReportHelper.
        Context ctx = appContext;
        ReportHelper.reportEvent(ctx, StringDecoder.pageConfig(new byte[]{},
                        157),
                StringDecoder.pageConfig(new byte[]{}, 97));
    }

    public static Activity getCurrentActivityOf(SdkController ctrl) {
        return ctrl.curAct;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallbackOf(SdkController ctx) {
        return ctx.realNameInfoCallback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(SdkController ctx, VivoRealNameInfoCallback cb) {
        ctx.realNameInfoCallback = cb;
        return cb;
    }

    public void requestLogout(int errno) {
        // App types 0 and 2 only clear the pay controller's pending state. Otherwise the command
        // is sent when the queried version is at least 1500 or the own package is registered. For
        // example, app type 1 with version 1400 and no registry entry sends nothing.
        if (appType == 0 || appType == 2) {
            if (helper != null) {
                helper.clearPending();
            }
            return;
        }
        if (appContext == null) {
            return;
        }
        boolean hasPlugin = PluginRegistry.getInstance().findByPackage(appContext.getPackageName()) != null;
        String msg = StringDecoder.pageConfig(new byte[]{},
                122) + errno + StringDecoder2.decodeBytes(new byte[]{}, 224) + hasPlugin;
        Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 16), msg);

        boolean native3 = 1500 <= DeviceUtils.getVersionCode(appContext, StringDecoder.pageConfig(new byte[]{},
                55));
        if (native3 || hasPlugin) {
            ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
            cmd.setCommandParams(errno);
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
        }
    }

    // ====== vibrate ======

    public void onVibrateStatus(int code) {
        // Fires and clears the one-shot vibrate callback; with none stored, the code is dropped.
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(code);
            vibrateCallback = null;
        }
    }

    public String getSessionId() {
        // The installer's loader path serves as the session id; it is null before initSdk.
        return installer == null ? null : installer.getLoaderPath();
    }

    public static int setPendingAction(SdkController ctrl, int action) {
        ctrl.pendingAction = action;
        return action;
    }

    public static VibrateStatusCallback setVibrateCallback(SdkController ctrl, VibrateStatusCallback cb) {
        ctrl.vibrateCallback = cb;
        return cb;
    }

    public void tryGetVibrateStatus(VibrateStatusCallback cb) {
        // VibrateRunnable runs on the main thread with cb.
        postToMain(new VibrateRunnable(this, cb));
    }

    public static HashSet getRegisteredCallbacks(SdkController ctx) {
        return ctx.watchedWindows;
    }

    public static String getPackageNameOf(SdkController ctx) {
        return ctx.pkg;
    }

    public void setScreenSize(int w, int h) {
        // Updates the cached size and persists it through TimeRecorder, which needs appContext.
        if (screen == null) {
            screen = new int[2];
        }
        screen[0] = w;
        screen[1] = h;
        TimeRecorder.getInstance(appContext).setScreenSize(w, h);
    }

    public static VivoExitCallback setExitCallback(SdkController ctx, VivoExitCallback cb) {
        ctx.exitCallback = cb;
        return cb;
    }

    // ====== community ======

    public static VivoCommunityCallback getCommunityCallback(SdkController ctx) {
        return ctx.communityCallback;
    }

    public static VivoCommunityCallback setCommunityCallback(SdkController ctx, VivoCommunityCallback cb) {
        ctx.communityCallback = cb;
        return cb;
    }

    public void queryCommunity(VivoCommunityCallback cb) {
        // Dropped before initSdk; otherwise CommunityRunnable runs on the main thread.
        if (appContext == null) {
            return;
        }
        postToMain(new CommunityRunnable(this, cb));
    }

    public static void onActivityLeftFor(SdkController ctx, Activity act, long delay, String flag) {
        ctx.onActivityLeft(act, delay, flag);
    }

    public void notifyCommunityResult(boolean success, String msg, String extra) {
        // Fires and clears the one-shot community callback.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, msg, extra);
            communityCallback = null;
        }
    }

    private void registerNetworkReceiver() {
        // Filter with two actions and a data scheme, registered on the application context so it
        // outlives single activities.
        IntentFilter f = new IntentFilter();
        f.addAction(StringDecoder.pageConfig(new byte[]{},
                132));
        f.addAction(StringDecoder.pageConfig(new byte[]{},
                25));
        f.addDataScheme(StringDecoder2.decodeBytes(new byte[]{}, 75));
        appContext.registerReceiver(packageChangeReceiver, f);
    }

}
