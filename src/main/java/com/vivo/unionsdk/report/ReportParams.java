/*
 * Holds the shared state for reporting and fills the common field set that general reports carry.
 * A lazily created singleton keeps the application context, a persistent installation id and a
 * handler on its own background thread. report fills the caller's map through fillParams, which
 * adds device identifiers, brand, serial, the id, times, package and SDK details and, optionally,
 * the channel. It then sends the map to one of two endpoints chosen by app type, with no callback.
 */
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
    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static ReportParams instance;
    private Context context;
    private Handler handler;
    private String uuid;

    private ReportParams(Context context) {
        this.context = context;
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 28));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Resolves the id in three tiers: the cached field, then the value saved in preferences, then
     * a fresh random UUID that is saved so later launches reuse it.
     */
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
    private static void fillParams(HashMap params, Context context, int appType, String packageName, String appName, String versionName, boolean withChannel) {
        if (params == null) {
            params = new HashMap();
        }
        if (TextUtils.isEmpty(appName)) {
            PluginParams pluginParams = PluginRegistry.getInstance().findByPackage(packageName);
            if (pluginParams != null) {
                appName = pluginParams.getDisplayName2();
                versionName = pluginParams.getVersionName();
            } else {
                appName = PluginRegistry.getInstance().getHostPackage();
            }
        }
        putDeviceInfo(params, context);
        String brand = ChannelUtils.getBrand();
        params.put(StringDecoder.decode(new byte[]{}, 129), brand);
        String serial = ChannelUtils.getSerial();
        params.put(UsageTracker.decode(new byte[]{}, 179), serial);
        // This also creates the singleton if init was never called.
        String uniqueId = getInstance(context).getUniqueId();
        params.put(StringDecoder.decode(new byte[]{}, 70), uniqueId);
        // Two time entries are added: epoch milliseconds and the Date's text form. A failure on
        // the second is only logged, and filling continues.
        params.put(StringDecoder.decode(new byte[]{}, 91), String.valueOf(System.currentTimeMillis()));
        String timeKey = StringDecoder.decode(new byte[]{}, 17);
        try {
            params.put(timeKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            String message = th.toString();
            Logger.log(StringDecoder.decode(new byte[]{}, 108), message);
        }
        String deviceId = DeviceUtils.getDeviceId(context);
        params.put(StringDecoder.decode(new byte[]{}, 85), deviceId);
        params.put(UsageTracker.decode(new byte[]{}, 128), String.valueOf(appType));
        params.put(UsageTracker.decode(new byte[]{}, 107), packageName);
        params.put(UsageTracker.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 249));
        params.put(StringDecoder.decode(new byte[]{}, 204), appName);
        params.put(StringDecoder.decode(new byte[]{}, 100), versionName);
        // If the metadata lookup returns null, string concatenation stores the text "null" rather
        // than a null entry.
        params.put(StringDecoder.decode(new byte[]{}, 83), "" + DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 144)));
        params.put(StringDecoder.decode(new byte[]{}, 24), String.valueOf(Build.VERSION.SDK_INT));
        // Callers that pass false leave out the channel entry entirely.
        if (withChannel) {
            String channel = ChannelInfoManager.getInstance().getChannel();
            params.put(UsageTracker.decode(new byte[]{}, 33), channel);
        }
    }

    public static synchronized ReportParams getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the singleton from holding the caller's
            // activity or service.
            instance = new ReportParams(context.getApplicationContext());
        }
        return instance;
    }

    public static void putDeviceInfo(HashMap params, Context context) {
        // On API 28 and above, three identifiers from ChannelUtils are added, or blank strings
        // when none are available. Below 28 nothing is added in this block.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.DeviceIds deviceIds = ChannelUtils.getDeviceIds(context);
            if (deviceIds != null) {
                params.put(UsageTracker.decode(new byte[]{}, 147), deviceIds.getOaid());
                params.put(StringDecoder.decode(new byte[]{}, 251), deviceIds.getVaid());
                params.put(StringDecoder.decode(new byte[]{}, 207), deviceIds.getAaid());
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 40), "");
                params.put(StringDecoder.decode(new byte[]{}, 228), "");
                params.put(StringDecoder.decode(new byte[]{}, 182), "");
            }
        }
        // An extra OAID entry is added only when the preference flag is true, and a null context
        // skips it.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(UsageTracker.decode(new byte[]{}, 211), false)) {
            String oaid = ChannelUtils.getOaid(context);
            params.put(UsageTracker.decode(new byte[]{}, 210), oaid);
        }
    }

    public static void report(HashMap params, Context context, int appType, String packageName, String appName, String versionName, boolean withChannel) {
        fillParams(params, context, appType, packageName, appName, versionName, withChannel);
        // appType 0 selects one endpoint and any other value selects the other. The null callback
        // and parser mean the reply is not examined.
        HttpRequest.request(appType == 0 ? UsageTracker.decode(new byte[]{}, 54) : UsageTracker.decode(new byte[]{}, 78), params, null, null);
    }

    /**
     * Exposes the background handler created in the constructor; work posted to it runs on that
     * thread.
     */
    public Handler getHandler() {
        return this.handler;
    }
}
