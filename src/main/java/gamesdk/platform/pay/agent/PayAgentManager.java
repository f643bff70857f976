/*
 * Manages the SDK's pluggable payment agents and application lifecycle agents from one shared
 * instance. initConfig parses XML config strings into handler and page class-name lists and a
 * key-to-pay-type map, and computeMarketType picks marketType from that map. loadApplicationAgents
 * and init then create those classes by reflection, so initConfig must run first. Activity
 * lifecycle calls are passed on to every initialized PayAgent. doPay sends a PayMessage on the
 * main thread to the agent whose pay type matches, and finishPay and notifyFinish deliver results
 * to listeners, statistics and reporting, queueing finish results until an OnFinishListener is
 * set.
 */
package gamesdk.platform.pay.agent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.lifecycle.ApplicationAgent;
import com.market.MarketUtils;
import com.payment.agent.PayAgent;
import com.qq.e.base.IInApp;
import com.remote.RemoteConfig;
import com.report.PayReporter;
import com.yh.yqmmj.vivo.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import gamesdk.common.lang.text.codec.StringCodec;
import gamesdk.common.lang.text.codec.StringDecoder;
import gamesdk.platform.base.runtime.app.SdkContext;
import gamesdk.platform.base.runtime.channel.ChannelConfig;
import gamesdk.platform.base.runtime.config.SdkConfig;
import gamesdk.platform.base.util.concurrent.BackgroundExecutor;
import gamesdk.platform.base.util.display.DensityUtil;
import gamesdk.platform.base.util.notify.AgentNotifier;
import app.singleton.registry.SingletonBase;
import gamesdk.platform.base.util.tools.ConfigReader;
import app.ui.ContextHolder;
import gamesdk.platform.base.util.tools.LogUtil;
import app.cache.asset.MainThread;
import gamesdk.platform.base.util.tools.MetaDataUtil;
import app.cache.asset.util.common.Prefs;
import gamesdk.platform.base.util.tools.TaskScheduler;
import gamesdk.platform.pay.request.PayRequest;
import gamesdk.platform.pay.request.PayRequestCallback;
import gamesdk.platform.stats.PayStatistics;

/**
 * The shared instance is held in the SingletonBase registry and reached through getInstance. Its
 * public fields are changed from the main thread, from background tasks and under the instance
 * lock.
 */
public class PayAgentManager extends SingletonBase {

    /*
     * 配置中声明的应用代理类名
     */
    public static final List<String> PAGE_CLASSES = new ArrayList<String>();

    /*
     * 配置中声明的支付代理类名
     */
    public static final List<String> HANDLER_CLASSES = new ArrayList<String>();

    /**
     * In-memory copy of the persisted pay type; 0 means not loaded yet, so getCachedPayType reads
     * Prefs again.
     */
    public int cachedPayType;
    /**
     * Maps each config's app key text to its pay type, which defaults to 1; computeMarketType
     * reads only its values.
     */
    public final HashMap<String, Integer> cacheMap = new HashMap<String, Integer>();
    /**
     * Chosen by computeMarketType; 0 means no market pay type, and a nonzero value overrides low
     * default types in getDefaultPayType.
     */
    public int marketType = 0;
    /**
     * Filled by init in HANDLER_CLASSES order; lookups by pay type always take the first agent
     * with that type.
     */
    public final List<PayAgent> payAgents = new ArrayList<PayAgent>();
    /**
     * Filled by loadApplicationAgents; loadPayAgent removes entries once they report being
     * initialized.
     */
    public final List<ApplicationAgent> applicationAgents = new ArrayList<ApplicationAgent>();
    /**
     * Results that reached notifyFinish while finishCallback was null, kept in arrival order until
     * setOnFinishListener flushes them.
     */
    public final List<PayMessage> finishListeners = new ArrayList<PayMessage>();
    /**
     * Second choice for openExitGame after openExitGameCallback, and one of the conditions
     * isExitGame checks.
     */
    public Runnable pendingOpenCertification = null;
    /**
     * First choice for openExitGame; when both this and pendingOpenCertification are null, the
     * built-in exit dialog is shown instead.
     */
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    /**
     * Fallback for the exit dialog's left button when exitCallback is null; also run by
     * runPayFinishCallback.
     */
    public Runnable payFinishCallback = null;
    public Runnable exitCallback = null;
    /**
     * Stored by setvivoPrivilegeGame and run on demand by runPrivilegeCallback.
     */
    public Runnable privilegeCallback = null;
    /**
     * Run synchronously each time a privilege callback is set, so its owner learns of the new
     * value.
     */
    public Runnable privilegeSetCallback = null;
    /**
     * Resolved pay type; 0 means unresolved, and getDefaultPayType then resolves pendingPayType
     * lazily.
     */
    public int defaultPayType = 0;
    /**
     * Last raw type passed to updatePayType; -1 means none, and getDefaultPayType resolves it only
     * when it is above 0.
     */
    public int pendingPayType = -1;
    /**
     * Remote source string already handed to downloadFile; a repeat of the same value starts no
     * new download.
     */
    public String lastSource = "";

    /**
     * One-shot guard for init, checked and set under the instance lock.
     */
    public boolean enabled = false;
    /**
     * One-shot guard for initConfig, so configs are parsed and the market type computed only once.
     */
    public boolean initialized = false;
    /**
     * One-shot guard for loadApplicationAgents, so page classes are created only once.
     */
    public boolean agentsLoaded = false;
    /*
     * 支付代理初始化与支付结果监听。
     */
    public PayAgentListener payAgentListener = null;

