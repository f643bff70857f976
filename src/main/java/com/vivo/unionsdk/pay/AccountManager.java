/*
 * Keeps process-wide account state in a singleton that is created on first use: the application
 * context, package name and app type set by init, the login info, account callbacks keyed by
 * activity class name, and a login-state map. init has to run first, because notifyLoginResult,
 * setLoginInfo and the report helpers read the context and package name it stores.
 * notifyLoginResult saves a boolean flag in the default shared preferences. It then passes the
 * result to every registered callback, reporting the login event or removing the package's plugin
 * on logout. The static accessors let other classes in the package, such as the lifecycle
 * callbacks that init registers, read and change private fields.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stringcodec.core.internal.runtime.decoder.StringDecoder;
import stringcodec.core.internal.runtime.decoder.UsageTracker;

public class AccountManager {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static AccountManager instance;
    /**
     * Maps an activity's canonical class name to its callback; stays null until the first
     * registerCallback, and a later registration from the same activity class replaces the earlier
     * callback.
     */
    private HashMap callbacks;
    private PluginParams loginInfo;
    /**
     * Application context; non-null only after init, and also used as the mark that init has
     * already run.
     */
    private Context context;
    private int appType;
    /**
     * Set through setActivity from outside; openUrl prefers it over the activity passed in.
     */
    private Activity activity = null;
    private boolean pending = false;
    private String packageName;
    /**
     * isLoggedIn scans the values here; this class only reads the map, and entries arrive through
     * getLoginStates.
     */
    private HashMap loginStates = new HashMap();

    public static Activity getActivity(AccountManager accountManager) {
        return accountManager.activity;
    }

    public static HashMap getCallbacks(AccountManager accountManager) {
        return accountManager.callbacks;
    }

    /**
     * Returns the value it stored so callers can use the assignment inside an expression.
     */
    public static Activity setActivity(AccountManager accountManager, Activity activity) {
        accountManager.activity = activity;
        return activity;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized AccountManager getInstance() {
        if (AccountManager.instance == null) {
            AccountManager.instance = new AccountManager();
        }
        return AccountManager.instance;
    }

    public static HashMap getLoginStates(AccountManager accountManager) {
        return accountManager.loginStates;
    }

    /**
     * Builds a three-entry parameter map and hands it to ReportHelper.reportLogin with the
     * context, app type and package that init stored.
     */
    private void reportLoginEvent(int resultCode, String accountId, String openId) {
        String result = null;
        // Code 0 picks one decoded result value, and code 1 or any unknown code picks another;
        // code 2 leaves result null, so the result key is stored with a null value.
        switch(resultCode) {
        case 0:
            result = UsageTracker.decodeBytes(new byte[]{}, 173);
            break;
        case 1:
        default:
            result = StringDecoder.decodeBytes(new byte[]{}, 91);
            break;
        case 2:
            break;
        }

        HashMap params = new HashMap();
        String typeKey = StringDecoder.decodeBytes(new byte[]{}, 234);
        String typeValue = UsageTracker.decodeBytes(new byte[]{}, 55);
        params.put(typeKey, typeValue);
        String resultKey = UsageTracker.decodeBytes(new byte[]{}, 198);
        params.put(resultKey, result);
        String extraKey = StringDecoder.decodeBytes(new byte[]{}, 81);
        String extraValue = StringDecoder.decodeBytes(new byte[]{}, 93);
        params.put(extraKey, extraValue);
        Context reportContext = this.context;
        String reportPackage = this.packageName;
        int reportAppType = this.appType;
        ReportHelper.reportLogin(params, reportContext, reportAppType, reportPackage, accountId, openId);
    }

    /**
     * The callback object receives this manager, which is how it reaches the private state through
     * the static accessors.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks(this));
    }

    public static boolean setPending(AccountManager accountManager, boolean pending) {
        accountManager.pending = pending;
        return pending;
    }

    public PluginParams getLoginInfo() {
        return this.loginInfo;
    }

    /**
     * True when any value in loginStates equals Boolean true; an empty map gives false.
     */
    public boolean isLoggedIn() {
        return this.loginStates.containsValue(true);
    }

    /**
     * Code 0 with non-null params counts as a login, code 2 as a logout, and anything else,
     * including 0 with null params, as a cancel.
     */
    public void notifyLoginResult(int resultCode, PluginParams params, int logoutReason) {
        if (this.context != null) {
            // Skipped before init; commit writes the flag synchronously on the calling thread, so
            // the next read sees it.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean loggedIn = false;
            if (resultCode == 0 && params != null) {
                loggedIn = true;
            }

            String loggedInKey = UsageTracker.decodeBytes(new byte[]{}, 186);
            preferences.edit().putBoolean(loggedInKey, loggedIn).commit();
        }

        // With no callbacks registered, nothing is notified or reported.
        if (this.callbacks != null) {
            Iterator iterator = this.callbacks.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                VivoAccountCallback callback = (VivoAccountCallback)entry.getValue();
                if (callback != null) {
                    if (entry.getKey() != null && entry.getKey() instanceof String) {
                        String key = (String)entry.getKey();
                        String keyMessage = StringDecoder.decodeBytes(new byte[]{}, 141) + key;
                        String keyTag = UsageTracker.decodeBytes(new byte[]{}, 79);
                        Logger.debug(keyTag, keyMessage);
                    }

                    String callbackMessage = UsageTracker.decodeBytes(new byte[]{}, 136) + callback.toString();
                    String callbackTag = UsageTracker.decodeBytes(new byte[]{}, 45);
                    Logger.debug(callbackTag, callbackMessage);
                    // Reports run once per callback, so with two registered activity classes one
                    // login produces two login reports.
                    if (resultCode == 0 && params != null) {
                        callback.onVivoAccountLogin(params.getUserName(), params.getOpenId(), params.getAuthToken());
                        String accountId = params.getAccountId();
                        String openId = params.getOpenId();
                        this.reportLoginEvent(resultCode, accountId, openId);
                    } else if (resultCode == 2) {
                        callback.onVivoAccountLogout(logoutReason);
                        // The plugin removal also repeats for each callback that receives the
                        // logout.
                        PluginRegistry.getInstance().removePlugin(this.packageName, 0);
                    } else {
                        callback.onVivoAccountLoginCancel();
                        this.reportLoginEvent(resultCode, null, null);
                    }
                }
            }
        }

    }

    /**
     * A null activity is ignored. Anonymous or local activity classes have a null canonical name,
     * which HashMap accepts as a key, and notifyLoginResult then skips only the key log line.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }

            this.callbacks.put(activity.getClass().getCanonicalName(), callback);
        }
    }

    /**
     * Only http or https URLs pass URLUtil.isNetworkUrl; any other URL is dropped without notice.
     * The parameters carry the fixed code 1001, the URL and the type as text.
     */
    public void openUrl(Activity activity, String url, int type) {
        if (URLUtil.isNetworkUrl(url)) {
            HashMap params = new HashMap();
            String codeKey = StringDecoder.decodeBytes(new byte[]{}, 190);
            String codeValue = String.valueOf(1001);
            params.put(codeKey, codeValue);
            String urlKey = StringDecoder.decodeBytes(new byte[]{}, 166);
            params.put(urlKey, url);
            String typeKey = StringDecoder.decodeBytes(new byte[]{}, 106);
            String typeValue = String.valueOf(type);
            params.put(typeKey, typeValue);
            Activity target = this.activity;
            // The jump goes through the tracked activity when one is set, but callerPackage always
            // comes from the argument, so activity must be non-null.
            if (target == null) {
                target = activity;
            }

            String callerPackage = activity.getPackageName();
            String targetActivity = StringDecoder.decodeBytes(new byte[]{}, 20);
            JumpUtils.jumpToClientActivity(target, targetActivity, callerPackage, params);
        }

    }

    /**
     * Only the first call takes effect and configInfo must be non-null then; the application
     * context is cast to Application for the lifecycle registration. Later calls only log a
     * warning and leave appType unchanged.
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            String message = StringDecoder.decodeBytes(new byte[]{}, 114) + this.packageName + UsageTracker.decodeBytes(new byte[]{}, 2) + this.appType;
            String tag = StringDecoder.decodeBytes(new byte[]{}, 122);
            Logger.info(tag, message);
            this.registerLifecycle((Application)this.context);
        } else {
            String tag = UsageTracker.decodeBytes(new byte[]{}, 38);
            String message = StringDecoder.decodeBytes(new byte[]{}, 225);
            Logger.warn(tag, message);
        }

    }

    /**
     * The info is always stored, but it is registered with PluginRegistry only after init and only
     * when non-null; the registry is initialised again on each such call.
     */
    public void setLoginInfo(PluginParams loginInfo) {
        this.loginInfo = loginInfo;
        if (this.context != null && loginInfo != null) {
            PluginRegistry.getInstance().init(this.context);
            PluginRegistry.getInstance().register(this.packageName, loginInfo, null);
        }
    }

    /**
     * Sends one of two decoded values, depending on whether uid is null or empty; the uid itself
     * is not included in the event.
     */
    public void reportUid(String uid) {
        Context reportContext = this.context;
        String eventName = UsageTracker.decodeBytes(new byte[]{}, 207);
        String[] values = new String[]{TextUtils.isEmpty(uid) ? UsageTracker.decodeBytes(new byte[]{}, 17) : StringDecoder.decodeBytes(new byte[]{}, 200)};
        ReportHelper.reportEvent(reportContext, eventName, values);
    }


}
