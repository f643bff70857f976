/*
 * Base class for ad network adapters that routes each AdRequest to one of several per-format
 * agents held in public fields. loadAD, openAD, closeAD and clearTimeOutAd each turn the request's
 * type string into an index, first by hashCode and then by equals, and call the agent method for
 * that index. Unknown types are reported through request.onError, while a known type whose agent
 * field is null is skipped without a callback. loadAD can defer dispatch: it retries every 2000 ms
 * while the init agent reports not initialized, or waits a configured number of seconds.
 * Subclasses must supply getName and checkAD; the lifecycle and other hooks are empty defaults.
 */
package ad.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.log.Logger;
import app.cache.asset.MainThread;
import ad.sdk.core.agent.BannerAgent;
import ad.sdk.core.agent.BaseAgent;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.InterstitialAgent;
import ad.sdk.core.agent.MsgAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SplashAgent;
import ad.sdk.core.nativead.NativeAdBean;
import ad.shield.text.codec.impl.StringDecoder;
import ad.shield.text.codec.impl.StringDecoder2;

public abstract class BaseAd {

    /**
     * Delay in seconds before loadAD dispatches a request; loadAD multiplies it by 1000, and 0
     * means dispatch at once once initialization is done.
     */
    private  int delayLoadAdTime = 0;
    /**
     * Set during field initialization by calling the overridable getLogTag, which runs before a
     * subclass's own field initializers and constructor body, so an override that reads subclass
     * fields sees their default values.
     */
    public String TAG = getLogTag();
    public  String  getLogTag(){
        // Uses BaseAd.class rather than getClass(), so the default tag is "BaseAd" for every
        // subclass unless getLogTag is overridden.
        return BaseAd.class.getSimpleName();
    }

    /**
     * 对接源名称
     */
    public abstract String getName();

    /**
     * application 的 attachBaseContext
     */
    public void applicationAttachBaseContext(Application application, Context base) {

    }
    /**
     * application 的  onCreate
     */
    public void applicationOnCreate(Application application) {

    }
    /**
     *初始化源sdk
     * */
    public boolean init(Activity activity) {
        // The default does nothing and reports success; adapters whose SDK needs setup override
        // it.
        return true;
    };