    /*
     * 监听用户充值完成结果。
     */
    public OnFinishListener finishCallback = null;

    /*
     * 支付状态，为 2 后不再更新。
     */
    public int payState = 0;

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public String appTag = StringCodec.decode(new byte[]{}, 202);

    /**
     * Hook that finishPay calls for a failed result whose retry mode is 1 while a payment is
     * marked started.
     */
    public interface RetryPayCallback {

        void retry(PayMessage message);
    }

    /**
     * The default retry goes only through the agent with pay type 13, and only when it exists and
     * is initialized; otherwise the failed message is not retried.
     */
    public RetryPayCallback pendingCallback = new RetryPayCallback() {

        @Override
        public void retry(PayMessage message) {
            PayAgent agent = findPayAgent(13);
            if (agent != null && agent.isInited()) {
                LogUtil.d(appTag,
                        StringCodec.decode(new byte[]{}, 79));
                Activity curActivity = SdkContext.getInstance().getActivity();
                agent.pay(curActivity, message);
            }
        }
    };

    /**
     * setPayAgentListener replays onInitPayAgentFinish for agents already initialized, and
     * finishPay calls onPayFinish on the main thread when the callback mode is 1 or 2.
     */
    public interface PayAgentListener {

        /**
         * 支付功能初始化结束，功能可用。
         */
        void onInitPayAgentFinish(PayAgent payAgent);

        /**
         * 支付结束
         */
        void onPayFinish(PayMessage result);

    }

    /**
     * Receives results from notifyFinish on the main thread; results that arrive before one is
     * registered are queued in finishListeners.
     */
    public interface OnFinishListener {

        void onFinish(PayMessage result);
    }

    /**
     * Set up once in init; doPay asks it to intercept by price before any agent is touched, and
     * finishPay hands it every result.
     */
    public PayInterceptor nativeCallback = new PayInterceptor();

    /**
     * Only the first agent with payType is tried, and its loadPayAgent result is returned; no
     * matching agent gives false. For example, agents of types 1 and 5 with payType 5 load the
     * second one.
     */
    public boolean loadPayAgentByType(int payType) {
        List<PayAgent> agentList = payAgents;
        for (int index = 0; index < agentList.size(); ++index) {
            PayAgent payAgent = agentList.get(index);
            if (payAgent.getPayType() == payType) {

                return loadPayAgent(payAgent);
            }
        }

        return false;
    }

    /**
     * An agent that is already initialized only reports its init to PayReporter, with its fee info
     * once init has finished or an empty string before that, and returns true. Otherwise init runs
     * with the SDK context unless an application agent of the same type is still uninitialized.
     */
    public final boolean loadPayAgent(PayAgent payAgent) {
        if (payAgent.isInited()) {
            if (payAgent.isInitFinished()) {
                PayReporter.reportAgentInit(payAgent.getPayType(),
                        payAgent.getFeeInfoString());
            } else {
                PayReporter.reportAgentInit(payAgent.getPayType(), "");
            }
            return true;
        }

        // 已初始化的应用代理移出列表；同类型应用代理未初始化时不加载支付代理
        Iterator<ApplicationAgent> it = applicationAgents.iterator();
        while (it.hasNext()) {
            ApplicationAgent applicationAgent = it.next();
            if (applicationAgent.isInited()) {
                it.remove();
                continue;
            }

            if (applicationAgent.getPayType() == payAgent.getPayType()) {
                return false;
            }
        }
        return payAgent.init(SdkContext.getInstance().getContext());
    }

    /**
     * All three collections are cleared first, so a repeat call replaces earlier results instead
     * of adding to them. Each config string from ConfigReader, found by a key taken from
     * SdkConfig, is parsed as its own XML document.
     */
    public final void loadPageClasses(Context context) {
        PAGE_CLASSES.clear();
        HANDLER_CLASSES.clear();
        cacheMap.clear();
        try {
            List<String> configes = ConfigReader.readConfigs(
                    context, SdkConfig.getInstance()
                    .getString(StringCodec.decode(new byte[]{}, 227)));

            // With no configs the method returns before logAgentClasses, leaving the lists and map
            // empty.
            if (configes == null || configes.size() == 0) {
                LogUtil.d(appTag,
                        StringCodec.decode(new byte[]{}, 210));
                return;
            }

            LogUtil.d(
                    appTag,
                    StringDecoder.decode(new byte[]{}, 45)
                            + configes.size());
            for (String treeString : configes) {

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                // getBytes uses the platform default charset to turn the config text into parser
                // input.
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        treeString.getBytes());
                Document doc = db.parse(bais);

                Element element = doc.getDocumentElement();
                if (element == null) {
                    continue;
                }

                // Only the first element with each tag name is read, and a class name already
                // listed is not added again.
                Element handlerClassElement = (Element) element
                        .getElementsByTagName(StringCodec.decode(new byte[]{}, 12)).item(0);
                if (handlerClassElement != null
                        && !HANDLER_CLASSES.contains(handlerClassElement
                        .getTextContent())) {
                    HANDLER_CLASSES.add(handlerClassElement.getTextContent());
                }

                Element pageClassElement = (Element) element
                        .getElementsByTagName(StringDecoder.decode(new byte[]{}, 65)).item(
                                0);
                if (pageClassElement != null
                        && !PAGE_CLASSES.contains(pageClassElement
                        .getTextContent())) {
                    PAGE_CLASSES.add(pageClassElement.getTextContent());
                }

                Element appKeyElement = (Element) element
                        .getElementsByTagName(StringCodec.decode(new byte[]{}, 200)).item(0);
                String appKey = "";
                if (appKeyElement != null) {
                    appKey = appKeyElement.getTextContent();
                }

                Element appPointElement = (Element) element
                        .getElementsByTagName(StringDecoder.decode(new byte[]{}, 255)).item(
                                0);
                // The pay type defaults to 1 when the element is missing or empty; non-numeric
                // text makes parseInt throw NumberFormatException, which none of the handlers
                // below catches.
                int appPoint = 1;
                if (appPointElement != null
                        && appPointElement != null
                        && appPointElement.getTextContent() != null
                        && appPointElement.getTextContent().length() > 0) {
                    appPoint = Integer.parseInt(appPointElement
                            .getTextContent());
                }

                // A config without an app key adds class names but no pay type; a repeated key
                // keeps the value from the later config.
                if (appKey.length() > 0) {
                    cacheMap.put(appKey, appPoint);
                }
            }
        } catch (IOException e) {
            // A read or parse failure stops the loop at that config; entries from earlier configs
            // stay, and logAgentClasses still runs.
            LogUtil.e(
                    appTag,
                    StringDecoder.decode(new byte[]{}, 186)
                            + e.getMessage());
        } catch (ParserConfigurationException e) {
            LogUtil.e(
                    appTag,
                    StringCodec.decode(new byte[]{}, 192)
                            + e.getMessage());
        } catch (SAXException e) {
            LogUtil.e(
                    appTag,
                    StringCodec.decode(new byte[]{}, 131)
                            + e.getMessage());
        }

