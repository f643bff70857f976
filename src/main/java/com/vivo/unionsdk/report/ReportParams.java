package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import stringguard.core.decode.table.impl.StringDecoder;
import stringguard.core.decode.table.impl.UsageTracker;

public class ReportParams {
    private static ReportParams instance;
    private Context context;
    private Handler handler;
    private String uuid;

    private ReportParams(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 28));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    private String getUniqueId() {
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = ChannelPreferences.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                ChannelPreferences.getInstance(this.context).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    // Fills the common report parameters; plugin data is looked up when no app name is given.
    private static void fillParams(HashMap hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        if (TextUtils.isEmpty(str2)) {
            PluginParams pluginParamsA = PluginRegistry.getInstance().findByPackage(str);
            if (pluginParamsA != null) {
                str2 = pluginParamsA.getDisplayName2();
                str3 = pluginParamsA.getVersionName();
            } else {
                str2 = PluginRegistry.getInstance().getHostPackage();
            }
        }
        putDeviceInfo(hashMap, context);
        String brand = ChannelUtils.getBrand();
        hashMap.put(StringDecoder.decode(new byte[]{}, 129), brand);
        String serial = ChannelUtils.getSerial();
        hashMap.put(UsageTracker.decode(new byte[]{}, 179), serial);
        String uniqueId = getInstance(context).getUniqueId();
        hashMap.put(StringDecoder.decode(new byte[]{}, 70), uniqueId);
        String string = String.valueOf(System.currentTimeMillis());
        hashMap.put(StringDecoder.decode(new byte[]{}, 91), string);
        String timeKey = StringDecoder.decode(new byte[]{}, 17);
        try {
            hashMap.put(timeKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            String message = th.toString();
            Logger.log(StringDecoder.decode(new byte[]{}, 108), message);
        }
        String deviceId = DeviceUtils.getDeviceId(context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 85), deviceId);
        String string2 = String.valueOf(i);
        hashMap.put(UsageTracker.decode(new byte[]{}, 128), string2);
        hashMap.put(UsageTracker.decode(new byte[]{}, 107), str);
        hashMap.put(UsageTracker.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 249));
        hashMap.put(StringDecoder.decode(new byte[]{}, 204), str2);
        hashMap.put(StringDecoder.decode(new byte[]{}, 100), str3);
        String str4 = "" + DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 144));
        hashMap.put(StringDecoder.decode(new byte[]{}, 83), str4);
        String string3 = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(StringDecoder.decode(new byte[]{}, 24), string3);
        if (z) {
            String channel = ChannelInfoManager.getInstance().getChannel();
            hashMap.put(UsageTracker.decode(new byte[]{}, 33), channel);
        }
    }

    public static synchronized ReportParams getInstance(Context context) {
        if (instance == null) {
            instance = new ReportParams(context.getApplicationContext());
        }
        return instance;
    }

    public static void putDeviceInfo(HashMap hashMap, Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.DeviceIds deviceIds = ChannelUtils.getDeviceIds(context);
            if (deviceIds != null) {
                hashMap.put(UsageTracker.decode(new byte[]{}, 147), deviceIds.getOaid());
                hashMap.put(StringDecoder.decode(new byte[]{}, 251), deviceIds.getVaid());
                hashMap.put(StringDecoder.decode(new byte[]{}, 207), deviceIds.getAaid());
            } else {
                hashMap.put(StringDecoder.decode(new byte[]{}, 40), "");
                hashMap.put(StringDecoder.decode(new byte[]{}, 228), "");
                hashMap.put(StringDecoder.decode(new byte[]{}, 182), "");
            }
        }
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(UsageTracker.decode(new byte[]{}, 211), false)) {
            String oaid = ChannelUtils.getOaid(context);
            hashMap.put(UsageTracker.decode(new byte[]{}, 210), oaid);
        }
    }

    public static void report(HashMap hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        fillParams(hashMap, context, i, str, str2, str3, z);
        HttpRequest.request(i == 0 ? UsageTracker.decode(new byte[]{}, 54) : UsageTracker.decode(new byte[]{}, 78), hashMap, null, null);
    }

    public Handler getHandler() {
        return this.handler;
    }
}
