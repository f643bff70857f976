/*
 * Routes social login, sharing, invites and activity lifecycle events to pluggable SocialAgent
 * implementations, through one shared instance. init gets agent class names from XML configs in
 * loadConfig, creates each one in loadAgent, and reads a default agent name from an asset XML to
 * set defaultAgentType. An agent joins the agents list only when its init completion runnable
 * runs, so getAgent returns null for any type that is not registered yet. Most user actions are
 * posted through MainThread.post3 and look up their agent when they run, while activity callbacks
 * go to every registered agent. A separate channel holds StringCallback listeners until setWxAppid
 * supplies an app id.
 */
package com.gg.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.i.social.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.bootstrap.BundleCallback;
import app.bootstrap.ParamBundle;
import app.bootstrap.StringCallback;
import app.share.model.AppBridge;
import app.tracking.ConfigStore;
import app.cache.asset.AssetLoader;
import app.log.Logger;
import app.cache.asset.MainThread;
import app.support.text.codec.impl.StringDecoder;
import app.support.text.codec.impl.UsageTracker;

public class SocialManager {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static SocialManager instance = null;
    /**
     * Static, so it is shared across instances. loadConfig clears and refills it, and init reads
     * it to decide which agent classes to load.
     */
    private static final List<String> nameList = new ArrayList<String>() {
    };
    /**
     * Holds agents in the order their init callbacks ran. getAgent returns the first match for a
     * type, so a later agent with the same type is never returned.
     */
    private List<SocialAgent> agents = new ArrayList();
    /**
     * Set by init before anything is loaded, so config loading and the default lookup run at most
     * once per instance, even when they fail.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs. init sets it to 1 and then maybe to 2, 3 or 4 from the asset XML.
     */
    private int defaultAgentType = 0;
    /**
     * Volatile, so registerWxConfigCallback sees the value last written by setWxAppid when it
     * chooses between an immediate call and queueing.
     */
    private volatile String wxAppid;
    /**
     * Null until the first registerWxConfigCallback call. notifyWxConfigCallbacks treats null the
     * same as an empty list.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;

    // Collects the agent class names from the configured XML documents.
    private void loadConfig(Context context) {
        Logger.info(UsageTracker.decodeString(new byte[0], 142), StringDecoder.pageConfig(new byte[0], 211));
        // A null context returns before the clear, so nameList keeps whatever it held before.
        if (context == null) {
            return;
        }
        // Cleared before reading, so when no configs are found init sees an empty list and loads
        // no agents.
        nameList.clear();
        try {
            try {
                // The value from ConfigStore decides which config documents AssetLoader returns.
                String configKey = ConfigStore.getInstance().getString(UsageTracker.decodeString(new byte[0], 45));
                Logger.info(StringDecoder.pageConfig(new byte[0], 193), StringDecoder.pageConfig(new byte[0], 77) + configKey);
                List<String> configs = AssetLoader.loadConfigs(context, configKey);
                Logger.info(StringDecoder.pageConfig(new byte[0], 63), StringDecoder.pageConfig(new byte[0], 204) + configs);
                // A null or empty config list ends here with nameList empty.
                if (configs == null || configs.size() == 0) {
                    Logger.info(StringDecoder.pageConfig(new byte[0], 188), UsageTracker.decodeString(new byte[0], 185));
                    return;
                }
                // Each config string is parsed as its own XML document. Only the text of the first
                // matching element is taken, so one config gives at most one agent name.
                for (String cfg : configs) {
                    // getBytes uses the platform default charset to turn the config text back into
                    // bytes for the parser.
                    Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(cfg.getBytes())).getDocumentElement();
                    if (doc != null) {
                        Logger.info(StringDecoder.pageConfig(new byte[0], 23), StringDecoder.pageConfig(new byte[0], 25));
                        Element elem = (Element) doc.getElementsByTagName(UsageTracker.decodeString(new byte[0], 90)).item(0);
                        if (elem != null) {
                            nameList.add(elem.getTextContent());
                            Logger.info(UsageTracker.decodeString(new byte[0], 38), StringDecoder.pageConfig(new byte[0], 246) + elem.getTextContent());
                        }
                    }
                }
            } catch (IOException e4) {
                e4.printStackTrace();
            } catch (ParserConfigurationException e2) {
                e2.printStackTrace();
            } catch (SAXException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable th) {
            Logger.info(StringDecoder.pageConfig(new byte[0], 131), UsageTracker.decodeString(new byte[0], 174));
            throw th;
        }
        Logger.info(UsageTracker.decodeString(new byte[0], 230), StringDecoder.pageConfig(new byte[0], 74));
    }

    // Instantiates an agent by class name; it is registered once its init completes.
    private void loadAgent(final String agentName) {
        Logger.info(StringDecoder.pageConfig(new byte[0], 29), UsageTracker.decodeString(new byte[0], 145) + agentName);
        if (agentName == null) {
            return;
        }
        // The agent class is resolved with the class loader that loaded SocialManager.
        Class<?> cls = getClass();
        Class<?> superClass = SocialAgent.class;
        ClassLoader loader = cls.getClassLoader();
        try {
            Class<?> agentClass = loader.loadClass(agentName);
            // A class that is not a SocialAgent is skipped without any log.
            if (superClass.isAssignableFrom(agentClass)) {
                // newInstance needs an accessible no-argument constructor. If there is none it
                // throws, and the catch below handles it.
                final SocialAgent agent = (SocialAgent) agentClass.newInstance();
                Logger.info(StringDecoder.pageConfig(new byte[0], 187), StringDecoder.pageConfig(new byte[0], 228));
                // Registration waits for the agent to call this runnable. If init never calls it,
                // getAgent never finds that agent.
                agent.init(AppBridge.getInstance2().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(StringDecoder.pageConfig(new byte[0], 155), UsageTracker.decodeString(new byte[0], 131) + agentName);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void notifyWxConfigCallbacks() {
        // Locks on the class object, not on this, so it does not block the synchronized init.
        synchronized (SocialManager.class) {
            if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
                Logger.debug(StringDecoder.pageConfig(new byte[0], 188), UsageTracker.decodeString(new byte[0], 240));
                return;
            }
            // A CopyOnWriteArrayList iterator walks a snapshot, so removing during the loop is
            // allowed. Each queued callback is called once and then dropped.
            Iterator iter = this.wxConfigCallbacks.iterator();
            while (iter.hasNext()) {
                StringCallback callback = (StringCallback) iter.next();
                // Every queued listener gets the current wxAppid, even a null or empty one passed
                // to setWxAppid.
                callback.onResult(this.wxAppid);
                this.wxConfigCallbacks.remove(callback);
            }
        }
    }

    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * A linear scan over the registered agents. It returns null for a type that has no registered
     * agent, for example any type before init.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : this.agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // Before init this looks up type 0.
        return getAgent(this.defaultAgentType);
    }

    /**
     * Copies the agent's ParamBundle into a new map. It returns null when the agent is missing or
     * when it has no login result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            ParamBundle bundle = socialAgent.getLoginResult();
            if (bundle != null) {
                HashMap<String, String> values = new HashMap<>();
                bundle.fillValues(values);
                return values;
            }
            return null;
        }
        return null;
    }

    /**
     * Works like getLoginResult but reads getUserInfo from the agent.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            ParamBundle bundle = socialAgent.getUserInfo();
            if (bundle != null) {
                HashMap<String, String> values = new HashMap<>();
                bundle.fillValues(values);
                return values;
            }
            return null;
        }
        return null;
    }

    public void init() {
        // Synchronized on this, so concurrent callers on one instance wait and then see
        // initialized set.
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                loadConfig(AppBridge.getInstance2().getContext());
                // Agents whose init finishes asynchronously may not be in agents yet when this
                // method returns.
                Iterator<String> it = nameList.iterator();
                while (it.hasNext()) {
                    String name = it.next();
                    loadAgent(name);
                }
                // The default is 1 when the asset is missing, fails to parse, has no matching
                // element, or names an unknown agent.
                this.defaultAgentType = 1;
                try {
                    InputStream isBox = AppBridge.getInstance2().getContext().getAssets().open(StringDecoder.pageConfig(new byte[0], 217));
                    // The asset stream is parsed as XML, and only the first matching element is
                    // read below.
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(isBox).getDocumentElement();
                    if (rootElement != null) {
                        Element defaultElement = (Element) rootElement.getElementsByTagName(UsageTracker.decodeString(new byte[0], 18)).item(0);
                        if (defaultElement != null) {
                            String defaultName = defaultElement.getTextContent();
                            // Case-insensitive matches map four agent names to types 1 to 4. Any
                            // other text keeps type 1.
                            if (defaultName.equalsIgnoreCase(UsageTracker.decodeString(new byte[0], 60))) {
                                this.defaultAgentType = 1;
                            } else if (defaultName.equalsIgnoreCase(UsageTracker.decodeString(new byte[0], 220))) {
                                this.defaultAgentType = 2;
                            } else if (defaultName.equalsIgnoreCase(UsageTracker.decodeString(new byte[0], 136))) {
                                this.defaultAgentType = 3;
                            } else if (defaultName.equalsIgnoreCase(StringDecoder.pageConfig(new byte[0], 39))) {
                                this.defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns false for a type with no registered agent, without asking any agent.
     */
    public boolean isInited(int type) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            return socialAgent.isInited();
        }
        return false;
    }

    public boolean isLogined(int type) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            return socialAgent.isLogined();
        }
        return false;
    }

    /**
     * Posted to the main thread, with the agent looked up when the runnable runs, so an agent
     * registered after this call but before the run is still found.
     */
    public void login(final int type) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    socialAgent.login(new BundleCallback() {
                        @Override
                        public void onResult(ParamBundle data) {
                            data.fillValues(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as login(type) but passes visible through to the agent's two-argument login.
     */
    public void login(final int type, final int visible) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    socialAgent.login(visible, new BundleCallback() {
                        @Override
                        public void onResult(ParamBundle data) {
                            data.fillValues(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * When no agent matches, cb is given null on the main thread, so callers must handle a null
     * bundle.
     */
    public void login(final int type, final BundleCallback cb) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    socialAgent.login(cb);
                } else {
                    cb.onResult(null);
                }
            }
        });
    }

    public void logout(final int type) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    socialAgent.logout();
                }
            }
        });
    }

    /**
     * Runs on the calling thread. An unknown type does nothing.
     */
    public void setUserInfo(int type, HashMap<String, String> userinfo) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            socialAgent.setUserInfo(userinfo);
        }
    }

    public void share(final HashMap<String, String> info) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                // Needs a non-null map with a value under the checked key. The type comes from the
                // value under a separately decoded key.
                if (info != null && info.get(StringDecoder.pageConfig(new byte[0], 99)) != null) {
                    // A non-numeric or missing type value makes parseInt throw inside the posted
                    // runnable.
                    int agentType = Integer.parseInt(info.get(UsageTracker.decodeString(new byte[0], 198)));
                    SocialAgent socialAgent = SocialManager.getInstance().getAgent(agentType);
                    if (socialAgent != null) {
                        socialAgent.share(info, new BundleCallback() {
                            @Override
                            public void onResult(ParamBundle data) {
                                if (data != null) {
                                    data.getLabel();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void launchMiniProgram(int type, String userName, String path) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            socialAgent.launchMiniProgram(userName, path);
        }
    }

    public void launchPage(int type, String packageName, String path) {
        // Only type 3 is handled, and every other type does nothing.
        if (type == 3) {
            try {
                // getPackageInfo throws when that package is not installed, which sends control to
                // the fallback intent below. A failing startActivity in this block goes there too.
                AppBridge.getInstance2().getContext().getPackageManager().getPackageInfo(UsageTracker.decodeString(new byte[0], 242), 0);
                AppBridge.getInstance2().getContext().startActivity(new Intent(StringDecoder.pageConfig(new byte[0], 124), Uri.parse(UsageTracker.decodeString(new byte[0], 7) + packageName)));
            } catch (Exception e) {
                // The fallback URI is built from path rather than packageName. An exception here
                // goes back to the caller.
                AppBridge.getInstance2().getContext().startActivity(new Intent(UsageTracker.decodeString(new byte[0], 163), Uri.parse(StringDecoder.pageConfig(new byte[0], 154) + path)));
            }
        }
    }

    /**
     * Runs on the calling thread, unlike most actions. The result bundle is copied into a fresh
     * map that is not kept.
     */
    public void askPeopleForSomething(int requestCode, String[] permList, String packageName, String path, int type) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            socialAgent.askPeopleForSomething(requestCode, permList, packageName, path, new BundleCallback() {
                @Override
                public void onResult(ParamBundle data) {
                    data.fillValues(new HashMap<>());
                }
            });
        }
    }

    /**
     * Like the other lifecycle methods, this forwards to every registered agent in the order they
     * were registered.
     */
    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        for (SocialAgent agent : this.agents) {
            agent.onConfigurationChanged(activity, configuration);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init runs first, so the first onCreate triggers config loading. An agent whose init
        // callback has not run by this loop does not get this onCreate.
        init();
        for (SocialAgent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : this.agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStart(activity);
        }
    }

    public void openApplication(final int type) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    socialAgent.openApplication();
                }
            }
        });
    }

    /**
     * Returns false for a type with no registered agent.
     */
    public boolean isSupportSocialAgent(int type) {
        SocialAgent socialAgent = getInstance().getAgent(type);
        if (socialAgent != null) {
            return socialAgent.isSupport();
        }
        return false;
    }

    public void updateUserInfo(final int type, final BundleCallback callback) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    socialAgent.updateUserInfo(callback);
                } else {
                    // callback gets null when no agent matches, so it must not be null itself.
                    callback.onResult(null);
                }
            }
        });
    }

    public void updateUserInfo(final int type, final int playerCount) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(type);
                if (socialAgent != null) {
                    // A playerCount of 0 picks the single-argument updateUserInfo. Any other
                    // count, negative ones included, is passed to the two-argument form.
                    if (playerCount == 0) {
                        socialAgent.updateUserInfo(new BundleCallback() {
                            @Override
                            public void onResult(ParamBundle bundle) {
                                bundle.fillValues(new HashMap<>());
                            }
                        });
                    } else {
                        socialAgent.updateUserInfo(new BundleCallback() {
                            @Override
                            public void onResult(ParamBundle bundle) {
                                bundle.fillValues(new HashMap<>());
                            }
                        }, playerCount);
                    }
                }
            }
        });
    }

    public void openWxCustomer(final String corpId, final String customData, final BundleCallback callback) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                // Always uses agent type 1, whatever defaultAgentType is.
                SocialAgent socialAgent = SocialManager.getInstance().getAgent(1);
                if (socialAgent != null) {
                    socialAgent.openWxCustomer(corpId, customData, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void registerWxConfigCallback(StringCallback callback) {
        // The list is created before the null check, so even a null callback argument makes the
        // list exist.
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        // A non-empty appid is delivered at once and the callback is not stored. Otherwise the
        // callback is queued until setWxAppid runs.
        if (!TextUtils.isEmpty(this.wxAppid)) {
            callback.onResult(this.wxAppid);
        } else {
            this.wxConfigCallbacks.add(callback);
        }
    }

    public void setWxAppid(String appid) {
        // The field is written before notifying, so queued callbacks get the new value.
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    public void invite(final HashMap<String, String> info) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                // Uses the same checks as share: a non-null map, a value under the checked key,
                // and a numeric type under a second key.
                if (info != null && info.get(StringDecoder.pageConfig(new byte[0], 191)) != null) {
                    int agentType = Integer.parseInt(info.get(UsageTracker.decodeString(new byte[0], 36)));
                    SocialAgent socialAgent = SocialManager.getInstance().getAgent(agentType);
                    if (socialAgent != null) {
                        socialAgent.invite(info, new BundleCallback() {
                            @Override
                            public void onResult(ParamBundle data) {
                            }
                        });
                    }
                }
            }
        });
    }

    public Boolean inviteEnable(HashMap<String, String> info) {
        // Returns false when info is null, when the key is missing, or when no agent has the
        // parsed type.
        if (info != null && info.get(StringDecoder.pageConfig(new byte[0], 9)) != null) {
            // A non-numeric type value throws here, on the caller's thread.
            int agentType = Integer.parseInt(info.get(UsageTracker.decodeString(new byte[0], 48)));
            SocialAgent socialAgent = getInstance().getAgent(agentType);
            if (socialAgent != null) {
                return socialAgent.inviteEnable();
            }
        }
        return false;
    }
}