    /**
     *是否有广告 准备好
     * */
    public abstract void checkAD(AdRequest request);
    /**
     *注销所有过期广告
     * */
    public void clearTimeOutAd(AdRequest request) {
        Logger.info(TAG, StringDecoder2.decodeBytes(new byte[]{}, 31) + request.getType());
        // The type is used directly as the switch key, so a null type throws NullPointerException
        // at hashCode.
        String type = request.getType();
        // 先比对 hashCode 再比对字符串, 得到类型序号
        int index;
        // Distinct strings can share a hash, so each case also checks equals; a hash match with
        // different text yields -1 and falls into the error branch below.
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 97)) ? 0 : -1;
                break;
            case -1733298371:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 225)) ? 1 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 158)) ? 2 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 183)) ? 3 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 130)) ? 4 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 102)) ? 5 : -1;
                break;
            case 3091780:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 177)) ? 6 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 60)) ? 7 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 40)) ? 8 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 154)) ? 9 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 146)) ? 10 : -1;
                break;
            case 797318756:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 111)) ? 11 : -1;
                break;
            case 2027751386:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 238)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        BaseAgent agent;
        // Indices 0, 1, 5, 6, 7, 9, 11 and 12 all use the msg agent; 2 is banner, 3 and 10
        // interstitial, 4 splash and 8 reward video.
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            case 9:
                agent = baseMsgAgent;
                break;
            default:
                // An unrecognized type is reported with three empty fields and a message, and
                // nothing is cleared.
                request.onError("", "", "", StringDecoder2.decodeBytes(new byte[]{}, 217));
                return;
        }
        // A recognized type whose agent has not been assigned returns silently, with no onError
        // call, unlike the unknown-type case.
        if (agent == null) {
            return;
        }
        // The request's timeout value is passed on unchanged; how it is applied is up to the
        // agent.
        agent.clearTimeOut(request.getTimeOut());
    }

    /**
     *获取原生广告
     * */
    public NativeAdBean getNativeAd(AdRequest request) {
        // The default offers no native ad, so callers must handle a null result.
        return null;
    }

    /**
     *按类型分发加载广告
     * */
    private void dispatchLoad(String type, AdRequest request) {
        // 先比对 hashCode 再比对字符串, 得到类型序号
        int index;
        // Called only from loadAD, either directly or from the delayed runnable; it does no
        // initialization check of its own.
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 182)) ? 0 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 22)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 23)) ? 2 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 192)) ? 3 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 104)) ? 4 : -1;
                break;
            case 3091780:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 220)) ? 5 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 184)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 136)) ? 7 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 16)) ? 8 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 204)) ? 9 : -1;
                break;
            case 797318756:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 192)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Not every index is a load: 0 runs msg checkAD, 4 msg loadAD, 5 msg closeAD, 6 and 10 msg
        // openAD, 8 msg loadAndShowAD, 9 interstitial preload, while 1, 2, 3 and 7 call loadAD on
        // the banner, interstitial, splash and reward video agents.
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.checkAD(request);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.loadAD(request);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAD(request);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.loadAD(request);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadAD(request);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.closeAD(request);
                }
                break;
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.openAD(request);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.loadAD(request);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadAndShowAD(request);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.preload(request);
                }
                break;
            default:
                // Only an unknown type produces an error; a known type with a null agent is
                // dropped silently.
                request.onError("", "", "", StringDecoder.decodeBytes(new byte[]{}, 148));
                break;
        }
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * The value is read each time loadAD runs, so a change affects the next scheduling decision
     * but not a dispatch already posted.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     *加载广告 可以设置延时加载广告
     * */
    public void loadAD(AdRequest request) {
        Logger.info(TAG, StringDecoder2.decodeBytes(new byte[]{}, 218) + request.getType());
        String type = request.getType();
        // Deferral has two triggers: an init agent that exists but is not initialized, or a
        // nonzero delay; with no init agent at all, initialization counts as done.
        if ((baseInitAgent != null && !baseInitAgent.initialized ) || delayLoadAdTime != 0) {
            Logger.info(TAG, request.getDesc() + StringDecoder2.decodeBytes(new byte[]{}, 119) + request.getType());
            Runnable runnable;
            long time;
            //如果SDK没有初始化好  就延时 2秒去加载
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                 runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadAD(request);
                    }
                };
                time = 2000;
            } else {
                //否则按设置的延时秒数加载广告
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // This path calls dispatchLoad directly with the type read before
                        // scheduling, so initialization is not checked again when it fires.
                        dispatchLoad(type, request);
                    }
                };
                // Converts seconds to milliseconds, for example 3 becomes 3000; the product is
                // computed as an int and widened to long afterwards.
                time = delayLoadAdTime*1000;
            }
            // Both runnables go through the same delayed post; the delay is in milliseconds.
            MainThread.postDelayed3(runnable, time);
        } else {
            // Without deferral, dispatch happens synchronously on the caller's thread.
            dispatchLoad(type, request);
        }


    }

    /**
     *加载并展示广告
     * */
    public void loadAndShowAD(AdRequest request) {

    }

    /**
     *加载广告源
     * */
    public void loadAdSource(AdSourceConfig adSourceConfig) {
        // Sources are loaded only through an init agent that exists and is not yet initialized;
        // otherwise the call does nothing.
        if (baseInitAgent == null || baseInitAgent.initialized) {
            return;
        }
        // The callback is an empty anonymous InitCallback, so this method takes no action when
        // loading completes.
        baseInitAgent.loadSource(adSourceConfig, new InitAgent.InitCallback() {
        });
    }

    /**
     * Empty lifecycle hooks for subclasses that need to forward activity events to their SDK.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     *打开广告
     * */
    public void openSplash(String appId, String slotId, String timeOut, String requestId) {
        // The current init agent is handed to the splash agent before open, so the splash agent
        // works with whatever init agent this instance holds at that moment.
        if(baseSplashAgent !=null){
            baseSplashAgent.initAgent   = baseInitAgent;
            baseSplashAgent.open(appId, slotId, timeOut, requestId);
        }else   Logger.trace(TAG, StringDecoder2.decodeBytes(new byte[]{}, 19));

    }
    /**
     *打开广告
     * */
    public void openAD(AdRequest request, WebViewHost host) {
        // Unlike dispatchLoad, this path never defers; the type is mapped and dispatched at once.
        Logger.info(TAG, StringDecoder2.decodeBytes(new byte[]{}, 5) + request.getType());
        String type = request.getType();
        // 先比对 hashCode 再比对字符串, 得到类型序号
        int index;
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 74)) ? 0 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 192)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 209)) ? 2 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 226)) ? 3 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 238)) ? 4 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 22)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // This type is recognized but deliberately ignored, so it neither opens anything nor
            // reports an error.
            case 0:
                // 该类型不做处理
                break;
            // The banner and splash agents receive the host; interstitial and reward video open
            // without it, and index 5 calls interstitial showAD instead of openAD.
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.openAD(request, host);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.openAD(request);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.openAD(request, host);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.openAD(request);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showAD(request);
                }
                break;
            default:
                // Unknown types for opening are reported through onError with empty leading
                // fields.
                request.onError("", "", "", StringDecoder2.decodeBytes(new byte[]{}, 178));
                break;
        }
    }

    /**
     *关闭广告
     * */
    public void closeAD(AdRequest request) {
        // Index 2 calls splash closeAD without the request, and index 4 calls interstitial
        // dismissAD instead of closeAD.
        Logger.info(TAG, StringDecoder.decodeBytes(new byte[]{}, 92) + request.getType());
        String type = request.getType();
        // 先比对 hashCode 再比对字符串, 得到类型序号
        int index;
        switch (type.hashCode()) {
            case -1396342996:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 24)) ? 0 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 1)) ? 1 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 142)) ? 2 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder2.decodeBytes(new byte[]{}, 16)) ? 3 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decodeBytes(new byte[]{}, 180)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.closeAD(request);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAD(request);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.closeAD();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.closeAD(request);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.dismissAD(request);
                }
                break;
            default:
                // As elsewhere, only an unknown type reports an error; a null agent for a known
                // type is skipped.
                request.onError("", "", "", StringDecoder2.decodeBytes(new byte[]{}, 225));
                break;
        }
    }

    /**
     *返回键
     * @return 是否拦截
     * */
    public boolean onBackPressed() {
        // By default the back press is not intercepted; adapters showing a full-screen ad can
        // override this to consume it.
        return false;
    }

    /**
     * These agent fields are null by default and are never assigned in this class, only read (the
     * splash agent also receives baseInitAgent in openSplash); every dispatch checks for null
     * before using one.
     */
    public InitAgent baseInitAgent;
    public SplashAgent baseSplashAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public InterstitialAgent baseIntersitialAgent;
    public BannerAgent baseBannerAgent;
    public MsgAgent baseMsgAgent;
}
