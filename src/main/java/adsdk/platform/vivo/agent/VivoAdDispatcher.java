/*
 * Routes ad requests by their type string to one of seven per-format managers, and forwards
 * lifecycle events to them. init must run first: it creates the managers, hooks activity lifecycle
 * callbacks so that resume, pause and destroy of the host activity reach the managers, and
 * registers an SDK init callback. Requests that arrive before the SDK reports success are held,
 * one splash request in splashParam and the rest in adParamMap. The callback replays them once.
 * After that, loadAD, openAD and closeAD dispatch directly, and a type that matches no branch is
 * ignored without a log.
 */
package adsdk.platform.vivo.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;
import ad.sdk.base.AdManager;
import ad.sdk.base.AdSourceConfig;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import adsdk.common.text.codec.strings.StringDecoder;
import adsdk.common.text.codec.strings.StringDecoder2;
import app.share.model.AppBridge;
import app.ads.init.VivoSdkManager;
import ad.floaticon.InterstitialAdManager;
import ad.floaticon.SplashAdController;
import adsdk.core.channel.vivo.RewardVideoAdManager;

public class VivoAdDispatcher {

    /**
     * Prefixed to each log message this class writes; it is public and non-final, so outside code
     * can reassign it.
     */
    public static String TAG = StringDecoder.decode(new byte[]{}, 168);

    private final int RESUME = 1;
    private static VivoAdDispatcher mInstance;

    /**
     * All manager fields stay null until init assigns them, and the methods below use them without
     * null checks, except the string-argument openSplash.
     */
    private app.ads.agents.vivo.BannerAdManager mVivoBannerAgent;
    private NativeAdManager mVivoNativeAgent;
    private SplashAdController mVivoNativeMAgent;
    private ad.sdk.sdk.core.FloatIconAdManager mVivoIconAgent;
    // 开屏广告
    private VivoSplashAdManager mVivoSplashAgent;

    // 插屏
    private InterstitialAdManager mVivoPlaqueAgent;

    // 视频广告
    private RewardVideoAdManager mVivoVideoAgent;

    private boolean isFirstSplash = true;
    // 1、存放在 SDK 初始化成功前接收到的开屏广告请求
    private AdRequest splashParam;
    // 2、SDK 初始化成功后要加载的广告
    private Map<String, AdRequest> adParamMap = new HashMap<>();

