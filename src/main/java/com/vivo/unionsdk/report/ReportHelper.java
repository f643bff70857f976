/*
 * Builds analytics and payment report parameter maps and hands them to the network layer. Status
 * and event reports flow from sendStatus to reportEvent to putPackageInfo and then
 * ReportParams.report, which adds the shared device fields and sends the map. The report overloads
 * are thin entry points into that same call, filling defaults for the version name and the channel
 * flag. reportPay is separate: it assembles its own map and posts it to the payment URL with a
 * callback and ResultParser to read the reply.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.core.decode.table.impl.StringDecoder;
import stringguard.core.decode.table.impl.UsageTracker;

public class ReportHelper {
    /**
     * Gathers five values in a fixed order (app version, a status marker, the caller's text, ROM
     * version, OS name), so reportEvent stores them under numbered keys 1 to 5.
     */
    private static void sendStatus(Context context, boolean z, String str) {
        String event = StringDecoder.decode(new byte[]{}, 234);
        String appVersion;
        try {
            appVersion = DeviceUtils.getAppVersion(context, context.getPackageName());
        } catch (Exception e) {
            // Without an app version no status is sent at all, and the failure is dropped
            // silently.
            return;
        }
        // z only selects which of two marker strings fills the second slot.
        String str3 = z ? StringDecoder.decode(new byte[]{}, 226) : UsageTracker.decode(new byte[]{}, 71);
        try {
            String romVersion = SystemUtils.getRomVersion(context);
            String osName = SystemUtils.getOsName();
            reportEvent(context, event, appVersion, str3, str, romVersion, osName);
        } catch (Exception e2) {
        }
    }

    /**
     * Creating the singleton early starts its background handler thread before any report needs
     * it.
     */
    public static void init(Context context) {
        ReportParams.getInstance(context);
    }

    /**
     * Unlike the general report path, this map gets no installation id, timestamps or package
     * fields; it is built here and posted once to the payment endpoint.
     */
    public static void reportPay(Context context, VivoPayInfo vivoPayInfo) {
        HashMap params = new HashMap();
        ReportParams.putDeviceInfo(params, context);
        String brand = ChannelUtils.getBrand();
        params.put(StringDecoder.decode(new byte[]{}, 147), brand);
        params.put(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 125));
        String serial = ChannelUtils.getSerial();
        params.put(StringDecoder.decode(new byte[]{}, 49), serial);
        String appId = vivoPayInfo.getAppId();
        params.put(UsageTracker.decode(new byte[]{}, 141), appId);
        // Order numbers are added only when non-empty, so the keys are absent rather than blank.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            params.put(UsageTracker.decode(new byte[]{}, 25), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            params.put(UsageTracker.decode(new byte[]{}, 14), vivoPayInfo.getCpOrderNo());
        }
        String channel = ChannelInfoManager.getInstance().getChannel();
        params.put(UsageTracker.decode(new byte[]{}, 62), channel);
        params.put(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 28));
        // ReportCallback receives the outcome, and ResultParser turns the JSON reply into a
        // LoadResult.
        HttpRequest.request(Constants.PAY_URL, params, new ReportCallback(context), new ResultParser());
    }

    public static void recordEvent(Context context, String event) {
    }

    /**
     * Values are keyed by a shared prefix plus a 1-based position: values {"a","b"} give
     * prefix+"1"="a" and prefix+"2"="b". An empty event or a null context sends nothing.
     */
    public static void reportEvent(Context context, String event, String... values) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (context != null) {
            HashMap params = new HashMap();
            params.put(StringDecoder.decode(new byte[]{}, 87), event);
            for (int i = 1; i <= values.length; i++) {
                params.put(StringDecoder.decode(new byte[]{}, 29) + i, values[i - 1]);
            }
            // This is the step that actually sends the event, through report and then
            // ReportParams.report.
            putPackageInfo(params, context);
        }
    }

    public static void reportStatus(Context context, boolean z, String str) {
        sendStatus(context, z, str);
    }

    /**
     * When no plugin is registered for the package, both names stay null, and fillParams then
     * falls back to the host package as the app name.
     */
    public static void putPackageInfo(HashMap params, Context context) {
        String packageName = context.getPackageName();
        PluginParams pluginParams = PluginRegistry.getInstance().findByPackage(packageName);
        String displayName;
        String versionName;
        if (pluginParams != null) {
            displayName = pluginParams.getDisplayName2();
            versionName = pluginParams.getVersionName();
        } else {
            displayName = null;
            versionName = null;
        }
        report(params, context, SdkController.getAppTypeOf(context, packageName), packageName, displayName, versionName, true);
    }

    /**
     * The literal true resolves to the overload that takes a String name and a boolean, so
     * versionName ends up null.
     */
    public static void report(HashMap params, Context context, int appType, String packageName, String appName) {
        report(params, context, appType, packageName, appName, true);
    }

    public static void report(HashMap params, Context context, int appType, String packageName, String appName, String versionName) {
        report(params, context, appType, packageName, appName, versionName, true);
    }

    public static void report(HashMap params, Context context, int appType, String packageName, String appName, String versionName, boolean withChannel) {
        ReportParams.report(params, context, appType, packageName, appName, versionName, withChannel);
    }

    public static void reportLogin(HashMap params, Context context, int appType, String packageName, String str2, String str3) {
        report(params, context, appType, packageName, str2, str3);
    }

    /**
     * Copies the map first, so the fields added during filling go into the copy and not into the
     * caller's map.
     */
    public static void reportWithPackage(Map params, Context context, int appType, String packageName, String appName) {
        report(new HashMap(params), context, appType, packageName, appName);
    }

    public static void report(HashMap params, Context context, int appType, String packageName, String appName, boolean withChannel) {
        ReportParams.report(params, context, appType, packageName, appName, null, withChannel);
    }
}
