package com.vivo.mobilead.util;
import android.text.TextUtils;
import com.vivo.ic.SystemUtils;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.ad.model.AppConfig;
import com.vivo.ad.model.DownloadConfig;
import guard.util.strings.codec.impl.StringDecoder;
import sdk.config.app.info.store.AppConfigManager;
import obfuscation.strings.runtime.decode.core.AltStringDecoder;
import android.util.Base64;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdStyle;
import com.vivo.mobilead.response.AdStatus.AdConstants;
import decoder.util.codec.core.impl.StringDecoder2;

public class AdReporter {

    public static void reportAdRecord(AdItem adItem, String desc) {
        if (adItem == null) {
            return;
        }

        Map<String, String> adInfos = new HashMap<>();

        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 39), guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 76));
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 105), adItem.getStyleName());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 52), adItem.getPosId());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 168), adItem.getClickUrl());
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 252), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 21), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 72), adItem.getAppConfig().getTitle());
        }
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 63), String.valueOf(adItem.getExtraConfig().getType()));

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
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 213), String.valueOf(entry.state));
                adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 122), String.valueOf(entry.type));
            }
        }

        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 249), guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 59));
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 154), adAppId);
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 110), adItem.getClickUrl());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 216), adItem.getPosId());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 231), adItem.getRichMedia() != null ? adItem.getRichMedia().getTitle() : "");
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 43), String.valueOf(adItem.getMinCount()));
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
        reportAppInfo2(pkgName, state, 1);
    }

    public static void reportAdStatus(final AdItem adItem, final int status) {
        if (adItem == null) {
            return;
        }

        Map<String, String> adInfos = new HashMap<>();

        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 144), StringDecoder.decodeBytes(new byte[]{}, 195));
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 139), adItem.getStyleName());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 190), adItem.getPosId());
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 75), adItem.getClickUrl());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 39), String.valueOf(adItem.getMinCount()));

        AppConfig ad = adItem.getAppConfig();
        com.vivo.ad.model.AdInfo ric = adItem.getRichMedia();
        String pgkName = "";
        if (ric != null) {
            pgkName = ric.getTitle();
        } else if (ad != null) {
            pgkName = ad.getTitle();
        }

        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 233), pgkName);
        DownloadConfig downloadConfig = adItem.getDownloadConfig();

        if (downloadConfig != null) {
            if (!TextUtils.isEmpty(downloadConfig.getPackageName())) {
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 52), downloadConfig.getPackageName());
            }
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 208), String.valueOf(downloadConfig.getState()));
        }
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 222), String.valueOf(status));

        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), null, null, adInfos);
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
                    adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 209), adItem.getAppConfig().getTitle());
                }
                if (!SystemUtils.isVivoPhone() && adItem.getDownloadConfig() != null && !TextUtils.isEmpty(adItem.getDownloadConfig().getPackageName())) {
                    adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 155), String.valueOf(AppInstallUtils.getPackageInstallStatus(ContextManager.getInstance().getContext(), adItem.getDownloadConfig().getPackageName())));
                }
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 146), String.valueOf(type));
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 207), String.valueOf(adItem.getMinCount()));

                AdNameCount nameCount = adItem.getImageConfig();
                if (1 == type) {
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 129), nameCount != null ? nameCount.getName() : "");
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 30), logTxt);
                    adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 135), String.valueOf(tryCount));
                }

                reportWithExtras(adItem.getExtraString(), adItem.getTitle(), token, null, adInfos);
            }
        });
    }

    public static void reportAppInfo2(String pkgName, int tryCount, int type) {
        try {
            Map<String, String> adInfos = new HashMap<>();
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 3), guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 118));
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 178), pkgName);
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 122), AppConfigManager.getInstance().getAppInfo(type).getAppId());
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 2), String.valueOf(tryCount));
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 225), AppConfigManager.getInstance().getAppInfo(type).getPackageName());
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 50), AppConfigManager.getInstance().getAppInfo(type).getVersionName());
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 231), AppConfigManager.getInstance().getAppInfo(type).getVersionCode());
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 247), String.valueOf(type));
            dispatchReport(new AdInfo(AdInfo.replaceParams(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 107), adInfos), guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 233)));
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportStats(String str, String str2, int i, int i2, int i3, int i4, long j) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 133), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 68));
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 127), str2);
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 62), String.valueOf(i));
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 154), String.valueOf(i2));
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 250), String.valueOf(i3));
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 243), String.valueOf(i4));
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 42), str);
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 252), String.valueOf(j));
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 212), hashMap), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 129));
        dispatchReport(adInfo);
    }

    public static void reportAdModel(AdItem adItem, String str, String str2, String str3, String str4) {
        int i;
        if (adItem == null) {
            return;
        }
        AdNameCount adNameCount = adItem.getImageConfig();
        if (adNameCount != null && 1 == adNameCount.getCount()) {
            i = 1;
        } else {
            i = 0;
        }
        AppConfig appConfig = adItem.getAppConfig();
        com.vivo.ad.model.AdInfo richMedia = adItem.getRichMedia();
        String title = appConfig != null ? appConfig.getTitle() : "";
        if (richMedia != null) {
            title = richMedia.getTitle();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 235), AltStringDecoder.decodeBytes(new byte[]{}, 21));
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 39), adItem.getStyleName());
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), str2);
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 116), adItem.getPosId());
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 51), adItem.getClickUrl());
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 75), title);
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 78), String.valueOf(adItem.getAdMode()));
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 3), String.valueOf(i));
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 217), str3);
        hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 85), str4);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str, null, hashMap);
    }

    public static void reportTimedEvent(final String str, final String str2, final String str3, final int i, final int i2, final int i3, final int i4, final int i5, final int i6, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String decodeBytes;
                String valueOf;
                Map hashMap = new HashMap();
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 178), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 66));
                hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 137), str3);
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 88), String.valueOf(i));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 54), String.valueOf(i3));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 81), String.valueOf(i2));
                if (z) {
                    decodeBytes = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 238);
                    valueOf = String.valueOf(i4);
                } else {
                    decodeBytes = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 80);
                    valueOf = String.valueOf(i4);
                }
                hashMap.put(decodeBytes, valueOf);
                hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 71), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 25), String.valueOf(i5));
                int i7 = i6;
                if (-1 != i7) {
                    hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 233), String.valueOf(i7));
                }
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 249), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(str2)));
                AdInfo adInfo = new AdInfo(AdInfo.replaceParams(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 125), hashMap), AltStringDecoder.decodeBytes(new byte[]{}, 122));
                adInfo.setImageUrl(str);
                adInfo.setLandingUrl(str2);
                AdReporter.dispatchEvent(adInfo);
            }
        });
    }

    public static void reportDurationEvent(final String str, final String str2, final String str3, final int i, final int i2, final int i3, final int i4, final int i5, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String decodeBytes;
                String valueOf;
                Map hashMap = new HashMap();
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 94), AltStringDecoder.decodeBytes(new byte[]{}, 7));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 127), str3);
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 254), String.valueOf(i));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 200), String.valueOf(i3));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 131), String.valueOf(i2));
                if (z) {
                    decodeBytes = AltStringDecoder.decodeBytes(new byte[]{}, 16);
                    valueOf = String.valueOf(i4);
                } else {
                    decodeBytes = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 1);
                    valueOf = String.valueOf(i4);
                }
                hashMap.put(decodeBytes, valueOf);
                hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 254), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 44), String.valueOf(i5));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 51), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(str2)));
                AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 251), hashMap), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 44));
                adInfo.setImageUrl(str);
                adInfo.setLandingUrl(str2);
                AdReporter.dispatchEvent(adInfo);
            }
        });
    }

    public static void reportAdTimedEvent(final String str, final String str2, final String str3, final String str4, final int i, final int i2, final int i3, final int i4, final int i5, final int i6, final int i7, final int i8, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String decodeBytes;
                String valueOf2;
                Map map = new HashMap();
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 80), AltStringDecoder.decodeBytes(new byte[]{}, 122));
                map.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 18), str);
                map.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 217), i4 + "");
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 72), String.valueOf(i3));
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 224), String.valueOf(i2));
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 20), String.valueOf(i5));
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 49), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                if (z) {
                    decodeBytes = AltStringDecoder.decodeBytes(new byte[]{}, 65);
                    valueOf2 = String.valueOf(i8);
                } else {
                    decodeBytes = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 152);
                    valueOf2 = String.valueOf(i8);
                }
                map.put(decodeBytes, valueOf2);
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 8), String.valueOf(i6));
                int i9 = i7;
                if (-1 != i9) {
                    map.put(AltStringDecoder.decodeBytes(new byte[]{}, 119), String.valueOf(i9));
                }
                int i10 = i;
                if (-1 != i10) {
                    map.put(AltStringDecoder.decodeBytes(new byte[]{}, 40), String.valueOf(i10));
                }
                map.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 70), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(str2)));
                AdReporter.sendReport(str2, str3, str4, null, map);
            }
        });
    }

    public static void reportAdExposure(AdItem adItem, String str, String str2, long j, long j2, String str3, int i) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 224), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 35));
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 115), str);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 197), String.valueOf(i));
            if (1 == i) {
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 159), j + "");
                hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 26), j2 + "");
            }
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getAdStyle()));
            hashMap.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 64), str3);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 214), str2);
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 205), hashMap), AltStringDecoder.decodeBytes(new byte[]{}, 46));
            adInfo.setImageUrl(adItem.getTitle());
            adInfo.setLandingUrl(adItem.getExtraString());
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }

    /** The show of an ad in a view: whether its app details show, where it came from, its style, the SDK version and ad type. */
    public static void reportAdShow(AdItem adItem, int iconStatus, String sourceId, String styleName, String sdkVersion,
                                    int adType, int renderType) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(iconStatus));
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), sourceId);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), styleName);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), sdkVersion);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(adType));
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(renderType));
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(adItem.getAdStyle()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 0), hashMap), AltStringDecoder.decodeBytes(new byte[]{}, 0));
            adInfo.setImageUrl(adItem.getTitle());
            adInfo.setLandingUrl(adItem.getExtraString());
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }

    public static void reportAdEvent(AdItem adItem, String str, String str2) {
        if (adItem != null && !TextUtils.isEmpty(str)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 65), StringDecoder2.decodeBytes(new byte[]{}, 252));
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 215), adItem.getStyleName());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 248), adItem.getPosId());
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 74), adItem.getClickUrl());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 144), String.valueOf(adItem.getMinCount()));
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 127), str);
            String adTypeStr = String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getAdType());
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 105), adTypeStr);
            if (adItem.getRichMedia() != null) {
                hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 240), adItem.getRichMedia().getTitle());
            } else if (adItem.getAppConfig() != null) {
                hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 101), adItem.getAppConfig().getTitle());
            }
            reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str2, null, hashMap);
        }
    }

    public static void reportAdEventWithCode(AdItem adItem, String str, int i) {
        if (adItem == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 105), StringDecoder2.decodeBytes(new byte[]{}, 16));
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 102), adItem.getStyleName());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 245), adItem.getPosId());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 187), adItem.getClickUrl());
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 161), String.valueOf(i));
        AdMaterial material = adItem.getMaterial();
        if (material != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 39), material.getMaterialId());
        }
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 109), String.valueOf(adItem.getMinCount()));
        String adTypeStr = String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getAdType());
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 123), adTypeStr);
        if (adItem.getRichMedia() != null) {
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 196), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 192), adItem.getAppConfig().getTitle());
        }
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str, null, hashMap);
    }

    public static void reportAdStatus(AdItem adItem, int i, int i2, String str, String str2) {
        if (adItem == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 26), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 101));
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 50), adItem.getStyleName());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 98), adItem.getClickUrl());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 177), adItem.getPosId());
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 239), String.valueOf(i));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 151), String.valueOf(adItem.getExtraConfig().getAdType()));
        if (adItem.getRichMedia() != null) {
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 26), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 204), adItem.getAppConfig().getTitle());
        }
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 79), String.valueOf(i2));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 157), str);
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 164), hashMap), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 105));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(str2);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAdWithLocation(AdItem adItem, String str, double d, double d2, double d3) {
        if (adItem == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 167), StringDecoder2.decodeBytes(new byte[]{}, 16));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 20), adItem.getStyleName());
        hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 201), adItem.getPosId());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 14), adItem.getClickUrl());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 150), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 45), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 210), adItem.getAppConfig().getTitle());
        }
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getExtraConfig().getAdType()));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 60), "" + AdConstants.AdTypeIds);
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 149), adItem.isFlagged() ? String.valueOf(2) : String.valueOf(1));
        // Flagged ads also carry the feedback name and the three coordinates
        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 144), Base64.encodeToString(feedbackConfig.getName().getBytes(), 2));
            }
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 236), "" + d3);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 14), "" + d);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 110), "" + d2);
        }
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 113), hashMap), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 116));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(str);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAdEvent(AdItem adItem, String str, String str2, String str3) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 158), StringDecoder2.decodeBytes(new byte[]{}, 134));
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 2), str);
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 7), adItem.getStyleName());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 67), adItem.getClickUrl());
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 104), adItem.getPosId());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 27), String.valueOf(adItem.getExtraConfig().getAdType()));
            com.vivo.ad.model.AdInfo richMedia = adItem.getRichMedia();
            if (richMedia != null) {
                hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 24), adItem.getRichMedia().getTitle());
            } else {
                hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 90), adItem.getAppConfig().getTitle());
            }
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 46), String.valueOf(adItem.getMinCount()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 57), hashMap), StringDecoder2.decodeBytes(new byte[]{}, 108));
            adInfo.setLandingUrl(adItem.getExtraString());
            adInfo.setDesc(str2);
            adInfo.setPackageName(str3);
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }

    public static void reportCodeEvent(String str, int i) {
        reportAppStatus(str, i, 1);
    }

    public static void reportErrorEvent(int i, String str, String str2, String str3, String str4) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 25), StringDecoder2.decodeBytes(new byte[]{}, 211));
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 78), str2);
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 171), str3);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 186), str4);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 212), String.valueOf(i));
            hashMap.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 139), str);
            dispatchReport(new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 119), hashMap), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 45)));
        } catch (Exception unused) {
        }
    }

    /**
     * 事件上报统一入口
     */
    public static void sendReport(final String posId, final String reqId, final String adToken, JSONObject urls, Map props) {
        reportWithExtras(posId, reqId, adToken, urls, props);

    }

    /**
     * 发送上报
     */
    public static void dispatchEvent(final AdInfo adInfo) {
        dispatchReport(adInfo);
    }

    /**
     * 解析出打开的时间戳
     *
     * @param value
     * @return 时间戳，解析失败时为 -1
     */
    public static long parseStartTime(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(sdk.strings.codec.table.data.StringDecoder.decode(new byte[]{}, 11));
            if (parts != null && parts.length > 0) {
                if (!TextUtils.isEmpty(parts[0])) {
                    try {
                        return Long.parseLong(parts[0]);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return -1;
    }

    static void dispatchReport(AdInfo adInfo) {
        if (adInfo != null) {
            CacheDbManager.getInstance().insertRecord(adInfo);
            ReportManager.getInstance().report(adInfo);
        }
    }

    static void reportWithExtras(String landingUrl, String imageUrl, String description, JSONObject extras, Map<String, String> params) {
        String url = AdInfo.replaceParams(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 64), params);
        AdInfo adInfo = new AdInfo(url, secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 153));
        adInfo.setLandingUrl(landingUrl);
        adInfo.setDesc(description);
        adInfo.setImageUrl(imageUrl);

        if (extras != null) {
            adInfo.setPackageName(extras.toString());
        }

        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAppStatus( String pkg,int type,int feedbackAppCount ){
        try {
            Map<String,String> providerExtra = new HashMap();
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 43), adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 169));
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 7),pkg);
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 132),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(feedbackAppCount).getAppId());
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 179),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(feedbackAppCount).getPackageName());
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 67),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(feedbackAppCount).getVersionName());
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 85),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(feedbackAppCount).getVersionCode());
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 191),String.valueOf(feedbackAppCount));
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 251),String.valueOf(type));
            AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 74), providerExtra), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 130));
            dispatchReport(itemAdInfo);
        } catch (Exception e) {
            // reporting is best effort
        }
    }
}
