/*
 * Loads tracker and start-up modules named in XML configs and passes lifecycle, event and revenue
 * calls on to the loaded trackers. applicationOnCreate must come first. It reads the config name
 * from ConfigStore, parses each XML that AssetLoader returns, collects component and application
 * class names, and starts the application modules at once. init later loads the component classes,
 * and it does so only once. Each lifecycle method calls every tracker and then PlayTimeTracker.
 * The map form of event also feeds key-behaviour tracking and EventMonitor.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.tracking.ConfigStore;
import app.ads.splash.UpdateController;
import app.cache.asset.AssetLoader;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.singleton.registry.SingletonBase;

import com.xspjpw.AnalyticsBridge;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.util.internal.internal.StringDecoder;
import util.util.internal.internal.StringDecoder2;

public class AnalyticsManager extends SingletonBase {
    /**
     * Both lists are static and are emptied and refilled by each loadConfigs call. Entries are
     * unique by their text.
     */
    private static final List<String> componentNames = new ArrayList<>();
    private static final List<String> applicationNames = new ArrayList<>();
    /**
     * Holds only the trackers whose init returned true. Every pass-on loop walks this list in load
     * order.
     */
    private final List<TrackerBase> trackers = new ArrayList<>();
    /**
     * getActiveFlag returns this value when reading the remote value fails. It changes only
     * through setActiveFlag.
     */
    private int activeFlag = 0; // 标识活跃开关
    private boolean initialized = false;
    private Application application = null;

    private void loadComponents() {
        for (String name : componentNames) {
            loadComponent(name);
        }
    }

    /**
     * Returns true when the class is a TrackerBase or an ApplicationInitializer and could be
     * created, even if the tracker's init returned false and the tracker was dropped. Returns
     * false for a null name, for any other class, or on an exception such as a missing class or no
     * accessible no-argument constructor.
     */
    private boolean loadComponent(String componentName) {
        if (componentName == null) return false;
        Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 228), componentName);
        try {
            Class<TrackerBase> aspectCls = TrackerBase.class;
            Class cls = Class.forName(componentName);
            // TrackerBase is tested first, so a class that is both kinds is treated only as a
            // tracker.
            if (aspectCls.isAssignableFrom(cls)) {
                TrackerBase aspect = (TrackerBase) cls.newInstance();
                if (aspect.init(application)) {
                    trackers.add(aspect);
                }
                return true;
            } else if (ApplicationInitializer.class.isAssignableFrom(cls)) {
                ApplicationInitializer module = (ApplicationInitializer) cls.newInstance();
                // An application initializer is not kept; it runs its init and is dropped.
                module.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadConfigs() {
        // The lists are emptied before the early returns below, so a missing Application or config
        // name leaves nothing to load.
        componentNames.clear();
        applicationNames.clear();
        if (application == null) return;
        String configName;
        try {
            ConfigStore configStore = ConfigStore.getInstance();
            configName = configStore.getString(StringDecoder2.decodeBytes(new byte[]{}, 84));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String TAG = StringDecoder2.decodeBytes(new byte[]{}, 31);
        List<String> configs;
        try {
            Logger.info(TAG, StringDecoder.decodeBytes(new byte[]{}, 108) + configName);
            configs = AssetLoader.loadConfigs(application, configName);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        TAG = StringDecoder2.decodeBytes(new byte[]{}, 35);
        // This try wraps the whole loop. A document that fails to parse stops the documents after
        // it, and the names gathered so far stay.
        try {
            Logger.trace(TAG, StringDecoder.decodeBytes(new byte[]{}, 124) + configs.size());
            // Each config string is one XML document. Only the first matching component element
            // and the first matching application element under its root are read.
            for (int i = 0; i < configs.size(); ++i) {
                String xmlString = configs.get(i);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    // 禁止 DOCTYPE，避免解析外部实体
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // 当前解析器不支持该特性
                }
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform's default charset to turn the string back into bytes
                // for the parser.
                Document doc = db.parse(new ByteArrayInputStream(xmlString.getBytes()));
                Element root = doc.getDocumentElement();
                if (root != null) {
                    Element component =
                        (Element) root.getElementsByTagName(StringDecoder.decodeBytes(new byte[]{}, 4)).item(0);
                    // Duplicate names are skipped, so a class named in several configs is loaded
                    // once per pass.
                    if (component != null && !componentNames.contains(component.getTextContent())) {
                        componentNames.add(component.getTextContent());
                    }
                    // This local variable hides the application field inside the loop; the field
                    // itself is not changed.
                    Element application =
                        (Element) root.getElementsByTagName(StringDecoder2.decodeBytes(new byte[]{}, 78)).item(0);
                    if (application != null && !applicationNames.contains(application.getTextContent())) {
                        applicationNames.add(application.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * SingletonBase first looks for AnalyticsManager in the service tables. If none is found, it
     * builds the class with its no-argument constructor and caches the result.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (TrackerBase aspect : trackers) {
            aspect.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Trackers see the activity before PlayTimeTracker. If no tracker was loaded, only
     * PlayTimeTracker is told.
     */
    public void activityOnCreate(Activity activity) {
        for (TrackerBase aspect : trackers) {
            aspect.onCreate(activity);
        }
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 92),
            StringDecoder2.decodeBytes(new byte[]{}, 206));
        PlayTimeTracker.getInstance().onCreate();
    }

    public void activityOnDestroy(Activity activity) {
        for (TrackerBase aspect : trackers) {
            aspect.onDestroy(activity);
        }
        // Unlike the other lifecycle calls, the PlayTimeTracker call here receives the activity.
        PlayTimeTracker.getInstance().onDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        for (TrackerBase aspect : trackers) {
            aspect.onPause(activity);
        }
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 253),
            StringDecoder2.decodeBytes(new byte[]{}, 250));
        PlayTimeTracker.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (TrackerBase aspect : trackers) {
            aspect.onResume(activity);
        }
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 118),
            StringDecoder2.decodeBytes(new byte[]{}, 155));
        PlayTimeTracker.getInstance().onResume();
    }

    /**
     * This only stores the Application. Configs are read later in applicationOnCreate, which
     * stores it again.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 238),
            StringDecoder.decodeBytes(new byte[]{}, 3));
    }

    /**
     * Fills the componentNames list that init loads from, so it must run before init. Calling it
     * again clears and rereads the configs and runs the application modules again.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadConfigs();
        // application modules
        for (String name : applicationNames) {
            loadComponent(name);
        }
        String message = StringDecoder.decodeBytes(new byte[]{}, 191) + applicationNames.size()
            + StringDecoder.decodeBytes(new byte[]{}, 144) + componentNames.size();
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 12), message);
    }

    // 自定义事件，不包含部分特殊事件
    public void event(String key, String value) {
        // This form reaches the trackers only; it does not do key-behaviour tracking or
        // EventMonitor dispatch.
        for (TrackerBase aspect : trackers) {
            aspect.event(getApplication(), key, value);
        }
    }

    // hashMap自定义事件，包含特殊事件
    public void event(String key, HashMap<String, String> params) {
        // Null params become an empty map, so the log line, trackers and monitors never see null.
        params = (params != null) ? params : new HashMap<>();
        String message = StringDecoder2.decodeBytes(new byte[]{}, 5) + key +
            StringDecoder2.decodeBytes(new byte[]{}, 87) + params.toString();
        Logger.info(StringDecoder.decodeBytes(new byte[]{}, 155), message);
        // 度量事件
        HashMap copyHashMap = new HashMap();
        // Each tracker gets its own copy of the map, so one tracker changing it cannot affect
        // later trackers, PlayTimeTracker or EventMonitor. A throwing tracker ends the loop for
        // the trackers after it, but the two calls below still run.
        try {
            if (params.size() > 0) {
                copyHashMap.putAll(params);
            }
            for (TrackerBase aspect : trackers) {
                aspect.event(getApplication(), key, new HashMap<String, String>(copyHashMap));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 拦截关键行为事件
        keyBehaviorEvent(key, copyHashMap);
        // 上报事件
        EventMonitor.getInstance().dispatchEvent(key, copyHashMap);
    }

    /**
     * 开关变量
     */
    public int getActiveFlag() {
        try {
            // A non-empty remote value wins and is pushed to PlayTimeTracker, so a value of "3"
            // returns 3 and calls setFlag(3). An empty value returns the stored int, or 0 by
            // default, and changes neither PlayTimeTracker nor the field. A non-integer value
            // throws, is caught below, and the field is returned, which is 0 unless setActiveFlag
            // was called.
            String activeFlagStr =
                UpdateController.getInstance().getValue(StringDecoder2.decodeBytes(new byte[]{}, 247));
            if (!TextUtils.isEmpty(activeFlagStr)) {
                int activeFlag = Integer.parseInt(activeFlagStr);
                PlayTimeTracker.getInstance().setFlag(activeFlag);
                return activeFlag;
            } else {
                return Prefs.getInt(StringDecoder.decodeBytes(new byte[]{}, 92), 0);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String message = StringDecoder2.decodeBytes(new byte[]{}, 116) + throwable;
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 76), message);
        }
        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The log line is written on every call, but the guard lets the rest run only once. If init
     * runs before applicationOnCreate, componentNames is empty, so no component is loaded, and
     * later calls return early.
     */
    public void init() {
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 100),
            StringDecoder.decodeBytes(new byte[]{}, 76));
        if (initialized) return;
        initialized = true;
        AnalyticsBridge.initialize();
        loadComponents();
        PlayTimeTracker.getInstance().init();
    }

    /**
     * 查询当前特殊事件是否触发
     */
    public boolean isQueryEventTrigger(String spEventKey) {
        // Delegates to the shared EventMonitor and adds nothing of its own.
        EventMonitor monitor = EventMonitor.getInstance();
        return monitor.isTriggered(spEventKey);
    }

    /**
     * 关键行为事件库
     */
    public void keyBehaviorEvent(String key, HashMap<String, String> params) {
        // Public, so it can also be called directly. A null map is replaced with an empty one
        // before logging and before the hand-off to PlayTimeTracker.
        params = (params != null) ? params : new HashMap<>();
        String message = StringDecoder.decodeBytes(new byte[]{}, 143) + key +
            StringDecoder2.decodeBytes(new byte[]{}, 154) + params;
        Logger.info(StringDecoder.decodeBytes(new byte[]{}, 136), message);
        PlayTimeTracker.getInstance().event(key, params);
    }


    /**
     * 收入回调：方式1
     */
    public void pay(double adPlatformId, double adCount, int cpm) {
        // Both pay forms pass the figures unchanged to each tracker in list order; nothing is
        // summed or converted here.
        for (TrackerBase aspect : trackers) {
            aspect.pay(adPlatformId, adCount, cpm);
        }
    }

    /**
     * 收入回调：方式2
     */
    public void pay(double adPlatformId, String adPlatform, int count, double cpm, int adType) {
        for (TrackerBase aspect : trackers) {
            aspect.pay(adPlatformId, adPlatform, count, cpm, adType);
        }
    }

    /**
     * Both display-count queries delegate to EventMonitor with the same type key.
     */
    public int queryAdTypeDisPlayCount(String ignoreAdOutType) {
        EventMonitor monitor = EventMonitor.getInstance();
        return monitor.readDisplayCount(ignoreAdOutType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String ignoreAdOutType) {
        EventMonitor monitor = EventMonitor.getInstance();
        return monitor.readDisplayCountIgnoringOutside(ignoreAdOutType);
    }

    /**
     * 查询当前特殊事件触发时间距离现在的时长
     */
    public long queryEventTriggerNewTime(String spEventKey) {
        EventMonitor monitor = EventMonitor.getInstance();
        return monitor.readTriggerTime(spEventKey);
    }

    /**
     * 注册需监听的事件
     *
     * @param monitorEventList 事件集合
     */
    public void registerMonitorEvent(ArrayList<String> monitorEventList) {
        // Hands the list to EventMonitor to store.
        EventMonitor monitor = EventMonitor.getInstance();
        monitor.saveList(monitorEventList);
    }

    /**
     * 设置 活跃标识符
     */
    public void setActiveFlag(int activeFlag) {
        // Stored so getActiveFlag can fall back to it after a read failure, and pushed to
        // PlayTimeTracker right away.
        this.activeFlag = activeFlag;
        PlayTimeTracker.getInstance().setFlag(this.activeFlag);
    }

    /**
     * 采点到当前事件的监听器
     */
    public void setAppointEventListener(EventMonitor.Listener eventListener) {
        // Sets the listener on the shared EventMonitor; the listener is kept there, not in this
        // class.
        EventMonitor monitor = EventMonitor.getInstance();
        monitor.setListener(eventListener);
    }
}