    /**
     * Lazily creates the single instance on first call; init must still be called on it before any
     * method that touches the managers.
     */
    public static VivoAdDispatcher getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdDispatcher();
        }
        return mInstance;
    }

    /**
     * Passes the same request to all seven managers without looking at its type: five are asked to
     * clear a timed-out ad, while the interstitial and reward managers remove it instead.
     */
    public void clearTimeOutAd(AdRequest param) {
        mVivoBannerAgent.clearTimeOutAd(param);
        mVivoSplashAgent.clearTimeOutAd(param);
        mVivoNativeAgent.clearTimeOutAd(param);
        mVivoNativeMAgent.clearTimeOutAd(param);
        mVivoIconAgent.clearTimeOutAd(param);

        mVivoPlaqueAgent.removeAd(param);
        mVivoVideoAgent.removeAd(param);
    }

    /**
     * Only four managers can be closed here: interstitial for two type values, then banner, reward
     * video and icon; splash and native requests fall through with no effect.
     */
    public void closeAD(AdRequest param) {
        String type = param.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 203), TAG + StringDecoder2.decodeBytes(new byte[]{}, 199) + type + StringDecoder.decode(new byte[]{}, 94)
                + param.getExtra());
        if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 188))
                || type.equals(StringDecoder.decode(new byte[]{}, 240))) {
            mVivoPlaqueAgent.destroyAd(param);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 235))) {
            mVivoBannerAgent.closeBanner(param);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 77))) {
            mVivoVideoAgent.removeAd(param);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 207))) {
            mVivoIconAgent.closeIconAd(param);
        }
    }

    /**
     * Builds fresh managers on every call, and each call registers another lifecycle listener and
     * init callback; it returns true unconditionally.
     */
    public boolean init() {
        mVivoBannerAgent = new app.ads.agents.vivo.BannerAdManager();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new SplashAdController();
        mVivoIconAgent = new ad.sdk.sdk.core.FloatIconAdManager();
        mVivoSplashAgent = new VivoSplashAdManager();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoAdManager();

        // Events are filtered to the activity AppBridge currently reports, so other activities of
        // the app do not pause, resume or destroy the ads.
        AppBridge.getInstance2().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (AppBridge.getInstance2().getActivity() == activity) {
                    VivoAdDispatcher.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (AppBridge.getInstance2().getActivity() == activity) {
                    VivoAdDispatcher.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Only the native and icon managers are told about destruction.
                if (AppBridge.getInstance2().getActivity() == activity) {
                    VivoAdDispatcher.this.onDestroy();
                }
            }
        });

        VivoSdkManager.getInstance().setInitCallback(new VivoSdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                // A pending splash is loaded through the splash or native-message manager
                // directly, because loadAD has no branch that calls loadSplash; clearing it
                // afterwards stops a later success callback from loading it twice.
                if (splashParam != null) {
                    String type = splashParam.getType();
                    if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 231))) {
                        mVivoSplashAgent.loadSplash(splashParam.getKey(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }

                // Replays each queued request through loadAD; the map is cleared after the loop
                // rather than inside it, so entries are not removed while being iterated.
                for (Map.Entry<String, AdRequest> stringAdRequestEntry : adParamMap.entrySet()) {
                    AdRequest param = stringAdRequestEntry.getValue();
                    VivoAdDispatcher.this.loadAD(param);
                }
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Uses the config's client id as the SDK app id and skips the call once init has succeeded.
     */
    public void initSDK(AdSourceConfig sdkParam) {
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            String appId = sdkParam.getClientId();
            VivoSdkManager.getInstance().init(AdManager.getInstance().getApplication(), appId);
        }
    }

    /**
     * Null requests are dropped silently.
     */
    public void loadAD(AdRequest param) {
        if (param == null) {
            return;
        }

        // Before SDK success the request is only queued by its key, and the init callback loads it
        // later.
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            Log.i(StringDecoder2.decodeBytes(new byte[]{}, 235), TAG + StringDecoder.decode(new byte[]{}, 45) + param.getType());
            adParamMap.put(param.getKey(), param);
            return;
        }
        String type = param.getType();
        Log.i(StringDecoder2.decodeBytes(new byte[]{}, 53), TAG + StringDecoder2.decodeBytes(new byte[]{}, 9) + type);
        // This type needs no manager: the request prepares and then starts itself, in that order.
        if (type.equals(StringDecoder.decode(new byte[]{}, 67))) {
            param.prepare();
            param.start();
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 38))
                || type.equals(StringDecoder.decode(new byte[]{}, 243))) {
            mVivoPlaqueAgent.loadAd(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 208))) {
            mVivoBannerAgent.loadBanner(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 91))
                || type.equals(StringDecoder2.decodeBytes(new byte[]{}, 158))
                || type.equals(StringDecoder.decode(new byte[]{}, 167))) {
            mVivoNativeAgent.loadAD(param);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 199))) {
            mVivoVideoAgent.loadRewardAd(param);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 3))
                || type.equals(StringDecoder.decode(new byte[]{}, 55))) {
            mVivoNativeMAgent.loadMsg(param);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 176))) {
            mVivoIconAgent.loadIconAD(param);
        }
    }

    /**
     * Only the reward video manager takes part in back handling, and its result is returned
     * unchanged.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.handleBack();
    }

    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Reward video, splash, native and native-message managers are paused; banner, icon and
     * interstitial are not.
     */
    public void onPause() {
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 4), TAG + StringDecoder.decode(new byte[]{}, 10));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Resumes the same four managers that onPause pauses.
     */
    public void onResume() {
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 254), TAG + StringDecoder.decode(new byte[]{}, 158));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows an ad, passing the web view host to the matching manager; unlike loadAD it does not
     * check SDK state or queue the request.
     */
    public void openAD(AdRequest param, WebViewHost host) {
        String type = param.getType();
        Log.i(StringDecoder2.decodeBytes(new byte[]{}, 145), TAG + StringDecoder2.decodeBytes(new byte[]{}, 203) + type + StringDecoder2.decodeBytes(new byte[]{}, 4)
                + param.getExtra());
        if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 185))) {
            // For this type, loading and showing happen in one call, with the host supplied.
            mVivoSplashAgent.loadSplash(param.getKey(), param, host);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 28))) {
            mVivoNativeMAgent.openSplash(param, host);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 69))) {
            mVivoBannerAgent.openBanner(param, host);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 91))
                || type.equals(StringDecoder.decode(new byte[]{}, 177))) {
            mVivoPlaqueAgent.show(param, host);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 160))) {
            mVivoVideoAgent.showAd(param, host);
        } else if (type.equals(StringDecoder2.decodeBytes(new byte[]{}, 109))) { //ICON
            mVivoIconAgent.openIconAd(param, host);
        }
    }

    /**
     * Acts only while the SDK has not reported success; the stored request is loaded later by the
     * init callback.
     */
    public void openSplash(AdRequest param,
                           String slotId) {
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            //1、先保存 splash 广告请求参数值，等sdk初始化成功后再去加载展示
            this.splashParam = param;
            // The extra is written after the field already refers to the same object, so the
            // replayed request still carries it.
            param.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 114));

            //2、开始初始化Vivo Ad SDK
            VivoSdkManager.getInstance().init(AdManager.getInstance().getApplication(), param.getAppId());
        }
    }

    /**
     * Builds a request from the four arguments plus two fixed extras. Before SDK success it
     * becomes the pending splash request, replacing any earlier one, and init starts with mediaId
     * as the app id; after success it loads at once.
     */
    public void openSplash(String slotId, String mediaId, String jumpUrl, String type) {
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put(StringDecoder.decode(new byte[]{}, 13), slotId);
        extMap.put(StringDecoder2.decodeBytes(new byte[]{}, 132), mediaId);
        extMap.put(StringDecoder2.decodeBytes(new byte[]{}, 76), jumpUrl);
        extMap.put(StringDecoder.decode(new byte[]{}, 51), type);
        extMap.put(StringDecoder2.decodeBytes(new byte[]{}, 157), StringDecoder2.decodeBytes(new byte[]{}, 119));
        extMap.put(StringDecoder2.decodeBytes(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 154));
        // This local shadows the field, which is why the field is written through this.
        AdRequest splashParam = new AdRequest(extMap);
        if (!VivoSdkManager.getInstance().isInitSuccess()) {
            this.splashParam = splashParam;
            VivoSdkManager.getInstance().init(AdManager.getInstance().getApplication(), mediaId);
        } else {
            // type must be non-null here, since equals is called on it.
            if (type.equals(StringDecoder.decode(new byte[]{}, 192))) {
                mVivoSplashAgent.loadSplash(slotId, splashParam, null);
            } else {
                // Recreated when null, for example if init has not run on this instance.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new SplashAdController();
                }
                mVivoNativeMAgent.loadMsg(splashParam);
            }
        }
    }

}
