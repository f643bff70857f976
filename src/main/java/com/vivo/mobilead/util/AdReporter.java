/*
 * Builds ad and app analytics reports. Each public method fills a string map of parameters, either
 * from an AdItem or from plain arguments. It expands a template into a report URL through
 * AdInfo.replaceParams, wraps that URL in an AdInfo and hands the object on. Every send path first
 * stores the record through CacheDbManager.insertRecord and then passes the same object to
 * ReportManager.report, either inline or through dispatchReport and reportWithExtras. Several
 * methods run their body later on a ThreadUtils thread, and the timed ones derive an elapsed time
 * from parseStartTime. The class holds no fields and reaches shared singletons for config, caching
 * and sending.
 */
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

    /**
     * Returns without reporting on a null item. Otherwise it fills the map and stores and sends
     * the record inline rather than through dispatchReport, setting the landing URL, description
     * and image URL before insertRecord persists it.
     */
    public static void reportAdRecord(AdItem adItem, String desc) {
        if (adItem == null) {
            return;
        }

        // A fresh local map for each call, so separate reports never share parameters.
        Map<String, String> adInfos = new HashMap<>();

        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 39), guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 76));
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 105), adItem.getStyleName());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 52), adItem.getPosId());
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 168), adItem.getClickUrl());
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 252), String.valueOf(adItem.getMinCount()));
        // The rich-media title is preferred and the app-config title is the fallback; when both
        // are null no title key is written at all.
        if (adItem.getRichMedia() != null) {
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 21), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 72), adItem.getAppConfig().getTitle());
        }
        // Requires a non-null extra config: a null one throws here, before anything is stored or
        // sent.
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 63), String.valueOf(adItem.getExtraConfig().getType()));

        // replaceParams gets the finished map and returns a String, so the URL is fixed at this
        // point and later puts would not reach it.
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 81), adInfos), StringDecoder.decodeBytes(new byte[]{}, 79));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(desc);
        adInfo.setImageUrl(adItem.getTitle());
        // Persisting before reporting means the record already exists in the cache database when
        // ReportManager handles it; dispatchReport and reportWithExtras keep the same order.
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Reports a load outcome for an item, with errorMsg as the description, and sends it through
     * dispatchReport. The cache fields are added only when cacheUrl is non-empty and CacheManager
     * has an entry for it; otherwise the report goes out without them.
     */
    public static void reportAdLoad(AdItem adItem, String errorMsg, String adAppId, String adPosId,
                                    String cacheUrl) {
        if (adItem == null) {
            return;
        }

        Map<String, String> adInfos = new HashMap<>();

        if (!TextUtils.isEmpty(cacheUrl)) {
            CacheEntry entry = CacheManager.getInstance().getEntry(cacheUrl);
            if (entry != null) {
                // Status stays 0 unless caching is enabled in AdConfigManager and CacheManager
                // holds a non-empty value for the URL. For example, an entry whose value is empty
                // gives "0" even with caching on.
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
        // A missing rich media object gives an empty string, so this key is always present,
        // whereas reportAdRecord leaves its title key out.
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 231), adItem.getRichMedia() != null ? adItem.getRichMedia().getTitle() : "");
        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 43), String.valueOf(adItem.getMinCount()));
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 238), adPosId);
        // A null extra config is written as the text "-1" instead of throwing, so this method
        // accepts items without one.
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 175), String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem
                .getExtraConfig().getType()));

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 40), adInfos), StringDecoder.decodeBytes(new byte[]{}, 47));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(errorMsg);
        // adInfo is never null here, so dispatchReport always stores and sends it.
        dispatchReport(adInfo);
    }

    /**
     * Delegates with type fixed at 1; appInfoType fills the tryCount slot of reportAppInfo2.
     */
    public static void reportAppInfo(String eventName, int appInfoType) {
        reportAppInfo2(eventName, appInfoType, 1);
    }

    /**
     * Same delegation as reportAppInfo: pkgName and state fill the package-name and tryCount
     * slots, with type 1.
     */
    public static void reportAppEvent(String pkgName, int state) {
        reportAppInfo2(pkgName, state, 1);
    }

    /**
     * Reports a status code for an item through reportWithExtras, which stores and sends it with
     * the item's extra string as landing URL, its title as image URL and no description.
     */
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
        // Starts empty so the key below is always written. The rich-media title takes priority
        // over the app-config title, and with neither the value stays "".
        String pgkName = "";
        if (ric != null) {
            pgkName = ric.getTitle();
        } else if (ad != null) {
            pgkName = ad.getTitle();
        }

        adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 233), pgkName);
        DownloadConfig downloadConfig = adItem.getDownloadConfig();

        // Download fields are added only when a download config exists. The package name is
        // skipped when empty, while the state is written whenever the config exists.
        if (downloadConfig != null) {
            if (!TextUtils.isEmpty(downloadConfig.getPackageName())) {
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 52), downloadConfig.getPackageName());
            }
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 208), String.valueOf(downloadConfig.getState()));
        }
        adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 222), String.valueOf(status));

        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), null, null, adInfos);
    }

    /**
     * Builds and sends the report on the handler thread through ThreadUtils.runOnHandlerThreadNow;
     * the parameters are final so the Runnable can capture them. The null check sits inside run,
     * so a null item still schedules a task that then does nothing.
     */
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
                // With rich media, its title plus loadAd and useTime are added; otherwise only the
                // app-config title, if any. loadAd and useTime are therefore dropped for items
                // without rich media.
                if (adItem.getRichMedia() != null) {
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 187), adItem.getRichMedia().getTitle());
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 190), String.valueOf(loadAd));
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 153), String.valueOf(useTime));
                } else if (adItem.getAppConfig() != null) {
                    adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 209), adItem.getAppConfig().getTitle());
                }
                // The install status of the download package is looked up only when the
                // SystemUtils device check returns false and the download config has a non-empty
                // package name. The lookup uses the context held by ContextManager.
                if (!SystemUtils.isVivoPhone() && adItem.getDownloadConfig() != null && !TextUtils.isEmpty(adItem.getDownloadConfig().getPackageName())) {
                    adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 155), String.valueOf(AppInstallUtils.getPackageInstallStatus(ContextManager.getInstance().getContext(), adItem.getDownloadConfig().getPackageName())));
                }
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 146), String.valueOf(type));
                adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 207), String.valueOf(adItem.getMinCount()));

                AdNameCount nameCount = adItem.getImageConfig();
                // Type 1 adds the image-config name (empty when that config is null), logTxt and
                // tryCount. Every other type sends none of these three, so logTxt and tryCount
                // have no effect for them.
                if (1 == type) {
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 129), nameCount != null ? nameCount.getName() : "");
                    adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 30), logTxt);
                    adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 135), String.valueOf(tryCount));
                }

                // token becomes the description of the stored record; no extras are passed.
                reportWithExtras(adItem.getExtraString(), adItem.getTitle(), token, null, adInfos);
            }
        });
    }

    /**
     * Reports app-level info for pkgName, using the app info registered under type in
     * AppConfigManager, and sends it through dispatchReport. Any exception thrown while building
     * or sending is caught, and the report is dropped without notice.
     */
    public static void reportAppInfo2(String pkgName, int tryCount, int type) {
        try {
            Map<String, String> adInfos = new HashMap<>();
            adInfos.put(StringDecoder.decodeBytes(new byte[]{}, 3), guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 118));
            adInfos.put(guard.util.strings.codec.impl.StringDecoder2.decodeBytes(new byte[]{}, 178), pkgName);
            // getAppInfo(type) is looked up again for each field, so the id, package name and both
            // version fields come from four separate calls.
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

    /**
     * Runs on the caller's thread with no try block, so an exception from replaceParams or the
     * managers reaches the caller. The ints and the long j are written as decimal text with
     * String.valueOf.
     */
    public static void reportStats(String str, String str2, int i, int i2, int i3, int i4, long j) {
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 133), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 68));
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 127), str2);
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 62), String.valueOf(i));
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 154), String.valueOf(i2));
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 250), String.valueOf(i3));
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 243), String.valueOf(i4));
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 42), str);
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 252), String.valueOf(j));
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 212), params), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 129));
        dispatchReport(adInfo);
    }

    /**
     * Reports an item with a caller-chosen reportType, name, launch result and position id,
     * sending through reportWithExtras with reportType as the description.
     */
    public static void reportAdModel(AdItem adItem, String reportType, String reportName, String launchResult, String positionId) {
        int i;
        if (adItem == null) {
            return;
        }
        // i becomes 1 only when the image config exists and its count equals 1; a null config or
        // any other count gives 0. For example, a count of 2 sends "0".
        AdNameCount adNameCount = adItem.getImageConfig();
        if (adNameCount != null && 1 == adNameCount.getCount()) {
            i = 1;
        } else {
            i = 0;
        }
        AppConfig appConfig = adItem.getAppConfig();
        com.vivo.ad.model.AdInfo richMedia = adItem.getRichMedia();
        // The app-config title is taken first and then overwritten by the rich-media title when
        // present, so rich media still wins and the default is "".
        String title = appConfig != null ? appConfig.getTitle() : "";
        if (richMedia != null) {
            title = richMedia.getTitle();
        }
        Map<String, String> params = new HashMap<>();
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 235), AltStringDecoder.decodeBytes(new byte[]{}, 21));
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 39), adItem.getStyleName());
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), reportName);
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 116), adItem.getPosId());
        params.put(AltStringDecoder.decodeBytes(new byte[]{}, 51), adItem.getClickUrl());
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 75), title);
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 78), String.valueOf(adItem.getAdMode()));
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 3), String.valueOf(i));
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 217), launchResult);
        params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 85), positionId);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), reportType, null, params);
    }

    /**
     * Queues the work with ThreadUtils.executeInPostPool, so the report is built later on a pool
     * thread. The elapsed time is therefore measured when the task runs, not when this method is
     * called.
     */
    public static void reportTimedEvent(final String imageUrl, final String landingUrl, final String str3, final int i, final int i2, final int i3, final int i4, final int i5, final int i6, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String key;
                String value;
                Map params = new HashMap();
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 178), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 66));
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 137), str3);
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 88), String.valueOf(i));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 54), String.valueOf(i3));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 81), String.valueOf(i2));
                // Both branches send i4; z only chooses which key carries it.
                if (z) {
                    key = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 238);
                    value = String.valueOf(i4);
                } else {
                    key = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 80);
                    value = String.valueOf(i4);
                }
                params.put(key, value);
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 71), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 25), String.valueOf(i5));
                // An i6 of -1 leaves this key out, so callers pass -1 to omit it.
                if (-1 != i6) {
                    params.put(AltStringDecoder.decodeBytes(new byte[]{}, 233), String.valueOf(i6));
                }
                // Elapsed time is the current time minus the timestamp parsed from the front of
                // landingUrl; for example, a start of 1000 and a clock of 4500 give "3500". When
                // parsing fails, parseStartTime returns -1, so the value becomes the current time
                // plus one.
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 249), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(landingUrl)));
                AdInfo adInfo = new AdInfo(AdInfo.replaceParams(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 125), params), AltStringDecoder.decodeBytes(new byte[]{}, 122));
                adInfo.setImageUrl(imageUrl);
                adInfo.setLandingUrl(landingUrl);
                // dispatchEvent stores and sends through dispatchReport, after the image and
                // landing URLs are set above.
                AdReporter.dispatchEvent(adInfo);
            }
        });
    }

    /**
     * Follows the same steps as reportTimedEvent on the post pool, with its own key set and
     * without the optional i6 field. z again selects only the key that carries i4, and the elapsed
     * time is again measured against landingUrl.
     */
    public static void reportDurationEvent(final String imageUrl, final String landingUrl, final String str3, final int i, final int i2, final int i3, final int i4, final int i5, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String key;
                String value;
                Map params = new HashMap();
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 94), AltStringDecoder.decodeBytes(new byte[]{}, 7));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 127), str3);
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 254), String.valueOf(i));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 200), String.valueOf(i3));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 131), String.valueOf(i2));
                if (z) {
                    key = AltStringDecoder.decodeBytes(new byte[]{}, 16);
                    value = String.valueOf(i4);
                } else {
                    key = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 1);
                    value = String.valueOf(i4);
                }
                params.put(key, value);
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 254), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 44), String.valueOf(i5));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 51), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(landingUrl)));
                AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 251), params), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 44));
                adInfo.setImageUrl(imageUrl);
                adInfo.setLandingUrl(landingUrl);
                AdReporter.dispatchEvent(adInfo);
            }
        });
    }

    /**
     * Builds the map on the post pool and sends it through sendReport, so requestId, adSource and
     * adSlot become the landing URL, image URL and description of the stored record.
     */
    public static void reportAdTimedEvent(final String traceId, final String requestId, final String adSource, final String adSlot, final int screenOrientation, final int adMode, final int tplType, final int i4, final int showType, final int i6, final int minPrice, final int sourceType, final boolean hasExtras) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String key;
                String value;
                Map params = new HashMap();
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 80), AltStringDecoder.decodeBytes(new byte[]{}, 122));
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 18), traceId);
                // i4 + "" and String.valueOf produce the same decimal text, e.g. 7 becomes "7".
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 217), i4 + "");
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 72), String.valueOf(tplType));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 224), String.valueOf(adMode));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 20), String.valueOf(showType));
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 49), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                // hasExtras only chooses the key that carries sourceType; the value is the same
                // either way.
                if (hasExtras) {
                    key = AltStringDecoder.decodeBytes(new byte[]{}, 65);
                    value = String.valueOf(sourceType);
                } else {
                    key = obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 152);
                    value = String.valueOf(sourceType);
                }
                params.put(key, value);
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 8), String.valueOf(i6));
                // minPrice and screenOrientation are each omitted when equal to -1, so a caller
                // passes -1 to leave either one out.
                if (-1 != minPrice) {
                    params.put(AltStringDecoder.decodeBytes(new byte[]{}, 119), String.valueOf(minPrice));
                }
                if (-1 != screenOrientation) {
                    params.put(AltStringDecoder.decodeBytes(new byte[]{}, 40), String.valueOf(screenOrientation));
                }
                // The elapsed time is taken against the timestamp at the start of requestId; for
                // example, 2000 parsed and a clock of 2750 give "750".
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 70), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(requestId)));
                AdReporter.sendReport(requestId, adSource, adSlot, null, params);
            }
        });
    }

    /**
     * Reports an exposure for an item; with i equal to 1 the two longs j and j2 are also added as
     * decimal text, e.g. a j of 120 sends "120". Any exception while building or sending is
     * swallowed, and nothing is reported.
     */
    public static void reportAdExposure(AdItem adItem, String str, String str2, long j, long j2, String str3, int i) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 224), obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 35));
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 115), str);
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 197), String.valueOf(i));
            if (1 == i) {
                params.put(AltStringDecoder.decodeBytes(new byte[]{}, 159), j + "");
                params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 26), j2 + "");
            }
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getAdStyle()));
            params.put(obfuscation.strings.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 64), str3);
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 214), str2);
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 205), params), AltStringDecoder.decodeBytes(new byte[]{}, 46));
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
            // The whole build and send sits inside a try block, so any exception is swallowed and
            // nothing is reported. The image URL and landing URL come from the item's title and
            // extra string, as in reportAdExposure.
            Map<String, String> params = new HashMap<>();
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(iconStatus));
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), sourceId);
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), styleName);
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), sdkVersion);
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(adType));
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(renderType));
            params.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), String.valueOf(adItem.getAdStyle()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 0), params), AltStringDecoder.decodeBytes(new byte[]{}, 0));
            adInfo.setImageUrl(adItem.getTitle());
            adInfo.setLandingUrl(adItem.getExtraString());
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing when the item is null or optionTitle is empty. Otherwise the map goes through
     * reportWithExtras with source as the description.
     */
    public static void reportAdEvent(AdItem adItem, String optionTitle, String source) {
        if (adItem != null && !TextUtils.isEmpty(optionTitle)) {
            Map<String, String> params = new HashMap<>();
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 65), StringDecoder2.decodeBytes(new byte[]{}, 252));
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 215), adItem.getStyleName());
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 248), adItem.getPosId());
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 74), adItem.getClickUrl());
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 144), String.valueOf(adItem.getMinCount()));
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 127), optionTitle);
            // A null extra config is sent as "-1"; this reads getAdType, not the getType used by
            // the load and delayed reports.
            String adTypeStr = String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getAdType());
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 105), adTypeStr);
            if (adItem.getRichMedia() != null) {
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 240), adItem.getRichMedia().getTitle());
            } else if (adItem.getAppConfig() != null) {
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 101), adItem.getAppConfig().getTitle());
            }
            reportWithExtras(adItem.getExtraString(), adItem.getTitle(), source, null, params);
        }
    }

    /**
     * Reports an integer code i for an item and adds the material id only when the item has
     * material. str becomes the description through reportWithExtras.
     */
    public static void reportAdEventWithCode(AdItem adItem, String str, int i) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 105), StringDecoder2.decodeBytes(new byte[]{}, 16));
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 102), adItem.getStyleName());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 245), adItem.getPosId());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 187), adItem.getClickUrl());
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 161), String.valueOf(i));
        AdMaterial material = adItem.getMaterial();
        if (material != null) {
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 39), material.getMaterialId());
        }
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 109), String.valueOf(adItem.getMinCount()));
        String adTypeStr = String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getAdType());
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 123), adTypeStr);
        if (adItem.getRichMedia() != null) {
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 196), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 192), adItem.getAppConfig().getTitle());
        }
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str, null, params);
    }

    /**
     * Overload taking jump type, result, error message and description. It stores and sends inline
     * like reportAdRecord, with desc on the record and errorMessage as a parameter.
     */
    public static void reportAdStatus(AdItem adItem, int jumpType, int result, String errorMessage, String desc) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 26), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 101));
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 50), adItem.getStyleName());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 98), adItem.getClickUrl());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 177), adItem.getPosId());
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 239), String.valueOf(jumpType));
        // Requires a non-null extra config; a null one throws before anything is stored.
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 151), String.valueOf(adItem.getExtraConfig().getAdType()));
        if (adItem.getRichMedia() != null) {
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 26), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 204), adItem.getAppConfig().getTitle());
        }
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 79), String.valueOf(result));
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 157), errorMessage);
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 164), params), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 105));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(desc);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Reports an item with a flag value of "2" for flagged items and "1" otherwise. It stores and
     * sends inline, with desc as the record description.
     */
    public static void reportAdWithLocation(AdItem adItem, String desc, double d, double d2, double d3) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 167), StringDecoder2.decodeBytes(new byte[]{}, 16));
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 20), adItem.getStyleName());
        params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 201), adItem.getPosId());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 14), adItem.getClickUrl());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 150), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 45), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 210), adItem.getAppConfig().getTitle());
        }
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getExtraConfig().getAdType()));
        // AdConstants.AdTypeIds is turned into text by concatenation with an empty string.
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 60), "" + AdConstants.AdTypeIds);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 149), adItem.isFlagged() ? String.valueOf(2) : String.valueOf(1));
        // Flagged ads also carry the feedback name and the three coordinates
        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            // The feedback name is added only when the feedback config exists and reports ready;
            // the coordinates below are added for every flagged item regardless.
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                // Encoded with flag 2, which is Base64.NO_WRAP, so the value holds no line breaks;
                // getBytes uses the platform default charset.
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 144), Base64.encodeToString(feedbackConfig.getName().getBytes(), 2));
            }
            // String concatenation writes each double with Double.toString; for example, 12.5
            // becomes "12.5".
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 236), "" + d3);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 14), "" + d);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 110), "" + d2);
        }
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 113), params), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 116));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(desc);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Reports with str as a parameter, desc as the description and packageName set on the record,
     * and sets no image URL. Any exception, including one from a null extra config, is swallowed
     * inside the try.
     */
    public static void reportAdEvent(AdItem adItem, String str, String desc, String packageName) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 158), StringDecoder2.decodeBytes(new byte[]{}, 134));
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 2), str);
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 7), adItem.getStyleName());
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 67), adItem.getClickUrl());
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 104), adItem.getPosId());
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 27), String.valueOf(adItem.getExtraConfig().getAdType()));
            com.vivo.ad.model.AdInfo richMedia = adItem.getRichMedia();
            if (richMedia != null) {
                params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 24), adItem.getRichMedia().getTitle());
            } else if (adItem.getAppConfig() != null) {
                params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 90), adItem.getAppConfig().getTitle());
            }
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 46), String.valueOf(adItem.getMinCount()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 57), params), StringDecoder2.decodeBytes(new byte[]{}, 108));
            adInfo.setLandingUrl(adItem.getExtraString());
            adInfo.setDesc(desc);
            adInfo.setPackageName(packageName);
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }

    /**
     * Delegates to reportAppStatus with feedbackAppCount fixed at 1.
     */
    public static void reportCodeEvent(String pkg, int type) {
        reportAppStatus(pkg, type, 1);
    }

    /**
     * Reports an error with code i and four strings through dispatchReport. Any exception is
     * caught, and the report is dropped.
     */
    public static void reportErrorEvent(int i, String str, String str2, String str3, String str4) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 25), StringDecoder2.decodeBytes(new byte[]{}, 211));
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 78), str2);
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 171), str3);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 186), str4);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 212), String.valueOf(i));
            params.put(decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 139), str);
            dispatchReport(new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 119), params), decoder.util.codec.core.impl.StringDecoder.decodeBytes(new byte[]{}, 45)));
        } catch (Exception unused) {
        }
    }

    /**
     * 事件上报统一入口
     */
    public static void sendReport(final String posId, final String reqId, final String adToken, JSONObject urls, Map props) {
        // posId, reqId and adToken go straight through as landing URL, image URL and description.
        // urls becomes the extras, whose JSON text is stored as the package name when non-null.
        reportWithExtras(posId, reqId, adToken, urls, props);

    }

    /**
     * 发送上报
     */
    public static void dispatchEvent(final AdInfo adInfo) {
        // Public entry that stores and sends exactly as dispatchReport does, including skipping a
        // null record.
        dispatchReport(adInfo);
    }

    /**
     * 解析出打开的时间戳
     *
     * @param value
     * @return 时间戳，解析失败时为 -1
     */
    public static long parseStartTime(String value) {
        // Splits on a separator (String.split takes a regular expression) and parses only the
        // first piece. For example, a value whose first piece is "1500" returns 1500, while a
        // first piece of "abc" or an empty value returns -1.
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(sdk.strings.codec.table.data.StringDecoder.decode(new byte[]{}, 11));
            // split never returns null, but a value made only of separators yields an empty array,
            // which this length check turns into -1.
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

    /**
     * Ignores null; otherwise it persists the record before handing it to ReportManager.
     */
    static void dispatchReport(AdInfo adInfo) {
        if (adInfo != null) {
            CacheDbManager.getInstance().insertRecord(adInfo);
            ReportManager.getInstance().report(adInfo);
        }
    }

    /**
     * Expands a fixed template with params and fills the record's landing URL, description and
     * image URL from the arguments as given. When extras is non-null, its JSON text is stored in
     * the package-name field; within this class only sendReport passes anything but null.
     */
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

    /**
     * Reports app status for pkg, using the app info registered under feedbackAppCount, and sends
     * both feedbackAppCount and type as parameters. Any exception drops the report, as in
     * reportAppInfo2.
     */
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
            // The template expansion happens inside the try, so a failure here also drops the
            // report instead of reaching the caller.
            AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 74), providerExtra), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 130));
            dispatchReport(itemAdInfo);
        } catch (Exception e) {
            // reporting is best effort
        }
    }
}
