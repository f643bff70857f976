package com.vivo.mobilead.util;

import android.text.TextUtils;
import com.vivo.ic.SystemUtils;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.record.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.ad.model.AppConfig;
import com.vivo.ad.model.RichMedia;

import guard.util.strings.codec.impl.StringDecoder;
import guard.util.strings.codec.impl.StringDecoder2;
import guard.usage.stats.impl.UsageTracker;

public class AdReporter {

    public static void reportAdRecord(AdItem adItem, String desc) {
        if (adItem == null) {
            return;
        }

        Map<String, String> adInfos = new HashMap<>();

        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 39), StringDecoder2.decodeBytes(new byte[]{}, 76));
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 105), adItem.getStyleName());
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 52), adItem.getPosId());
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 168), adItem.getClickUrl());
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 252), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 21), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 72), adItem.getAppConfig().getTitle());
        }
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 63), String.valueOf(adItem.getExtraConfig().getType()));

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 81), adInfos), StringDecoder.decodeBytes(new byte[]{}, 79));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(desc);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAdLoad(AdItem adItem, String errorMsg, String adAppId, String adPosId,
                                    String cacheUrl) {
        if (adItem == null) {
            return;
        }

        Map<String, String> adInfos = new HashMap<>();

        if (!TextUtils.isEmpty(cacheUrl)) {
            CacheEntry entry = CacheManager.getInstance().getEntry(cacheUrl);
            if (entry != null) {
                int status = 0;
                if (AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(CacheManager
                        .getInstance().getValue(cacheUrl))) {
                    status = 1;
                }
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 133), String.valueOf(status));
                adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 213), String.valueOf(entry.state));
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 122), String.valueOf(entry.type));
            }
        }

        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 249), StringDecoder2.decodeBytes(new byte[]{}, 59));
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 154), adAppId);
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 110), adItem.getClickUrl());
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 216), adItem.getPosId());
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 231), adItem.getRichMedia() != null ? adItem.getRichMedia().getTitle() : "");
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 43), String.valueOf(adItem.getMinCount()));
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 238), adPosId);
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 175), String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem
                .getExtraConfig().getType()));

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 40), adInfos), StringDecoder.decodeBytes(new byte[]{}, 47));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(errorMsg);
        dispatchReport(adInfo);
    }

    public static void reportAppInfo(String eventName, int appInfoType) {
        reportAppInfo2(eventName, appInfoType, 1);
    }

    public static void reportAppEvent(String pkgName, int state) {
        reportAppEventWithType(pkgName, state, 1);
    }

    public static void reportAdStatus(final AdItem adItem, final int status) {
        if (adItem == null) {
            return;
        }

        Map<String, String> adInfos = new HashMap<>();

        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 144), StringDecoder.decodeBytes(new byte[]{}, 195));
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 139), adItem.getStyleName());
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 190), adItem.getPosId());
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 75), adItem.getClickUrl());
        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 39), String.valueOf(adItem.getMinCount()));

        AppConfig ad = adItem.getAppConfig();
        RichMedia ric = adItem.getRichMedia();
        String pgkName = "";
        if (ric != null) {
            pgkName = ric.getTitle();
        } else if (ad != null) {
            pgkName = ad.getTitle();
        }

        adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 233), pgkName);
        AdEvent downloadConfig = adItem.getDownloadConfig();

        if (downloadConfig != null) {
            if (!TextUtils.isEmpty(downloadConfig.getPackageName())) {
                adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 52), downloadConfig.getPackageName());
            }
            adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 208), String.valueOf(downloadConfig.getState()));
        }
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 222), String.valueOf(status));

        reportEventMap(adItem.getExtraString(), adItem.getTitle(), null, null, adInfos);
    }

    public static void reportAdDelayed(final AdItem adItem, final int type, final int tryCount, final String logTxt, final String token, final int loadAd, final int useTime, final String guiYu) {
        ThreadUtils.runOnHandlerThreadNow(new Runnable() {
            @Override
            public void run() {
                if (adItem == null) {
                    return;
                }

                Map<String, String> adInfos = new HashMap<>();
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 208), StringDecoder.decodeBytes(new byte[]{}, 181));
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 78), guiYu);
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 31), adItem.getClickUrl());
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 160), adItem.getPosId());
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 202), String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType()));
                if (adItem.getRichMedia() != null) {
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 187), adItem.getRichMedia().getTitle());
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 190), String.valueOf(loadAd));
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 153), String.valueOf(useTime));
                } else if (adItem.getAppConfig() != null) {
                    adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 209), adItem.getAppConfig().getTitle());
                }
                if (!SystemUtils.isVivoPhone() && adItem.getDownloadConfig() != null && !TextUtils.isEmpty(adItem.getDownloadConfig().getPackageName())) {
                    adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 155), String.valueOf(AppInstallUtils.getPackageInstallStatus(ContextManager.getInstance().getContext(), adItem.getDownloadConfig().getPackageName())));
                }
                adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 146), String.valueOf(type));
                adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 207), String.valueOf(adItem.getMinCount()));

                AdNameCount nameCount = adItem.getImageConfig();
                if (1 == type) {
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 129), nameCount != null ? nameCount.getName() : "");
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 30), logTxt);
                    adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 135), String.valueOf(tryCount));
                }

                reportWithMap(adItem.getExtraString(), adItem.getTitle(), token, null, adInfos);
            }
        });
    }

    public static void reportAppInfo2(String pkgName, int tryCount, int type) {
        try {
            Map<String, String> adInfos = new HashMap<>();
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 3), StringDecoder2.decodeBytes(new byte[]{}, 118));
            adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 178), pkgName);
            adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 122), UsageTracker.getInstance().getAppInfo(type).getAppId());
            adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 2), String.valueOf(tryCount));
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 225), UsageTracker.getInstance().getAppInfo(type).getPackageName());
            adInfos.put(StringDecoder2.decodeBytes(new byte[]{}, 50), UsageTracker.getInstance().getAppInfo(type).getVersionName());
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 231), UsageTracker.getInstance().getAppInfo(type).getVersionCode());
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 247), String.valueOf(type));
            dispatchReport(new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 107), adInfos), StringDecoder2.decodeBytes(new byte[]{}, 233)));
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }
}
