/*
 * Runs the plugin's startup sequence from one static entry point. init takes the app context from
 * GDTADManager and hands it through setup steps in a fixed order: device ids, lifecycle and
 * foreground tracking, tasks, rollout, scheduling, caches, stats and downloads. Several steps are
 * gated by integers from GDTADManager's setting manager, so what runs depends on that
 * configuration at call time. Each private helper wraps one gated step, and collectAllIds also
 * requires the global privacy agreement.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import runtime.util.strings.codec.impl.StringDecoder;
import runtime.util.strings.codec.impl.UsageTracker;

public class SdkInitializer {

    public static void init() {
        System.currentTimeMillis();
        com.qq.e.comm.plugin.warmup.WarmupManager.getInstance().start();
        // The same context goes to every later step, and only registerLifecycleCallbacks checks it
        // for null.
        final Context context = GDTADManager.getInstance().getAppContext();
        com.qq.e.comm.plugin.deviceid.DeviceIdType.AAID.init(context);
        registerLifecycleCallbacks(context);
        ForegroundMonitor.getInstance().init(context);
        TaskRunner.init(context);
        DeviceStateHelper.prepare();
        DeviceStateHelper.update();
        // The IMEI read from the device-id provider is the input that decides the plugin rollout.
        String imei = com.qq.e.comm.plugin.deviceid.DeviceIdType.IMEI.getProvider().getId(context);
        PluginRollout.getInstance().applyRollout(imei);
        ClassLoadChecker.getInstance().reset();
        com.qq.e.comm.plugin.scheduler.TaskScheduler.getInstance().start();
        AdInstallHelper.reportMissingPackageVisibility(context);
        AppInstallReporter.loadInstalledApps(context);
        collectAllIds(context);
        reserved();
        initTraffic(context);
        com.qq.e.comm.plugin.event.EventCenter.getInstance().start();
        com.qq.e.comm.plugin.monitor.MonitorSetup.setup();
        CrashReporter.scheduleCrashUpload();
        com.qq.e.comm.plugin.resource.cache.CacheInitializer.init(context);
        com.qq.e.comm.plugin.stat.StatUploader.upload();
        com.qq.e.comm.plugin.apkmanager.ApkDownloadManager.getInstance().resume();
        // The environment check runs only when the setting is exactly 1. A missing setting
        // defaults to 0, so the check stays off unless configured.
        final boolean enabled = GDTADManager.getInstance().getSM().getInteger(StringDecoder.pageConfig(new byte[]{},240), 0) == 1;
        if (enabled) {
            ThreadUtil.runAsync(new Runnable() {
                @Override
                public void run() {
                    // Any Throwable from the check is swallowed, so a failure on the worker thread
                    // does not propagate.
                    try {
                        new com.qq.e.comm.plugin.check.EnvironmentChecker(context).prepare().run();
                    } catch (Throwable th) {
                    }
                }
            });
        }
    }

    private static void initTraffic(Context context) {
        // Cleaning starts only in the main process, and other processes skip it.
        if (ProcessUtil.isMainProcess(context)) {
            new CacheCleaner().cleanAsync();
        }
    }

    private static void reserved() {
    }

    private static void collectAllIds(final Context context) {
        // Both conditions must hold. Unlike the other gates, this setting defaults to 1, so once
        // privacy is agreed, collection runs unless it is configured off.
        if (GlobalSetting.isAgreePrivacyStrategy() && GDTADManager.getInstance().getSM().getInteger(StringDecoder.pageConfig(new byte[]{},26), 1) == 1) {
            TaskExecutors.background.submit(new Runnable() {
                @Override
                public void run() {
                    ((com.qq.e.comm.plugin.deviceid.provider.AllIdProvider) com.qq.e.comm.plugin.deviceid.DeviceIdType.ALLID.getProvider()).collect(context, false);
                }
            });
        }
    }

    private static void registerLifecycleCallbacks(Context context) {
        // Registration needs a non-null context, a non-zero setting (default 0) and an application
        // context that is an Application. If any of these fails, nothing is registered.
        if (context != null && GDTADManager.getInstance().getSM().getInteger(UsageTracker.timer(new byte[]{},7), 0) != 0) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
            }
        }
    }
}
