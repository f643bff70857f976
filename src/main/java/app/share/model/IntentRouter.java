/*
 * Forwards application and activity lifecycle events to a fixed set of optional SDK modules held
 * in SdkRegistry fields, calling each non-null module in a fixed order after notifying AppBridge.
 * onAttachBaseContext and initApplication each run once under their own flags. initApplication
 * also loads a keyword list from an asset and registers activity lifecycle callbacks that feed
 * notifyActivityCreated, dispatchResume, dispatchPause and dispatchDestroy. Activity events are
 * dropped until setup has run, except that the latest resumed activity is kept in pendingActivity
 * and replayed at the end of setup. shouldHandle compares each activity's local class name with
 * the keywords, and a matching activity gets no dispatch at all.
 */
package app.share.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.cyvelin.EventTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.util.internal.AssetReader;
import app.log.Logger;
import app.cache.asset.util.common.ProcessUtils;
import app.core.util.internal.logging.LogManager;
import app.core.util.internal.plugin.PluginBootstrap;
import app.core.util.internal.plugin.SdkRegistry;
import app.core.util.internal.plugin.callback.LoadCallback;
import app.core.util.internal.plugin.module.LifecycleCallbacks;
import app.core.util.internal.plugin.module.ModuleInitializer;
import app.core.util.internal.plugin.module.ActivityResultModule;
import app.core.util.internal.plugin.module.SdkModule;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.StringDecoder2;

// ==================================================
//
//  处理 Activity 生命周期事件，并分发给各 SDK 模块。
//
//==================================================

public final class IntentRouter {

    /**
     * Most recent activity resumed before setup ran. setup hands it to AppBridge, replays create
     * then resume for it, and clears it. dispatchDestroy also clears it if that same instance is
     * destroyed first.
     */
    public static Activity pendingActivity;

    /**
     * Session passed to setup; initAll initializes the analytics module only when this is non-null
     * and valid.
     */
    public static Session session;

    /**
     * Set once by setup; it makes setup run only once and gates every activity dispatch method.
     */
    public static boolean initialized;

    /**
     * One-shot guard for initApplication, set before any module is called, so a module that
     * re-enters initApplication returns at once.
     */
    public static boolean appCreated;
    /**
     * One-shot guard for onAttachBaseContext.
     */
    public static boolean attached;

    /**
     * Keywords read by loadKeywords. It stays null if the asset has no such key or fails to parse,
     * and while it is null shouldHandle accepts every activity.
     */
    public static JSONArray keywords;

    //====================================////====================================
    // Application 生命周期
    //====================================////====================================

    public static void initApplication(Application application) {
        if (appCreated) {
            return;
        }
        appCreated = true;

        String msg = StringDecoder2.decodeBytes(new byte[]{}, 140) + application;
        Logger.debug(StringDecoder.decode(new byte[]{}, 12), msg);

        // AppBridge gets onCreate before any module does.
        AppBridge.getInstance2().applicationOnCreate(application);

        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.onApplicationCreate(application);
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.onApplicationCreate(application);
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.onApplicationCreate(application);
        }

        // In the main process this sets process type 1, overwriting the 0 that onAttachBaseContext
        // sets if it ran earlier. Unlike in onAttachBaseContext, the push module below gets its
        // callback in every process.
        if (ProcessUtils.isMainProcess(application)) {
            ConfigFetcher.setProcessType(1);
        }

        SdkModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.onApplicationCreate(application);
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onApplicationCreate(application);
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.onApplicationCreate(application);
        }

        // moduleInitializer receives onApplicationCreate here but is left out of startAll and of
        // all activity dispatch.
        SdkModule moduleInitializer = SdkRegistry.moduleInitializer;
        if (moduleInitializer != null) {
            moduleInitializer.onApplicationCreate(application);
        }

        // Keywords are loaded before the callbacks are registered, so the first activity that is
        // filtered already sees them.
        loadKeywords(application);
        // Only created, resumed, paused and destroyed are forwarded; started, stopped and
        // save-instance-state do nothing.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                notifyActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                dispatchResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                dispatchPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                dispatchDestroy(activity);
            }

        });
        // 注册生命周期事件
    }

    public static void onAttachBaseContext(Application application, Context context) {
        if (attached) {
            return;
        }
        attached = true;

        // MultiDex is installed before anything else, so classes from secondary dex files are
        // available to the steps below.
        MultiDex.install(context);

        AppBridge.getInstance2().applicationAttachBaseContext(application, context);

        PluginBootstrap.handler.attach(application);

        // Every module's start() runs before its onAttachBaseContext callback.
        startAll();

        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.onAttachBaseContext(application, context);
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.onAttachBaseContext(application, context);
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.onAttachBaseContext(application, context);
        }

        // The push module's attach callback and process type 0 apply only to the main process.
        if (ProcessUtils.isMainProcess(application)) {
            // main process
            SdkModule pushSdk = SdkRegistry.pushSdk;
            if (pushSdk != null) {
                pushSdk.onAttachBaseContext(application, context);
            }

            ConfigFetcher.setProcessType(0);
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onAttachBaseContext(application, context);
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.onAttachBaseContext(application, context);
        }
    }

    //====================================////====================================
    // Activity 生命周期
    //====================================////====================================

    public static void setup(Context context, @NonNull Session session) {
        // A second call is ignored even if it brings a different session. If session is null, no
        // session ID reaches LogManager or AppBridge.
        if (initialized) {
            return;
        }
        IntentRouter.session = session;
        initialized = true;

        if (session != null) {
            LogManager.getInstance().setSessionId(session.getSessionId());
            AppBridge.getInstance2().setSessionId(session.getSessionId());
        }

        // The activity resumed before setup is given to AppBridge before AppBridge.init runs.
        if (pendingActivity != null) {
            AppBridge.getInstance2().setActivity(pendingActivity);
        }

        AppBridge.getInstance2().init();

        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.init(context);
        }

        ModuleInitializer moduleInitializer = SdkRegistry.moduleInitializer;
        if (moduleInitializer != null) {
            // When moduleInitializer exists, initAll is deferred to its load callback through
            // init(context). The callback is registered before moduleInitializer.init is called,
            // so it is in place even if loading finishes synchronously. The push, share, login and
            // stats init calls below run right after, which may be before initAll if loading
            // finishes later.
            moduleInitializer.load(new LoadCallback() {
                @Override
                public void onFinish() {
                    IntentRouter.init(context);
                }
            });

            SdkRegistry.moduleInitializer.init(context);
        } else {
            // With no moduleInitializer, initAll runs inline before the remaining modules are
            // initialized.
            initAll(context);
        }

        SdkModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.init(context);
        }

        SdkModule shareSdk = SdkRegistry.shareSdk;
        if (shareSdk != null) {
            shareSdk.init(context);
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.init(context);
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.init(context);
        }

        // Replays the create event this activity missed, then its resume. Both now pass because
        // initialized is already true. Clearing the field afterwards keeps the replay from
        // happening twice.
        if (pendingActivity != null) {
            notifyActivityCreated(pendingActivity);
            dispatchResume(pendingActivity);

            pendingActivity = null;
        }
    }

    /**
     * Target of the module loader's finish callback; it simply runs initAll.
     */
    public static void init(Context context) {
        initAll(context);
    }
    // Loader 回调

    public static void logInit(Context context) {
        // Logs a fixed message, then has EventTracker read its enabled flag.
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 193), StringDecoder2.decodeBytes(new byte[]{}, 224));

        EventTracker.readEnabledFlag();
    }
    // 打印

    public static void initAll(Context context) {
        // AppBridge is switched to SDK-enabled before any module is initialized here. Analytics is
        // initialized only with a valid session, while crash is always initialized.
        AppBridge.getInstance2().setSdkEnabled(true);
        logInit(context);

        if (session != null && session.isValid()) {
            SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
            if (analyticsSdk != null) {
                analyticsSdk.init(context);
            }
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.init(context);
        }
    }
    // 全部初始化

    public static void startAll() {
        // Calls start() on the seven modules in a fixed order; moduleInitializer is not included.
        // It is called only from onAttachBaseContext.
        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.start();
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.start();
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.start();
        }

        SdkModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.start();
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.start();
        }

        SdkModule shareSdk = SdkRegistry.shareSdk;
        if (shareSdk != null) {
            shareSdk.start();
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.start();
        }
    }
    // 全部启动

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go only to the stats and push modules. They bypass the initialized flag
        // and the keyword filter.
        LifecycleCallbacks statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onActivityResult(activity, requestCode, resultCode, data);
        }

        ActivityResultModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        // New intents go only to the stats module, and the activity itself is not passed on.
        LifecycleCallbacks statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onNewIntent(intent);
        }
    }

    public static void notifyActivityCreated(Activity activity) {
        // Before setup, a create event is dropped rather than recorded. It is replayed only if the
        // same activity later resumes and becomes pendingActivity.
        if (!initialized && activity != null) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (!shouldHandle(activity.getLocalClassName())) {
            return;
        }

        // AppBridge is notified first, then all seven modules in the same order as startAll.
        AppBridge.getInstance2().activityOnCreate(activity);

        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.onActivityCreated(activity);
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.onActivityCreated(activity);
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.onActivityCreated(activity);
        }

        SdkModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.onActivityCreated(activity);
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onActivityCreated(activity);
        }

        SdkModule shareSdk = SdkRegistry.shareSdk;
        if (shareSdk != null) {
            shareSdk.onActivityCreated(activity);
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.onActivityCreated(activity);
        }
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void dispatchResume(Activity activity) {
        // 未初始化时先记录，初始化完成后补发
        if (!initialized) {
            // Only the latest activity is kept; an earlier pending activity is overwritten and
            // never replayed.
            pendingActivity = activity;
            return;
        }

        if (!initialized || activity == null) {
            return;
        }

        if (!shouldHandle(activity.getLocalClassName())) {
            return;
        }

        AppBridge.getInstance2().activityOnResume(activity);

        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.onActivityResumed(activity);
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.onActivityResumed(activity);
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.onActivityResumed(activity);
        }

        SdkModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.onActivityResumed(activity);
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onActivityResumed(activity);
        }

        SdkModule shareSdk = SdkRegistry.shareSdk;
        if (shareSdk != null) {
            shareSdk.onActivityResumed(activity);
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.onActivityResumed(activity);
        }
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void onAppStateChanged(Activity activity) {
    }

    public static void dispatchPause(Activity activity) {
        // Unlike resume, a pause before setup is dropped, not recorded.
        if (!initialized || activity == null) {
            return;
        }

        if (!shouldHandle(activity.getLocalClassName())) {
            return;
        }

        // AppBridge pause first, then the seven modules in the usual order.
        AppBridge.getInstance2().activityOnPause(activity);

        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.onActivityPaused(activity);
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.onActivityPaused(activity);
        }

        SdkModule crashSdk = SdkRegistry.crashSdk;
        if (crashSdk != null) {
            crashSdk.onActivityPaused(activity);
        }

        SdkModule pushSdk = SdkRegistry.pushSdk;
        if (pushSdk != null) {
            pushSdk.onActivityPaused(activity);
        }

        SdkModule statsSdk = SdkRegistry.statsSdk;
        if (statsSdk != null) {
            statsSdk.onActivityPaused(activity);
        }

        SdkModule shareSdk = SdkRegistry.shareSdk;
        if (shareSdk != null) {
            shareSdk.onActivityPaused(activity);
        }

        SdkModule loginSdk = SdkRegistry.loginSdk;
        if (loginSdk != null) {
            loginSdk.onActivityPaused(activity);
        }
    }

    public static void dispatchDestroy(Activity activity) {
        // Cleared before the initialization check, so an activity destroyed before setup is not
        // replayed by setup. The match is by reference.
        if (pendingActivity == activity) {
            pendingActivity = null;
        }

        if (!initialized || activity == null) {
            return;
        }

        if (!shouldHandle(activity.getLocalClassName())) {
            return;
        }

        // AppBridge gets no destroy call; only the ad and analytics modules are told.
        SdkModule adSdk = SdkRegistry.adSdk;
        if (adSdk != null) {
            adSdk.onActivityDestroyed(activity);
        }

        SdkModule analyticsSdk = SdkRegistry.analyticsSdk;
        if (analyticsSdk != null) {
            analyticsSdk.onActivityDestroyed(activity);
        }

        // no destroy dispatch for other sdks
    }
    // 关闭的时候

    //====================================////====================================
    // Keyword 数据拦截
    //====================================////====================================

    public static boolean shouldHandle(String activityName) {
        String className = StringDecoder2.decodeBytes(new byte[]{}, 199) + activityName;
        // Logs the name on every call, because each dispatch method calls this before doing any
        // work.
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 173), className);

        // An empty name or a null keyword list falls through to true. For example, name
        // "ui.MainActivity" with keyword "Main" is lowercased to "ui.mainactivity" and "main", the
        // name contains the keyword, and false is returned.
        if (!TextUtils.isEmpty(activityName) && keywords != null) {
            for (int i = 0; i < keywords.length(); i++) {
                try {
                    // Lowercased on every pass, and the lowercased form is also what the final log
                    // line shows once the loop has run.
                    activityName = activityName.toLowerCase();

                    String keyword = keywords.getString(i).toLowerCase();
                    // Empty keywords are skipped, because contains("") is true and would otherwise
                    // block every activity.
                    if (TextUtils.isEmpty(keyword)) {
                        continue;
                    }

                    // The match runs both ways, so a keyword such as "ui.mainactivity.extra" that
                    // contains the whole name also blocks it.
                    if (activityName.contains(keyword) || keyword.contains(activityName)) {
                        String tag = StringDecoder2.decodeBytes(new byte[]{}, 35);
                        String msg = StringDecoder2.decodeBytes(new byte[]{}, 74) + activityName;
                        Logger.info(tag, msg);

                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String message = StringDecoder2.decodeBytes(new byte[]{}, 48) + activityName;
        Logger.info(StringDecoder.decode(new byte[]{}, 25), message);

        return true;
    }
    // 是否需要拦截

    public static void loadKeywords(Context context) {
        // Reads an asset named by a decoded string and parses it as a JSON object.
        String json = AssetReader.readAsset(StringDecoder2.decodeBytes(new byte[]{}, 96), context);

        try {
            JSONObject root = new JSONObject(json);

            // The key test and the array read use separately decoded strings. If the value is not
            // an array, the JSONException is caught and keywords keeps its previous value.
            if (root.has(StringDecoder.decode(new byte[]{}, 89))) {
                keywords = root.getJSONArray(StringDecoder2.decodeBytes(new byte[]{}, 50));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 加载 Keyword
}
