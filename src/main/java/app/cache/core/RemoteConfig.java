/*
 * Fetches a remote configuration, stores and reports it, then asks AdShowTrigger to show an ad.
 * fetchConfig checks a stored boolean; if it is false it asks the account manager for a parameter
 * string, saves it, and passes it through requestConfig to fetchWithRetry. fetchWithRetry runs on
 * TaskExecutor, appends the parameters to a base URL looked up from DeviceInfo, and on a 200 reply
 * whose type field is 0 hands the message to storeConfig through parseConfig. storeConfig records
 * channel values, saves the raw config, reports it through reportEvent and then sets a boolean
 * preference.
 */
package app.cache.core;

import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.fennovan.analytics.AnalyticsHub;

import java.util.HashMap;

import org.json.JSONObject;

import app.base.base.common.common.StringDecoder;
import app.base.base.common.common.StringDecoder2;
import app.share.model.AppBridge;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.concurrent.TaskExecutor;
import app.net.ApiResponse;
import app.net.ApiClient;
import app.core.channel.account.login.VivoAccountManager;
import account.callback.StringResultCallback;

/**
 * 远程配置管理器（单例）。
 * 负责从服务器获取配置，解析后存储并上报，然后触发广告展示。
 */
public class RemoteConfig {

    /**
     * Shared instance, created lazily by getInstance on its first call and returned unchanged
     * afterwards.
     */
    public static RemoteConfig instance;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    // 配置未缓存时先获取请求参数，再请求服务器配置
    public final void fetchConfig() {
        // When isConfigLoaded reports true, no request is made and the ad is shown at once.
        if (!isConfigLoaded()) {
            VivoAccountManager.getInstance().request(new StringResultCallback() {
                @Override
                public void onResult(String raw) {
                    // The result is stored before the empty check, so an empty string is saved as
                    // well.
                    Prefs.putString(StringDecoder.decode(new byte[]{}, 140), raw);
                    Logger.trace(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 67) + raw);
                    // TextUtils.isEmpty is true for null or "", and either case skips the network
                    // request and shows the ad directly.
                    if (!TextUtils.isEmpty(raw)) {
                        requestConfig(RemoteConfig.this, raw);
                    } else {
                        AdShowTrigger.getInstance().showAd();
                    }
                }
            });
        } else {
            Logger.trace(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 231));
            AdShowTrigger.getInstance().showAd();
        }
    }


    /**
     * 带重试的获取流程（最多4次，间隔2秒）。
     */
    public final void fetchWithRetry(final String params) {
        TaskExecutor.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                // The counter drops only on a non-200 status, and each such attempt sleeps 2
                // seconds, including the last, so four failures take four requests and about 8
                // seconds before falling through to showAd below.
                for (int i = 4; i > 0; ) {
                    try {
                        String url = DeviceInfo.lookupValue(StringDecoder2.decode(new byte[]{}, 140),
                                StringDecoder.decode(new byte[]{}, 145)) + params;
                        ApiResponse res = ApiClient.getInstance().execute(url);
                        Logger.trace(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 74) + url);
                        if (res.getStatusCode() == 200) {
                            String body = res.getBody();
                            Logger.trace(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 186) + body);
                            if (body != null) {
                                JSONObject json = new JSONObject(body);
                                // optInt returns 0 when the key is missing, so a reply without
                                // this field is treated like type 0 and parsed as config.
                                int tp = json.optInt(StringDecoder.decode(new byte[]{}, 139));
                                String msg = json.optString(StringDecoder2.decode(new byte[]{}, 179));
                                if (tp == 0) {
                                    parseConfig(RemoteConfig.this, msg);
                                } else {
                                    // Any other type value sends the message as an analytics event
                                    // instead of storing it; the ad is shown in both cases.
                                    AnalyticsHub.getInstance().event(AppBridge.getInstance2().getContext(), StringDecoder2.decode(new byte[]{}, 163), msg);
                                }
                                AdShowTrigger.getInstance().showAd();
                                return;
                            }
                            return;
                        } else {
                            i--;
                            Thread.sleep(2000L);
                            Logger.trace(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 19));
                        }
                    } catch (Throwable exp) {
                        // Any throw, such as invalid JSON in the body or an interrupted sleep,
                        // ends retrying at once and falls through to showAd.
                        exp.printStackTrace();
                        break;
                    }
                }
                AdShowTrigger.getInstance().showAd();
            }
        });
    }

    public static void requestConfig(RemoteConfig remoteConfig, String params) {
        // Static forwarder used from the account callback in fetchConfig.
        remoteConfig.fetchWithRetry(params);
    }

    /**
     * 解析并存储配置，同时更新渠道缓存并上报事件。
     */
    public static void parseConfig(RemoteConfig remoteConfig, String cfgContent) {
        // Forwards to storeConfig, which does the parsing, caching and reporting.
        remoteConfig.storeConfig(cfgContent);
    }

    public final void storeConfig(String cfgContent) {
        try {
            // Every step below sits inside this try, so the boolean at the end is written only if
            // parsing and all earlier calls returned normally.
            JSONObject json = new JSONObject(cfgContent);
            // optString returns "" for a missing key, so absent fields are passed on as empty
            // strings rather than null.
            String cpid = json.optString(StringDecoder2.decode(new byte[]{}, 34));
            String domain = json.optString(StringDecoder2.decode(new byte[]{}, 195));
            String subdomain = json.optString(StringDecoder.decode(new byte[]{}, 220));
            String sub2 = json.optString(StringDecoder2.decode(new byte[]{}, 229));
            String sub1 = json.optString(StringDecoder2.decode(new byte[]{}, 195));

            // 渠道参数写入缓存
            AppBridge.getInstance2().recordLaunch(sub2, cpid, 0);

            // 保存原始配置数据到MMKV
            Prefs.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 252), cfgContent);

            // 上报配置信息到统计平台
            reportEvent(cpid, domain, subdomain, sub2, sub1);

            // 更新配置状态缓存（仅成功到达此处才标记）
            Prefs.putBoolean(StringDecoder2.decode(new byte[]{}, 246), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 检查配置是否已经加载 */
    public final boolean isConfigLoaded() {
        // Defaults to false when the preference was never written, so fetchConfig makes its
        // request on a fresh install.
        return Prefs.getBoolean(StringDecoder2.decode(new byte[]{}, 43), false);
    }

    /** 获取配置并记录日志 */
    public void refresh() {
        fetchConfig();
        Logger.trace(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 190));
    }

    /** 上报配置信息到统计平台 */
    public final void reportEvent(String appId, String pkg, String subdomain, String cfg, String refr) {
        try {
            // HashMap accepts null values, so a null argument is put into the map as is.
            HashMap<String, String> data = new HashMap<>();
            data.put(StringDecoder.decode(new byte[]{}, 177), appId);
            data.put(StringDecoder.decode(new byte[]{}, 191), pkg);
            data.put(StringDecoder2.decode(new byte[]{}, 75), subdomain);
            data.put(StringDecoder2.decode(new byte[]{}, 108), cfg);
            data.put(StringDecoder2.decode(new byte[]{}, 74), refr);
            AnalyticsHub.getInstance().event(
                    AppBridge.getInstance2().getContext(),
                    StringDecoder2.decode(new byte[]{}, 48), data);
        } catch (Throwable e) {
            // Failures here are only printed, so storeConfig carries on and still sets its
            // boolean.
            e.printStackTrace();
        }
    }
}
