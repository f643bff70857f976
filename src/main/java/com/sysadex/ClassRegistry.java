/*
 * Lists the Class objects for plugins, payment channels, widgets, activities, a file provider, a
 * receiver, bridges, registries and utilities in one array. Because the entries are class
 * literals, every listed type is a compile-time dependency of this class, and creating a
 * ClassRegistry hands the caller all of them as Class objects. Several types share a simple name,
 * such as ServiceRegistry and NativeBridge. Only one of each can be imported, so the others are
 * written with their fully qualified package names.
 */
package com.sysadex;

import com.pay.fee.FeePayChannel;
import com.response.ResponseBridge;
import com.adactivity.AdActivity;
import com.deviceinfo.DeviceInfo;
import com.czbelf.DeeplinkActivity;
import com.serviceloader.ServiceBootstrap;
import com.garvorio.CloseDialogActivity;
import com.seltarex.NativeKeys;
import com.webshell.WebShellActivity;
import com.welvatia.LoadingView;
import com.gg.social.SocialManager;
import com.obmeto.bootstrap.AppBootstrap;
import com.welnofen.ServiceRegistry;
import com.norrero.AppFileProvider;
import com.hqv.analytics.UmengAnalytics;
import com.eventqueue.EventQueue;
import com.milevio.plugin.StatsPlugin;
import com.adutils.AdUtils;
import com.webpage.WebPageActivity;
import com.socialsdk.SocialSdk;
import com.dorronex.NativeLogBridge;
import com.garlarel.NativeEventBridge;
import com.cyvelin.EventTracker;
import com.jalvotix.AnalyticsEventBridge;
import com.callback.CallbackHub;
import com.scheduler.TaskScheduler;
import com.fennovan.analytics.AnalyticsHub;
import com.shell.ShellActivity;
import com.billing.plugin.BillingPlugin;
import com.textwidget.TextWidget;
import com.startup.StartupHook;
import com.selnedor.NoticeActivity;
import com.unity.bridge.UnityBridgeActivity;
import com.gamesdk.bridge.SdkBridge;
import com.layoutwidget.LayoutWidget;
import com.imagewidget.ImageWidget;
import com.textcodec.TextCodec;
import com.pay.PayChannel;
import com.syretec.AgeTipsActivity;
import com.ads.AdFacade;
import com.aspectratio.AspectRatioLayout;
import com.garralia.BrowserActivity;
import com.transition.TransitionActivity;
import com.launch.plugin.LaunchPlugin;
import com.weimey.RoundedImageView;
import com.dialog.DialogActivity;
import com.bridge.NativeBridge;
import com.xspjpw.AnalyticsBridge;
import com.evtelin.adapter.TrackingAdapter;
import com.eventstore.EventStore;
import com.scriptbridge.ScriptBridge;
import com.sdk.plugin.SdkPlugin;
import com.ymxzbr.ActionReceiver;
import com.adsdk.plugin.AdSdkPlugin;
import com.config.ConfigProvider;

/**
 * This class has no methods or state besides the array. A new instance builds a new array each
 * time, so changes made through one instance do not show up in another.
 */
public class ClassRegistry {

    /**
     * This is a public, non-final instance field of the raw Class type, so callers can replace the
     * array or overwrite single entries. It holds 63 entries in source order, and the trailing
     * comma after the last one is valid Java. To add a type whose simple name is already imported,
     * list it with its full package name, as done for com.services.ServiceRegistry and
     * com.jni.NativeBridge.
     */
    public Class[] clzz = {
            LaunchPlugin.class,
            SdkPlugin.class,
            AppBootstrap.class,
            AdSdkPlugin.class,
            TrackingAdapter.class,
            AnalyticsHub.class,
            UmengAnalytics.class,
            StatsPlugin.class,
            SocialManager.class,
            FeePayChannel.class,
            PayChannel.class,
            BillingPlugin.class,
            LayoutWidget.class,
            AspectRatioLayout.class,
            LoadingView.class,
            ImageWidget.class,
            TextWidget.class,
            RoundedImageView.class,
            DeeplinkActivity.class,
            TransitionActivity.class,
            BrowserActivity.class,
            WebShellActivity.class,
            NoticeActivity.class,
            WebPageActivity.class,
            AdActivity.class,
            UnityBridgeActivity.class,
            CloseDialogActivity.class,
            DialogActivity.class,
            ShellActivity.class,
            AgeTipsActivity.class,
            AppFileProvider.class,
            ActionReceiver.class,
            StartupHook.class,
            SdkBridge.class,
            ScriptBridge.class,
            AnalyticsEventBridge.class,
            ServiceBootstrap.class,
            ServiceRegistry.class,
            com.services.ServiceRegistry.class,
            com.locator.ServiceRegistry.class,
            com.modules.ServiceRegistry.class,
            com.components.ServiceRegistry.class,
            com.providers.ServiceRegistry.class,
            ConfigProvider.class,
            TaskScheduler.class,
            CallbackHub.class,
            AnalyticsBridge.class,
            SocialSdk.class,
            com.belviren.NativeBridge.class,
            com.jni.NativeBridge.class,
            com.natives.NativeBridge.class,
            NativeEventBridge.class,
            ResponseBridge.class,
            EventTracker.class,
            EventQueue.class,
            EventStore.class,
            NativeKeys.class,
            NativeLogBridge.class,
            NativeBridge.class,
            TextCodec.class,
            DeviceInfo.class,
            AdFacade.class,
            AdUtils.class,
    };
}
