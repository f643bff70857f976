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
    private static void sendStatus(Context context, boolean z, String str) {
        String str2 = StringDecoder.decode(new byte[]{}, 234);
        String appVersion;
        try {
            appVersion = DeviceUtils.getAppVersion(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        String str3 = z ? StringDecoder.decode(new byte[]{}, 226) : UsageTracker.decode(new byte[]{}, 71);
        try {
            String romVersion = SystemUtils.getRomVersion(context);
            String osName = SystemUtils.getOsName();
            reportEvent(context, str2, appVersion, str3, str, romVersion, osName);
        } catch (Exception e2) {
        }
    }

    public static void init(Context context) {
        ReportParams.getInstance(context);
    }

    public static void reportPay(Context context, VivoPayInfo vivoPayInfo) {
        HashMap map = new HashMap();
        ReportParams.putDeviceInfo(map, context);
        String brand = ChannelUtils.getBrand();
        map.put(StringDecoder.decode(new byte[]{}, 147), brand);
        map.put(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 125));
        String serial = ChannelUtils.getSerial();
        map.put(StringDecoder.decode(new byte[]{}, 49), serial);
        String appId = vivoPayInfo.getAppId();
        map.put(UsageTracker.decode(new byte[]{}, 141), appId);
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            map.put(UsageTracker.decode(new byte[]{}, 25), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            map.put(UsageTracker.decode(new byte[]{}, 14), vivoPayInfo.getCpOrderNo());
        }
        String channel = ChannelInfoManager.getInstance().getChannel();
        map.put(UsageTracker.decode(new byte[]{}, 62), channel);
        map.put(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 28));
        HttpRequest.request(Constants.PAY_URL, map, new ReportCallback(context), new ResultParser());
    }

    public static void recordEvent(Context context, String str) {
    }

    public static void reportEvent(Context context, String str, String... strArr) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (context != null) {
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(new byte[]{}, 87), str);
            for (int i = 1; i <= strArr.length; i++) {
                map.put(StringDecoder.decode(new byte[]{}, 29) + i, strArr[i - 1]);
            }
            putPackageInfo(map, context);
        }
    }

    public static void reportStatus(Context context, boolean z, String str) {
        sendStatus(context, z, str);
    }

    public static void putPackageInfo(HashMap hashMap, Context context) {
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
        report(hashMap, context, SdkController.getAppTypeOf(context, packageName), packageName, displayName, versionName, true);
    }

    public static void report(HashMap hashMap, Context context, int i, String str, String str2) {
        report(hashMap, context, i, str, str2, true);
    }

    public static void report(HashMap hashMap, Context context, int i, String str, String str2, String str3) {
        report(hashMap, context, i, str, str2, str3, true);
    }

    public static void report(HashMap hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        ReportParams.report(hashMap, context, i, str, str2, str3, z);
    }

    public static void reportLogin(HashMap hashMap, Context context, int i, String str, String str2, String str3) {
        report(hashMap, context, i, str, str2, str3);
    }

    public static void reportWithPackage(Map hashMap, Context context, int i, String str, String str2) {
        report(new HashMap(hashMap), context, i, str, str2);
    }

    public static void report(HashMap hashMap, Context context, int i, String str, String str2, boolean z) {
        ReportParams.report(hashMap, context, i, str, str2, null, z);
    }
}
