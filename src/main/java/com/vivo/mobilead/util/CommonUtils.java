/*
 * Static helpers for the ad SDK that share only two static fields: idCounter, used by the fallback
 * view id generator, and lastCheckTime, which isDayElapsed reads through daysSince and moves
 * forward. The two release methods walk a SparseArray cache, destroy every ad except the one under
 * the kept key, drop their listeners and then empty the cache. filterSubAds rewrites an ad's sub
 * node list in place from the links in its track config. The rest read device or app state
 * (process name, orientation code, device id, version code) and return a fixed fallback instead of
 * throwing when the lookup fails.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLinks;
import com.vivo.ad.model.AdNode;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.UnifiedAd;
import com.vivo.mobilead.unified.banner.BannerAd;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.reward.RewardAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.codec.runtime.text.StringDecoder;
import guard.strings.codec.runtime.text.UsageTracker;

public class CommonUtils {

    //毫秒
    private static final int MS_PER_DAY = 86400000;
    /**
     * Next value for nextSequenceId, starting at 1 and shared by all threads through
     * compare-and-set.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Time in ms of the last check isDayElapsed accepted; 0 means no check has run yet.
     */
    private static long lastCheckTime;

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }

        // Any exception from the lookup, such as a failed cast or a null service, is caught and
        // yields "".
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(UsageTracker.decode(new byte[]{}, 86));
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();

            if (runningAppProcessInfoList == null) {
                return "";
            }

            // The first running process whose pid is this process's gives the name; when none
            // matches, the method falls through and returns "".
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * 释放遗漏的广告对象
     *
     * @param validAdId 有效广告id
     * @param adCache   广告缓存
     */
    public static <T extends UnifiedAd> void releaseAdsWithException(Integer validAdId, SparseArray<T> adCache) {
        // A null or empty cache has nothing to release.
        if (adCache == null || adCache.size() == 0) {
            return;
        }
        for (int i = 0; i < adCache.size(); i++) {
            // The ad under the kept key is neither destroyed nor unhooked, but the clear at the
            // end still drops it from the cache, so the caller must keep its own reference to it.
            if (validAdId != null && adCache.keyAt(i) == validAdId) {
                continue;
            }
            T ad = adCache.valueAt(i);
            if (ad != null) {
                ad.destroy();

                // Only these three subtypes have their listener cleared; any other UnifiedAd is
                // just destroyed.
                if (ad instanceof InterstitialAd) {
                    ((InterstitialAd) ad).setListener(null);
                }

                if (ad instanceof RewardAd) {
                    ((RewardAd) ad).setListener(null);
                }

                if (ad instanceof BannerAd) {
                    ((BannerAd) ad).setListener(null);
                }
            }
        }
        // Empties the cache after the loop, so indexes stay stable while it runs.
        adCache.clear();
    }

    /**
     * 释放除有效广告id外的广告对象，并清空缓存
     */
    public static <T extends BaseUnifiedAd> void releaseBaseExcept(Integer validAdId, SparseArray<T> adCache) {
        if (adCache == null || adCache.size() == 0) {
            return;
        }

        // Same walk as releaseAdsWithException, but every BaseUnifiedAd has setListener, so each
        // released ad loses its listener.
        for (int i = 0; i < adCache.size(); i++) {
            if (validAdId != null && adCache.keyAt(i) == validAdId) {
                continue;
            }

            T ad = adCache.valueAt(i);
            if (ad != null) {
                ad.destroy();
                ad.setListener(null);
            }
        }
        adCache.clear();
    }

    /**
     * API 17以上的 generateViewId 方法
     */
    public static int newViewId() {
        int id = 0;

        // View.generateViewId exists only from API 17, so older systems use the local counter.
        if (Build.VERSION.SDK_INT < 17) {
            id = nextSequenceId();
        } else {
            id = View.generateViewId();
        }
        return id;
    }

    /**
     * 生成序列id
     */
    //AtomicInteger 多线程并发调用递增或递减操作确保线程安全
    private static int nextSequenceId() {
        int pre;
        int next;
        do {
            pre = idCounter.get();
            next = pre + 1;
            // Keeps results within 1..0xFFFFFF: when pre is 0xFFFFFF, next would be 0x1000000 and
            // is reset to 1.
            if (next > 0XFFFFFF) {
                next = 1;
            }
        } //如果当前值是预期值, 那么原子地将该变量设置为给定的更新值
        while (!idCounter.compareAndSet(pre, next));
        // Returns the value from before the step, so the first call gives 1 and the next gives 2;
        // a failed compare-and-set, meaning another thread moved the counter, repeats the loop.
        return pre;
    }

    /**
     * 获取设备旋转状态
     *
     * @return ，1 竖屏，2 横屏
     */
    public static int getScreenOrientation() {
        // 1 is also the answer when the orientation is neither landscape nor portrait, when there
        // is no context, and when the lookup throws.
        int screenOrientation = 1;
        try {
            Context context = ContextManager.getInstance().getContext();
            if (context == null) {
                return 1;
            }
            Configuration cfg = ContextManager.getInstance().getContext().getResources().getConfiguration();
            if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 2;
            } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 1;
            }
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 80), e.getMessage(), e);
        }
        return screenOrientation;
    }

    /**
     * 获取设备id
     */
    public static String getSafeDeviceId() {
        // Starts from a fixed default; the anti-fraud id replaces it only when it has the first
        // prefix, the second prefix maps it to another fixed value, and an empty id or any other
        // prefix keeps the default.
        String deviceId = StringDecoder.decode(new byte[]{}, 131);

        String oriId = VivoAntiFraud.getDeviceId();
        if (!TextUtils.isEmpty(oriId)) {
            if (oriId.startsWith(StringDecoder.decode(new byte[]{}, 233))) {
                deviceId = oriId;
            } else if (oriId.startsWith(UsageTracker.decode(new byte[]{}, 225))) {
                deviceId = UsageTracker.decode(new byte[]{}, 24);
            }
        }
        return deviceId;
    }

    /**
     * 过滤数据
     */
    public static void filterSubAds(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        // Only ad types 3, 9 and 4 are rebuilt; the sub nodes of any other type are left as they
        // are.
        if (adItem.getAdType() == 3 || adItem.getAdType() == 9 || adItem.getAdType() == 4) {
            AdConfig cfg = adItem.getTrackConfig();
            if (cfg != null) {
                List<AdLinks> dataList = cfg.getLinks();
                ArrayList<AdNode> adNodeArrayList = null;
                if (dataList != null && dataList.size() > 0) {
                    adNodeArrayList = new ArrayList<AdNode>();
                    for (int i = 0; i < dataList.size(); i++) {
                        AdLinks link = dataList.get(i);
                        if (link == null) {
                            continue;
                        } else {
                            // When the ad data check fails, the link at index 1 is skipped and
                            // builds no node.
                            if (!AdDataChecker.isAdDataValid(adItem) && i == 1) {
                                continue;
                            } else {
                                AdNode adNode = new AdNode();
                                adNode.setTitle(link.getTitle());
                                adNode.setSubtitle(link.getSubtitle());
                                adNode.setIconUrl(link.getIconUrl());
                                adNode.setName(link.getName());
                                // Only the node built from the link at the last index gets
                                // children, a copy of the current sub nodes; the copy is needed
                                // because the list is cleared and refilled below, which would
                                // otherwise empty that child list or fill it with these new nodes.
                                if (i == dataList.size() - 1) {
                                    if (adItem.getSubNodes() != null) {
                                        adNode.setChildren(new ArrayList<AdNode>(adItem.getSubNodes()));
                                    }
                                } else {
                                    adNode.setChildren(null);
                                }
                                adNodeArrayList.add(adNode);
                            }
                        }
                    }
                }
                if (adNodeArrayList != null && adNodeArrayList.size() > 0) {
                    if (adItem.getSubNodes() == null) {
                        adItem.setSubNodes(new ArrayList<AdNode>());
                        // When the ad had no sub node list, the last node built is dropped: links
                        // L0, L1, L2 give n0, n1, n2 and the list becomes n0, n1; a single built
                        // node leaves the list empty.
                        adNodeArrayList.remove(adNodeArrayList.size() - 1);
                    }

                    adItem.getSubNodes().clear();
                    adItem.getSubNodes().addAll(adNodeArrayList);
                } else if (adItem.getSubNodes() != null) {
                    // When no node was built (no links or only null ones), an existing list is
                    // emptied and a null one stays null.
                    adItem.getSubNodes().clear();
                }
            }
        }
    }

    /**
     * 判断是否是单一字节字符
     *
     * @return true 单一字节
     */
    public static boolean isSingleByteChar(char ch) {
        // Uses the platform's default charset, UTF-8 on Android: 'a' encodes to 1 byte and '中' to
        // 3, so only ASCII counts as single byte.
        byte[] arr = (ch + "").getBytes();
        return arr.length == 1 ? true : false;
    }

    /**
     * 包含多字节字符
     *
     * @return true 包含
     */
    public static boolean containsMultiByte(String str) {
        // A null or empty string has no multibyte character and returns false.
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (!isSingleByteChar(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Base64编码
     */
    public static String encodeBase64Param(String content) {
        String result = "";
        try {
            // The content is wrapped between two fixed strings and logged before encoding; NO_WRAP
            // keeps the Base64 output on one line, and any failure is logged and gives "".
            String text = StringDecoder.decode(new byte[]{}, 29) + content + UsageTracker.decode(new byte[]{}, 124);
            String TAG = UsageTracker.decode(new byte[]{}, 172);
            LogUtil.logInfo(TAG, StringDecoder.decode(new byte[]{}, 6) + text);
            byte[] encode = Base64.encode(text.getBytes(), Base64.NO_WRAP);
            return new String(encode, UsageTracker.decode(new byte[]{}, 201));
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 186), UsageTracker.decode(new byte[]{}, 232), e);
        }
        return result;
    }

    /**
     * 获取版本号
     *
     * @return 0 获取失败
     */
    public static int getVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        // The context must not be null, since this call is outside the try; only a package that is
        // not installed is caught, giving 0.
        PackageManager pm =context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logWarn(UsageTracker.decode(new byte[]{}, 172), "", e);
        }
        return versionCode;
    }

    /**
     * 以天为单位，检查距上次检查是否已过一天
     *
     * @return true 已过一天
     */
    public static boolean isDayElapsed() {
        boolean valid = false;

        // The first call only starts the clock and returns false, because daysSince of the current
        // time is 0.
        if (lastCheckTime == 0) {
            lastCheckTime = System.currentTimeMillis();
        }
        int period = daysSince(lastCheckTime);

        if (period >= 1) {
            valid = true;
        }

        // The clock restarts only when a day passed: first check at T, a call at T+25h returns
        // true and moves the clock, and a call at T+26h returns false.
        if (valid) {
            lastCheckTime = System.currentTimeMillis();
        }

        return valid;
    }

    /**
     * 今日偏差
     */
    public static int daysSince(long oldTime) {
        // 0 stands for "never checked" and gives 0 days.
        if (oldTime == 0) {
            return 0;
        }
        long nowTime = System.currentTimeMillis();
        // Integer division counts only whole days: 47 hours ago gives 1, and a time in the future
        // gives 0 or less.
        return (int) ((nowTime - oldTime) / MS_PER_DAY);
    }

    public static boolean isDisabled() {
        return false;
    }

}