        logAgentClasses();
    }

    /**
     * Logs each configured class name, or one message for a list that is empty.
     */
    public final void logAgentClasses() {
        if (!HANDLER_CLASSES.isEmpty()) {
            Iterator<String> it = HANDLER_CLASSES.iterator();
            while (it.hasNext()) {
                LogUtil.d(appTag,
                        StringCodec.decode(new byte[]{}, 153) + it.next());
            }
        } else {

            LogUtil.d(appTag,
                    StringCodec.decode(new byte[]{}, 60));
        }

        if (!PAGE_CLASSES.isEmpty()) {
            Iterator<String> it = PAGE_CLASSES.iterator();
            while (it.hasNext()) {
                LogUtil.d(appTag,
                        StringCodec.decode(new byte[]{}, 114) + it.next());
            }
        } else {
            LogUtil.d(appTag,
                    StringDecoder.decode(new byte[]{}, 221));
        }
    }

    /**
     * Two separate steps. A new payType is resolved on the main thread, which may initialize
     * agents, and becomes the default when the result differs. Every call also reads a remote
     * config string and downloads a new, non-empty source into the app files directory on a
     * background thread.
     */
    public void updatePayType(final int payType) {
        if (pendingPayType != payType) {
            pendingPayType = payType;
            MainThread.post(new Runnable() {

                @Override
                public void run() {
                    int defaultPayType = resolvePayType(payType);
                    if (defaultPayType != getDefaultPayType()) {
                        setDefaultPayType(defaultPayType);
                    }

                }
            });
        }

        final String source = RemoteConfig
                .getString(StringDecoder.decode(new byte[]{}, 220));
        // lastSource is set before the download runs, so a failed download is not tried again for
        // the same source.
        if (source.length() > 0 && !lastSource.equals(source)) {
            lastSource = source;
            BackgroundExecutor.getInstance()
                    .execute(new Runnable() {

                        @Override
                        public void run() {
                            downloadFile(getApplication().getFilesDir()
                                    .getAbsolutePath(), source);
                        }
                    });
        }
    }

    public void setDefaultPayType(int defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    /**
     * Maps a requested code to an agent pay type, loading that agent on the way, and returns 0
     * when it cannot be used. For example, 4 loads the type 5 agent and returns 5 on success or 0
     * otherwise; codes not listed, such as 7 or 9, give 0.
     */
    public int resolvePayType(int payType) {

        int type = 0;
        // Codes 0 and 1 give marketType when its agent loads, otherwise 0.
        if (0 == payType || 1 == payType) {
            type = getMarketPayType();
        } else if (2 == payType) {
            if (loadPayAgentByType(1)) {
                type = 1;
            }
        } else if (3 == payType) {
            if (loadPayAgentByType(3)) {
                type = 3;
            }
        } else if (4 == payType) {
            if (loadPayAgentByType(5)) {
                type = 5;
            }
        } else if (5 == payType) {
            if (loadPayAgentByType(6)) {
                type = 6;
            }
        } else if (6 == payType) {
            if (loadPayAgentByType(7)) {
                type = 7;
            }
        } else if (8 == payType) {
            if (loadPayAgentByType(2)) {
                type = 2;
            }
        } else if (10 == payType) {
            if (loadPayAgentByType(10)) {
                type = payType;
            } else {
                type = 0;
            }

        } else if (11 == payType) {
            if (loadPayAgentByType(11)) {
                type = payType;
            } else {
                type = 0;
            }

        } else if (12 == payType) {
            // When the market agent fails to load here, getMarketPayType tries the same load
            // again, so the result is marketType or 0.
            if (loadPayAgentByType(marketType)) {
                type = marketType;
            } else {
                type = getMarketPayType();
            }

        } else if (13 == payType) {
            if (loadPayAgentByType(13)) {
                type = payType;
            } else {
                type = getMarketPayType();
            }

        } else if (14 == payType) {
            // Code 14 maps straight to 10 without loading or checking any agent.
            type = 10;
        }

        return type;
    }

    /**
     * An unresolved default is resolved from pendingPayType and stored first. A nonzero market
     * type then wins over any default below 10: with marketType 3, a default of 5 returns 3, while
     * a default of 11 returns 11.
     */
    public int getDefaultPayType() {
        if (defaultPayType == 0 && pendingPayType > 0) {
            int type = resolvePayType(pendingPayType);
            setDefaultPayType(type);
        }

        if (getMarketType() != 0 && defaultPayType < 10) {
            return getMarketType();
        }

        return defaultPayType;
    }

    /**
     * True for a channel tag match, or when an exit or certification callback is registered.
     */
    public boolean isExitGame() {

        if (MarketUtils.getChannelTags()
                .contains(StringDecoder.decode(new byte[]{}, 248))) {
            return true;
        }
        return openExitGameCallback != null
                || pendingOpenCertification != null
                || openExitGameCallback != null;
    }

    public int getMarketType() {
        return marketType;
    }

    public boolean isMoreGame() {
        return moreGameCallback != null;
    }

    /**
     * Runs once under the instance lock. It reads HANDLER_CLASSES, so initConfig must have filled
     * it first; if it has not, no agents are created, and because enabled is already true later
     * calls cannot try again.
     */
    public void init(Context context) {

        synchronized (this) {
            if (!enabled) {
                enabled = true;

                PayInterceptor callback = nativeCallback;
                byte[] base64pt = new byte[] { 114, 115, 101, 103, 119, 97, 122,
                        74, 108, 117, 97, 72, 47, 113, 72, 84, 116, 116, 87, 54,
                        121, 75, 119, 61, 10 };
                // The interceptor is configured here, before any doPay can consult it.
                callback.configure(StringDecoder.decode(base64pt, 216));
                ClassLoader classLoader = getClass().getClassLoader();
                boolean hasMusic = false;
                // Classes that fail to load, are not PayAgent types, or cannot be created with a
                // no-argument constructor are skipped without logging.
                for (String className : HANDLER_CLASSES) {
                    try {
                        Class<?> clz = classLoader.loadClass(className);
                        if (PayAgent.class.isAssignableFrom(clz)) {
                            PayAgent payAgent = (PayAgent) clz.newInstance();
                            payAgents.add(payAgent);
                        }
                    } catch (Exception e) {

                    }
                }

                // Agents whose pay attribute is 1 are not initialized at startup; resolvePayType
                // or doPay initializes them later.
                Iterator<PayAgent> it = payAgents.iterator();
                while (it.hasNext()) {
                    PayAgent agent = it.next();
                    if (agent.getPayAttribute() != 1) {
                        loadPayAgent(agent);
                    } else {
                        hasMusic = true;
                    }
                }
                PayUiManager.getInstance().init(context);

                ContextHolder.init(getContext());

                // The notifier hears once whether any created agent has one of the pay types
                // checked by containsSpecialPayType.
                if (AgentNotifier.listener != null) {
                    boolean isVideo = containsSpecialPayType(payAgents);
                    AgentNotifier.listener.onAgentsChecked(isVideo);
                }

            }
        }
    }

    /**
     * True when any agent has pay type 104, 106, 107 or 113; a null or empty list gives false.
     */
    public final boolean containsSpecialPayType(List<PayAgent> payAgents) {

        if ((payAgents == null) || (payAgents.size() == 0)) {
            return false;
        }

        for (int i = 0; i < payAgents.size(); i++) {
            int payType = payAgents.get(i).getPayType();
            if ((payType == 104) || (payType == 106) || (payType == 107)
                    || (payType == 113)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs once under the lock and creates only PAGE_CLASSES entries that are ApplicationAgent
     * types; classes that fail to load or create are skipped.
     */
    public void loadApplicationAgents() {
        synchronized (this) {
            if (agentsLoaded) {
                return;
            }
            agentsLoaded = true;

            ClassLoader classLoader = getClass().getClassLoader();
            for (String className : PAGE_CLASSES) {
                try {
                    Class<?> clz = classLoader.loadClass(className);
                    if (ApplicationAgent.class.isAssignableFrom(clz)) {
                        ApplicationAgent agent = (ApplicationAgent) clz.newInstance();
                        applicationAgents.add(agent);
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Order matters: configs give the page class names, the agents are created from them, and then
     * each agent receives the base context.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        initConfig(application);
        loadApplicationAgents();
        for (ApplicationAgent agent : applicationAgents) {
            agent.attachBaseContext(application, base);
        }
    }

    /**
     * Uses the agents created in applicationAttachBaseContext; without that call the list is empty
     * and nothing runs.
     */
    public void applicationOnCreate(Application application) {
        for (ApplicationAgent agent : applicationAgents) {
            agent.onCreate(application);
        }
    }

    /**
     * Once init has run, an IInApp activity that has an intent passes it to the initialized
     * agents; the init call after that does nothing past the first time.
     */
    public void activityOnCreate(Activity activity) {
        if (enabled && activity.getIntent() != null
                && activity instanceof IInApp) {
            activityOnNewIntent(activity.getIntent());
        }

        init(activity);
    }

    /**
     * This and the lifecycle methods below pass the call only to agents whose isInited is true, in
     * list order.
     */
    public void activityOnNewIntent(Intent intent) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.onNewIntent(intent);
            }
        }
    }

    public void activityOnStart(Activity activity) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.onStart(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.onResume(activity);
            }
        }

        // The UI manager is resumed after all agents have handled onResume.
        PayUiManager.getInstance().onResume();

    }

    public void activityOnPause(Activity activity) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.onPause(activity);
            }
        }

        PayUiManager.getInstance().onPause();
    }

    public void activityOnActivityResult(Activity activity, int requestCode,
                                         int resultCode, Intent data) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.onActivityResult(activity, requestCode, resultCode, data);
            }
        }

    }

    public void activityOnDestroy(Activity activity) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.onDestroy(activity);
            }
        }
    }

    /**
     * Looks up the instance by class in the SingletonBase registry and casts it.
     */
    public static PayAgentManager getInstance() {
        return (PayAgentManager) SingletonBase.getInstance(PayAgentManager.class);
    }

    /**
     * The callback is read when the posted task runs, not when it is posted, so a later change
     * still takes effect.
     */
    public void openMoreGame() {
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                if (moreGameCallback != null) {
                    moreGameCallback.run();
                }
            }
        });
    }

    /**
     * On the main thread, openExitGameCallback comes first, then pendingOpenCertification; with
     * neither, the built-in exit dialog is shown.
     */
    public void openExitGame() {
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                Runnable runnable = null;
                if (openExitGameCallback == null) {
                    if (pendingOpenCertification == null) {
                        showExitDialog();
                        return;
                    } else {
                        runnable = pendingOpenCertification;
                    }

                } else {
                    runnable = openExitGameCallback;
                }

                runnable.run();
            }
        });
    }

    /**
     * True when no certification callback is registered.
     */
    public boolean isCertificationed() {
        return certificationCallback == null;
    }

    /**
     * certificationCallback runs on the main thread only if it is set when the posted task runs.
     */
    public void openCertification(final CertificationListener passCallback) {
        setCCertificationListener(passCallback);
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                if (certificationCallback != null) {
                    certificationCallback.run();
                }
            }
        });
    }

    public void setOpenExitGameCallback(Runnable openExitGameCallback) {
        this.openExitGameCallback = openExitGameCallback;
    }

    public void setCCertificationListener(
            final CertificationListener passCallback) {
    }

    /**
     * The privilege callback is stored first, then privilegeSetCallback runs synchronously on the
     * calling thread.
     */
    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeCallback = callback;
        Runnable setCallback = privilegeSetCallback;
        if (setCallback != null) {
            setCallback.run();
        }
    }

    /**
     * The new listener gets every queued result in arrival order, and the queue is then cleared so
     * nothing is delivered twice.
     */
    public void setOnFinishListener(
            OnFinishListener finishCallback) {
        this.finishCallback = finishCallback;

        if (finishListeners != null && finishListeners.size() > 0) {
            Iterator<PayMessage> iter = finishListeners.iterator();
            while (iter.hasNext()) {
                this.finishCallback.onFinish(iter.next());
            }
            finishListeners.clear();
        }
    }

    /**
     * Returns MarketUtils' result for opening the market page with the current activity.
     */
    public boolean openMarket(String packageId) {
        boolean skipResult = MarketUtils.openMarket(SdkContext.getInstance().getActivity(), packageId);
        return skipResult;
    }

    public boolean openAppraise() {
        return openMarket(MarketUtils
                .getAppPackageName());
    }

    /**
     * Returns on null arguments. A product the UI manager matches is handed to onMatched and not
     * finished here; otherwise a finished request is turned into a PayMessage and sent through
     * notifyFinish.
     */
    public void handlePayRequest(PayRequestCallback callback,
                                 PayRequest resultPageCallback) {
        if (callback == null || resultPageCallback == null) {
            return;
        }
        if (PayUiManager.getInstance()
                .matches(
                        StringDecoder.decode(new byte[]{}, 161),
                        resultPageCallback.getProductId())) {
            PayUiManager.getInstance().onMatched(
                    StringDecoder.decode(new byte[]{},
                            190),
                    resultPageCallback.getProductId());
            return;
        }

        if (callback.isFinished()) {
            PayMessage message = PayMessages
                    .fromRequest(resultPageCallback);
            getInstance().notifyFinish(message);
            LogUtil.d(appTag,
                    StringDecoder.decode(new byte[]{}, 198));
        }

    }

    /**
     * Passes the player details only to agents that are initialized.
     */
    public void reportUserGameInfo(String userId, String roleName, int roleLevel,
                                   String serverId, String serverName, String partyName,
                                   int vipLevel, int balance, String extra) {
        for (PayAgent agent : payAgents) {
            if (agent.isInited()) {
                agent.reportUserGameInfo(userId, roleName, roleLevel, serverId,
                        serverName, partyName, vipLevel, balance, extra);
            }
        }
    }

    /**
     * Only result code 0 is recorded, with the price divided by 100, so 600 is recorded as 6.0.
     * Any Throwable from statistics is caught so callers continue. finishPay calls this, and
     * notifyFinish calls it again 4 seconds later.
     */
    public void reportPayStatistics(final PayMessage message) {
        LogUtil.i(appTag,
                StringDecoder.decode(new byte[]{}, 244)
                        + message.getResultCode());
        if (message.getResultCode() == 0) {
            try {
                PayStatistics
                        .getInstance().pay(
                        message.getPrice() / 100.f, message.getProductName(),
                        message.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any state above 0 counts as started, including the final state 2.
     */
    public boolean isPayStarted() {
        return payState > 0;
    }

    /**
     * marketType 对应的支付代理可用时返回该类型，否则返回 0
     */
    public final int getMarketPayType() {
        int type = 0;

        // Checking the type can also initialize the market agent as a side effect.
        if (loadPayAgentByType(marketType)) {
            type = marketType;
        }

        return type;
    }

    /**
     * Returns the first agent with a matching type whether or not it is initialized, or null when
     * none matches.
     */
    public PayAgent findPayAgent(int payType) {
        for (PayAgent payAgent : payAgents) {
            if (payAgent.getPayType() == payType) {
                return payAgent;
            }
        }

        return null;
    }

    /**
     * On the main thread the checks run in this order: interceptor, non-positive price, missing
     * agent or agent type 0, then an uninitialized agent. Each early exit sets result code 1 and
     * goes through finishPay; only a message that passes all of them reaches agent.pay with the
     * current activity.
     */
    public void doPay(final PayMessage message) {
        MainThread.post(new Runnable() {

            @Override
            public void run() {

                int append_cost = message.getPrice();
                int middle_pay_type = message.getPayType();

                // The pay type is saved before any check, so even rejected payments update the
                // stored type.
                savePayType(middle_pay_type);
                PayInterceptor nativeCallBack = nativeCallback;
                if (nativeCallBack != null
                        && nativeCallBack.intercept(append_cost)) {
                    LogUtil.d(appTag,
                            StringCodec.decode(new byte[]{}, 197)
                                    + append_cost);
                    message.setResultCode(1);
                    message.setResultMessage(StringCodec.decode(
                            new byte[]{}, 208));
                    finishPay(message);
                    return;
                }

                if (append_cost <= 0) {
                    LogUtil
                            .d(
                                    appTag,
                                    StringCodec.decode(
                                            new byte[]{},
                                            244)
                                            + append_cost);
                    message.setResultCode(1);
                    message.setResultMessage(StringDecoder.decode(
                            new byte[]{}, 44));
                    finishPay(message);
                    return;
                }

                PayAgent agent = findPayAgent(middle_pay_type);
                if (agent == null || agent.getPayType() == 0) {
                    LogUtil.d(appTag,
                            StringCodec.decode(new byte[]{}, 131)
                                    + (agent == null ? "" : agent.getPayType()
                            + ""));
                    message.setResultCode(1);
                    message.setResultMessage(StringDecoder.decode(
                            new byte[]{}, 150));
                    finishPay(message);
                    return;
                }

                // The agent is attached before the init check, so the failure result still carries
                // it.
                message.setPayAgent(agent);
                if (!agent.isInited()) {
                    LogUtil.d(appTag,
                            StringCodec.decode(new byte[]{}, 66));
                    // Init is only started here; this attempt still fails with code 1, and a later
                    // doPay may succeed once the agent is ready.
                    agent.init(SdkContext.getInstance().getContext());
                    message.setResultCode(1);
                    message.setResultMessage(StringDecoder.decode(
                            new byte[]{}, 101));
                    finishPay(message);
                    return;
                }

                LogUtil.d(appTag,
                        StringDecoder.decode(new byte[]{}, 164)
                                + agent.getPayType());
                Activity curActivity = SdkContext.getInstance()
                        .getActivity();

                agent.pay(curActivity, message);

            }
        });
    }

    /**
     * The file name is the part of the URL after the last delimiter, unless a response header
     * matches the pattern, in which case group 1 is used. Data is written to logPath plus a
     * separator plus that name; every exception is caught and ignored.
     */
    public void downloadFile(final String logPath, final String url) {
        try {
            long last = System.currentTimeMillis();
            URL server = new URL(url);
            URLConnection conn = server.openConnection();
            conn.connect();
            conn.setConnectTimeout(15000);
            String fileName = url.substring(
                    url.lastIndexOf(StringDecoder.decode(new byte[]{}, 95)) + 1,
                    url.length());
            String field = conn
                    .getHeaderField(StringCodec.decode(new byte[]{}, 224));
            if (field != null) {
                Pattern p = Pattern.compile(StringDecoder
                        .decode(new byte[]{}, 208));
                Matcher match = p.matcher(field);
                if (match.find()) {
                    fileName = match.group(1);
                }
            }

            InputStream inputStream = conn.getInputStream();
            // Writing goes ahead when the content length is positive or an input stream was
            // returned.
            if (conn.getContentLength() > 0 || inputStream != null) {
                File file = new File(logPath);

                if (!file.exists()) {

                    file.mkdirs();
                }
                File target = new File(logPath
                        + StringDecoder.decode(new byte[]{}, 121)
                        + fileName);
                // A name from the header that points outside logPath after canonical resolution is
                // rejected, and nothing is written.
                if (!isInsideFolder(file, target)) {
                    inputStream.close();
                    return;
                }
                FileOutputStream fos = new FileOutputStream(target);

                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                inputStream.close();
            } else {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 236));
            }

        } catch (Exception e) {
        }

    }

    /**
     * The trailing separator stops sibling folders from matching: with base /data/files, the
     * target /data/files2/x does not start with /data/files/ and is rejected.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Created and cleared only inside tasks posted to the main thread.
     */
    public ProgressDialog progressDialog = null;//加载提示框
    /**
     * Returns early when a dialog is already showing; otherwise the main thread shows one of two
     * title and message pairs, chosen by region code, and only when an activity exists.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        LogUtil.d(appTag,
                StringDecoder.decode(new byte[]{}, 207));
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (SdkContext.getInstance().getActivity() != null) {
                    if (!MarketUtils
                            .getRegionCode().equals(StringCodec.decode(new byte[]{}, 60))) {
                        progressDialog = ProgressDialog.show(SdkContext.getInstance().getActivity(),
                                StringDecoder.decode(new byte[]{}, 139),
                                StringCodec.decode(new byte[]{}, 87));
                    } else {
                        progressDialog = ProgressDialog.show(SdkContext
                                .getInstance().getActivity(), StringCodec.decode(
                                new byte[]{}, 252), StringDecoder.decode(
                                new byte[]{}, 133));
                    }
                }
            }
        });
    }

    /**
     * Returns early only when a dialog exists but is not showing; with a null dialog the posted
     * task still runs and leaves the field null.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            return;
        }
        LogUtil.d(appTag,
                StringDecoder.decode(new byte[]{}, 159));
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        });

    }

    /**
     * State 2 is final: after 1, 2 and then 0 the state stays 2.
     */
    public void setPayState(int state) {
        if (payState != 2) {
            payState = state;
        }
    }

    /**
     * Agents already initialized are reported to the new listener at once, on the calling thread.
     */
    public void setPayAgentListener(PayAgentListener listener) {
        payAgentListener = listener;
        if (listener != null) {
            for (PayAgent agent : payAgents) {
                if (agent != null && agent.isInited()) {
                    payAgentListener.onInitPayAgentFinish(agent);
                }
            }
        }
    }

    public void onPayAgentInited(PayAgent payAgent) {
        if (payAgentListener != null) {
            payAgentListener.onInitPayAgentFinish(payAgent);
        }
    }

    /**
     * Statistics are always recorded first. Callback mode 1 posts the listener call plus a
     * possible retry, mode 2 posts only the listener call, and any other mode skips the listener.
     * nativeCallback is called synchronously, so it sees the result before the posted tasks run.
     */
    public void finishPay(final PayMessage message) {
        LogUtil.i(appTag,
                StringDecoder.decode(new byte[]{}, 86));

        reportPayStatistics(message);

        Runnable callback;
        if (message.getCallbackMode() == 1) {
            callback = new Runnable() {

                @Override
                public void run() {
                    if (payAgentListener != null) {
                        payAgentListener.onPayFinish(message);
                    }

                    if (isPayStarted()) {
                        // A retry needs three things: a payment marked started, a nonzero result
                        // and retry mode 1.
                        if (message.getResultCode() != 0 && message.getRetryMode() == 1) {
                            pendingCallback.retry(message);
                        }
                    }

                }
            };
            MainThread.post(callback);
        } else if (message.getCallbackMode() == 2) {
            callback = new Runnable() {

                @Override
                public void run() {
                    if (payAgentListener != null) {
                        payAgentListener.onPayFinish(message);
                    }
                }
            };
            MainThread.post(callback);
        }

        if (nativeCallback != null) {
            nativeCallback.onPayFinish(message);
        }
    }

    /**
     * Runs once under the lock; configs changed later are not read again in this process.
     */
    public void initConfig(Context context) {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            loadPageClasses(context);
            computeMarketType();
            LogUtil.d(appTag,
                    StringDecoder.decode(new byte[]{}, 207)
                            + marketType);

        }
    }

    /**
     * The first map value that is not 13, 11 or 10 wins, in HashMap order, which is not specified.
     * Otherwise values 10 and 11 together give 13, 11 alone gives 11, 10 alone gives 10, and only
     * 13 values give 0. For example, {a:13, b:11} gives 11.
     */
    public final void computeMarketType() {
        if (cacheMap.isEmpty()) {
            marketType = 0;
        } else {
            boolean hasContains = false;
            for (String t : cacheMap.keySet()) {
                Integer tmp = cacheMap.get(t);
                if (tmp != 13 && tmp != 11 && tmp != 10) {
                    hasContains = true;
                    marketType = tmp;
                    return;
                }
            }

            if (cacheMap.containsValue(10) && cacheMap.containsValue(11)) {
                hasContains = true;
            }
            if (hasContains) {
                marketType = 13;
            } else if (cacheMap.containsValue(11)) {
                marketType = 11;
            } else if (cacheMap.containsValue(10)) {
                marketType = 10;
            } else {
                marketType = 0;
            }
        }
    }

    public Application getApplication() {
        return SdkContext.getInstance().getApplication();
    }

    public Context getContext() {
        return SdkContext.getInstance().getContext();
    }

    /**
     * Statistics are scheduled 4 seconds later. The main thread then delivers the result to
     * finishCallback, or queues it when none is set, and reports it to PayReporter either way.
     */
    public void notifyFinish(final PayMessage message) {
        LogUtil.i(appTag,
                StringCodec.decode(new byte[]{}, 104));
        /*
         * 4 秒后上报支付统计。
         */
        TaskScheduler.postDelayed(new Runnable() {

            @Override
            public void run() {
                reportPayStatistics(message);
            }
        }, 4000);

        MainThread.post(new Runnable() {

            @Override
            public void run() {
                if (finishCallback != null) {
                    finishCallback.onFinish(message);
                } else {
                    finishListeners.add(message);
                }

                PayReporter.reportPayResult(PayMessage.toReport(message));

            }
        });
    }

    /**
     * Builds a non-cancelable dialog with the immersive-sticky and hide-navigation flags, icon,
     * texts and buttons, then shows it. The default texts are replaced when the default locale's
     * language is Chinese.
     */
    public void showExitDialog() {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(SdkContext
                .getInstance().getContext()).inflate(R.layout.dialog_exit_game, null);
        final ImageView iconImg = (ImageView) contentView.findViewById(R.id.iv_app_icon);
        TextView tvTittle = (TextView) contentView.findViewById(R.id.tv_tittle);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        TextView tvLeft = (TextView) contentView.findViewById(R.id.tv_left_btn);
        TextView tvRight = (TextView) contentView.findViewById(R.id.tv_right_btn);
        final Dialog exitgame = new Dialog(SdkContext
                .getInstance().getContext());
        exitgame.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitgame.setCancelable(false);

        WindowManager.LayoutParams params = exitgame.getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        exitgame.getWindow().setAttributes(params);
        // The width is 300dp, narrowed to 90% of the screen when wider: at density 3, 900px on a
        // 720px screen becomes 648px.
        int i = DensityUtil.dpToPx(SdkContext.getInstance().getContext(),
                300.0F);
        if (exitgame.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            exitgame.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (i > dm.widthPixels) {
                i = dm.widthPixels * 9 / 10;
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        exitgame.setContentView(contentView, layoutParams);

        LogUtil.d(appTag, StringDecoder.decode(new byte[]{}, 175));

        // The icon is hidden, keeping its space, when the channel value matches; otherwise the app
        // icon is shown.
        if (ChannelConfig.getInstance().getValue(StringCodec.decode(
                        new byte[]{}, 77))
                .equalsIgnoreCase(StringCodec.decode(new byte[]{}, 248))) {
            iconImg.setVisibility(View.INVISIBLE);
        } else {
            iconImg.setImageBitmap(getAppIcon());
        }
        tvTittle.setText(StringCodec.decode(new byte[]{}, 190));
        tvDesc.setText(StringCodec.decode(new byte[]{}, 106));
        tvLeft.setText(StringCodec.decode(new byte[]{}, 23));
        tvRight.setText(StringCodec.decode(new byte[]{}, 217));

        if(Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())){
            tvTittle.setText(StringDecoder.decode(new byte[]{}, 193));
            tvDesc.setText(StringCodec.decode(new byte[]{}, 110));
            tvLeft.setText(StringDecoder.decode(new byte[]{}, 122));
            tvRight.setText(StringDecoder.decode(new byte[]{}, 180));
        }

        // The left button does not close the dialog; it runs exitCallback, else payFinishCallback,
        // else does nothing.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exitCallback != null) {
                    exitCallback.run();
                } else if (payFinishCallback != null) {
                    payFinishCallback.run();
                } else {
                    return;
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitgame.dismiss();
            }
        });
        // The logout button is made visible and wired up only for the matching channel tag.
        if (MarketUtils.getChannelTags()
                .contains(StringDecoder.decode(new byte[]{}, 59))) {
            TextView tvLogout = (TextView) contentView.findViewById(R.id.tv_logout);
            tvLogout.setVisibility(View.VISIBLE);
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SdkContext.getInstance().logout();

                }
            });
        }
        exitgame.show();
    }


    /**
     * A BitmapDrawable gives its own bitmap back; any other drawable is drawn into a new bitmap.
     */
    public final Bitmap getAppIcon() {
        Drawable drawable = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        LogUtil.d(appTag, StringCodec.decode(new byte[]{}, 67) + drawable.getClass().getName());
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        } else {
            return drawableToBitmap(drawable);
        }
    }

    /**
     * The bitmap takes the drawable's intrinsic size in ARGB_8888, and the drawable is drawn to
     * fill it.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The first three characters are removed: "abc123" becomes "123". Empty values, null and
     * values of three characters or fewer are returned unchanged.
     */
    public String getMetaData(String name) {
        String keyValue = MetaDataUtil.getString(SdkContext.getInstance().getContext(), name);
        if (TextUtils.isEmpty(keyValue) || keyValue.length() <= 3) {
            return keyValue;
        }
        return keyValue.substring(3);
    }

    public void runPrivilegeCallback() {
        if (privilegeCallback != null) {
            privilegeCallback.run();
        }
    }

    /**
     * Prefs is read only while the cached value is 0, so a stored 0 is read again on each call.
     */
    public int getCachedPayType() {
        if (cachedPayType == 0) {
            cachedPayType = Prefs.getInt(StringCodec.decode(new byte[]{}, 16), 0);
        }

        return cachedPayType;
    }

    /**
     * Prefs is written unless the stored value already equals a nonzero payType. The cache is
     * always updated, and types 10 and 11 also notify the UI manager.
     */
    public void savePayType(int payType) {
        int savedPayType = Prefs.getInt(StringDecoder.decode(new byte[]{}, 83), 0);
        if (savedPayType == 0 || savedPayType != payType) {
            Prefs.putInt(StringDecoder.decode(new byte[]{}, 98), payType);
        }

        cachedPayType = payType;
        if (11 == payType || 10 == payType) {
            PayUiManager.getInstance().onMarketPayType();
        }
    }

    public interface PayResultCallback {


        void onResult(PayMessage result);

        void onCancel();
    }

    public interface CertificationListener {
    }

    public void setPrivilegeSetCallback(final Runnable callback) {
        privilegeSetCallback = callback;
    }

    /**
     * Runs the stored pay-finish callback on the calling thread, if one is set.
     */
    public void runPayFinishCallback() {
        if (payFinishCallback != null) {
            payFinishCallback.run();
        }
    }

    public void setPayFinishCallback(Runnable callback) {
        payFinishCallback = callback;
    }
}
