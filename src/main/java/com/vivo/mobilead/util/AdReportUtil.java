/*
 * Builds ad event reports for loading, display, clicks, downloads, playback, cache use and errors.
 * Each public method fills a String-to-String map from an AdItem and its arguments, with keys and
 * fixed values returned by the string decoder classes, and sends it one of three ways: through the
 * inherited reportWithExtras or sendReport with ids in the leading arguments; as an AdInfo or
 * ReportData URL built from a template plus the map and passed to dispatchReport; or stored
 * through CacheDbManager and then sent with ReportManager. Elapsed times are
 * System.currentTimeMillis() minus parseStartTime of an id string, and shorter overloads pass
 * sentinel defaults such as -999, -1 and Integer.MAX_VALUE down to fuller forms. The class holds
 * no state of its own and reads shared singletons such as CacheManager, AppStatusCache and
 * AdConfigManager.
 */
package com.vivo.mobilead.util;
import android.text.TextUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.DownloadInfo;
import com.vivo.ad.model.DynamicClickParams;
import com.vivo.ad.model.ImageFile;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.response.AdStatus.AdConstants;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import encoded.util.text.codec.impl.UsageTracker;
import com.vivo.mobilead.manager.ReportSequenceManager;
import sdk.strings.codec.table.data.StringResolver;
import sdk.strings.codec.table.data.StringDecoder;
import android.util.Base64;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.BidInfo;
import com.vivo.ad.model.TouchInfo;
import com.vivo.mobilead.cache.AppStatusCache;
import com.vivo.mobilead.config.runtime.RuntimeInfo;
import com.vivo.mobilead.model.constant.ReportType;
import com.vivo.mobilead.net.UrlEncoder;
import com.vivo.mobilead.report.ReportData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDimensions;
import com.vivo.ad.model.AdStyle;
import org.json.JSONArray;
import com.vivo.ad.model.AppConfig;
import com.vivo.mobilead.cache.ReportPayload;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdNameCount;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.cache2.CacheStat;
import strings.guard.guard.codec.codec.TextDecoder;
import java.util.Iterator;
import stringguard.runtime.core.codec.decoder.StringDecoder2;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import com.vivo.mobilead.model.report.AdEventType;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.prefs.PreferenceStore;
import com.vivo.mobilead.unified.exitFloat.ExcitationExitAdProp;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdRecord;

/**
 * 广告事件上报管理
 */
public class AdReportUtil extends AdReporter {

    /**
     * 广告基本信息
     */
    public static void reportAdInfo(AdItem adItem, int duplicateSet, int fwType, String ReturnCode) {
        // A null item ends the call before the map exists, so the getters below can be called
        // without checks; nothing is sent for a missing ad.
        if (adItem == null) {
            return;
        }
        // The leading entry pairs a fixed key with a fixed value, both from decoder calls, and
        // most builders in this class open with the same shape; the map is then filled field by
        // field and passed whole to reportWithExtras.
        Map<String, String> props = new HashMap<>();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 87), encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 196));
        String adPos = adItem.getAdPos();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 94), adPos);
        String tagid = adItem.getTagId();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 154), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 92), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 206), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        // Package name prefers the deep-link info over the download info; with neither it stays ""
        // rather than null, so the package key is still written. Example: deep link package "a"
        // and download package "b" give "a".
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 4), pkgName);
        DynamicClickParams dynamicClickParams = adItem.getDynamicClickParams();
        // Slot is added only when it is non-empty, while the URL is added whenever the click
        // params exist; the + "" turns a null URL into the text "null" instead of a null map
        // value.
        if (dynamicClickParams != null) {
            if (!TextUtils.isEmpty(dynamicClickParams.getSlot())) {
                String slot = dynamicClickParams.getSlot();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 92), slot);
            }
            String url = dynamicClickParams.getUrl() + "";
            props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 114), url);
        }

        // The three caller arguments go in last; duplicateSet and fwType become text through
        // String.valueOf, while ReturnCode is stored as given and may be null.
        props.put(UsageTracker.decodeBytes(new byte[]{}, 235), String.valueOf(duplicateSet));
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 141), String.valueOf(fwType));
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 85), ReturnCode);
        // Position id and request id fill the first two reportWithExtras positions; the third and
        // fourth are null because this report carries neither a source append nor a payload.
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 广告基础信息
     */
    public static void reportAdBasic(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        // Collects the same ad fields as the four-argument reportAdInfo, without the duplicate,
        // framework-type and return-code entries, and opens with its own pair of decoder values.
        Map<String, String> props = new HashMap<>();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 184), UsageTracker.decodeBytes(new byte[]{}, 122));
        String adPos = adItem.getAdPos();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 192), adPos);
        String tagid = adItem.getTagId();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 91), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 166), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(UsageTracker.decodeBytes(new byte[]{}, 64), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        // Same package choice as above: deep-link info first, then download info, else "".
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 26), pkgName);
        DynamicClickParams dynamicClickParams = adItem.getDynamicClickParams();
        if (dynamicClickParams != null) {
            if (!TextUtils.isEmpty(dynamicClickParams.getSlot())) {
                String slot = dynamicClickParams.getSlot();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 168), slot);
            }
            String url = dynamicClickParams.getUrl() + "";
            props.put(UsageTracker.decodeBytes(new byte[]{}, 247), url);
        }
        // Sent the same way as reportAdInfo, with position id and request id first and nulls
        // after.
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 广告信息上报---含多个参数
     */
    public static void reportAdWithExtras2(AdItem adItem, String statusType, String statusCode, String statusMessage) {
        if (adItem == null) {
            return;
        }
        // Shares the ad fields of the builders above but adds no dynamic click params; instead it
        // carries a version number and three status strings.
        Map<String, String> props = new HashMap<>();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 253), encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 53));
        String adPos = adItem.getAdPos();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 202), adPos);
        String tagid = adItem.getTagId();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 158), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 148), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 221), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 225), pkgName);
        // AdConstants.AdTypeIds is read at call time and written as text under its own key.
        String sdkVersionCode = String.valueOf(AdConstants.AdTypeIds);
        props.put(UsageTracker.decodeBytes(new byte[]{}, 27), sdkVersionCode);
        // The three status strings are stored unchanged, so null arguments become null map values.
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 61), statusType);
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 13), statusCode);
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 240), statusMessage);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 素材图片大小上报
     */
    public static void reportAdWithListSize(AdItem adItem, String from) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        // Apart from the leading pair, the only field is the size of the first image file.
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 235), encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 58));
        // The size is reported only for material type 1 with a non-empty image list, and only the
        // first file's size is used; other materials send just the leading entry.
        if (adItem != null && adItem.getMaterial() != null && adItem.getMaterial().getType() == 1) {
            List<ImageFile> imageFiles = adItem.getMaterial().getImageFiles();
            if (imageFiles != null && imageFiles.size() > 0) {
                String imgSize = String.valueOf(imageFiles.get(0).getSize());
                props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 239), imgSize);
            }
        }
        // from is passed as the third reportWithExtras argument, where the neighbouring builders
        // pass null.
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), from, null, props);
    }

    /**
     * 应用信息上报，和具体的广告位无关
     */
    public static void reportDeviceInfo() {
        // Returns at once when the SystemUtils phone check is true, so the installed-package scan
        // runs only on other devices.
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        // Both gates come from AppInstallUtils: the report is due only when its cache time has
        // expired and the feature is switched on.
        if (AppInstallUtils.isCacheExpired() && AppInstallUtils.isConfigEnabled()) {
            // The timestamp is written on the calling thread before the task is queued, so it is
            // recorded even if the worker later finds no context and returns without sending.
            AppInstallUtils.setLastUpdateTime(System.currentTimeMillis());//记录本次上报的时间
            ThreadUtils.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    // The package query needs a context from ContextManager; without one the task
                    // exits and nothing is reported.
                    if (ContextManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> props = new HashMap<>();
                    props.put(UsageTracker.decodeBytes(new byte[]{}, 243), UsageTracker.decodeBytes(new byte[]{}, 198));
                    // getUserPackageNames yields the package list as one string, which becomes a
                    // single map value.
                    String pkgs = AppInstallUtils.getUserPackageNames(ContextManager.getInstance().getContext());
                    props.put(UsageTracker.decodeBytes(new byte[]{}, 228), pkgs);
                    // All four leading sendReport arguments are null because this report is not
                    // tied to an ad, a request or a payload.
                    sendReport(null, null, null, null, props);
                }
            });
        }
    }

    /**
     * 广告状态信息上报
     */
    public static void reportAdStatus(AdItem adItem, int statusCode, int itemCount, String statusMessage) {
        if (adItem == null) {
            return;
        }
        // Same ad fields as reportAdInfo, followed by the status code, an optional item count and
        // the message.
        Map<String, String> props = new HashMap<>();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 158), UsageTracker.decodeBytes(new byte[]{}, 18));
        String adPos = adItem.getAdPos();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 162), adPos);
        String tagid = adItem.getTagId();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 199), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 176), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 49), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 89), pkgName);
        DynamicClickParams dynamicClickParams = adItem.getDynamicClickParams();
        if (dynamicClickParams != null) {
            if (!TextUtils.isEmpty(dynamicClickParams.getSlot())) {
                String slot = dynamicClickParams.getSlot();
                props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 171), slot);
            }
            String url = dynamicClickParams.getUrl() + "";
            props.put(UsageTracker.decodeBytes(new byte[]{}, 109), url);
        }

        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 211), String.valueOf(statusCode));
        // Item count is written only when statusCode is 0; any other code leaves the count out
        // while the message is still added. Example: statusCode 3 with itemCount 5 sends no count
        // entry.
        if (statusCode == 0) {
            props.put(UsageTracker.decodeBytes(new byte[]{}, 10), String.valueOf(itemCount));
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 193), statusMessage);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 广告基础信息
     */
    public static void reportAdWithParams(AdItem adItem, String reqId, String rspId, String adToken) {
        // Delegates to AdReporter.reportAdLoad with a null last argument; adItem is not checked
        // here, so handling of a null item is left to reportAdLoad.
        AdReporter.reportAdLoad(adItem, reqId, rspId, adToken, null);
    }

    /**
     * Builds a URL-style report instead of calling reportWithExtras: the map fills a template
     * through AdInfo.replaceParams, and the resulting AdInfo carries position id, ad token and
     * request id. It is written to CacheDbManager before ReportManager sends it. A null item
     * returns before anything is built.
     */
    public static void reportAdEvent3(AdItem adItem, String adToken) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 162), UsageTracker.decodeBytes(new byte[]{}, 46));
        String adPos = adItem.getAdPos();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 85), adPos);
        String tagid = adItem.getTagId();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 1), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 0), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 43), newCacheTime);
        // The package entry comes from the deep-link info when present, else from the download
        // info; with neither, no package entry is written at all, unlike the builders above that
        // write "".
        if (adItem.getDeepLinkInfo() != null) {
            String pkgName = adItem.getDeepLinkInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 119), pkgName);
        } else if (adItem.getDownloadInfo() != null) {
            String pkgName = adItem.getDownloadInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 175), pkgName);
        }


        // Ad type is written as text so the template can take it like the other string fields.
        String type = String.valueOf(adItem.getAdType());
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 45), type);

        String nurl = UsageTracker.decodeBytes(new byte[]{}, 57);
        // replaceParams substitutes the collected map into the template string; the map is not
        // used after this point.
        String url = AdInfo.replaceParams(nurl, props);
        final AdInfo adInfo = new AdInfo(url, UsageTracker.decodeBytes(new byte[]{}, 119));
        // The same AdInfo object goes to both insertRecord and report below, so these setters must
        // run before the insert for the stored record to include them.
        adInfo.setPosId(adItem.getPosId());
        adInfo.setAdToken(adToken);
        adInfo.setReqId(adItem.getReqId());
        CacheDbManager.getInstance().insertRecord(adInfo);//先入库再上报
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * 异步上报
     */
    public static void reportAdAsync(final AdItem adItem, final String from, final String adToken) {
        // Validation runs on the calling thread: a null item or an empty from returns before any
        // task is scheduled.
        if (adItem == null || TextUtils.isEmpty(from)) {
            return;
        }
        // Map building and sending run inside ThreadUtils.runSafely with a SafeRunnable; adItem,
        // from and adToken are final so the task can capture them.
        com.vivo.mobilead.util.thread.ThreadUtils.runSafely(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> props = new HashMap<>();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 60), encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 139));
                String adPos = adItem.getAdPos();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 56), adPos);
                String tagid = adItem.getTagId();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 164), tagid);
                String thirdExposeUrls = adItem.getThirdExposeUrls();
                props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 223), thirdExposeUrls);
                String newCacheTime = String.valueOf(adItem.getNewCacheTime());
                props.put(UsageTracker.decodeBytes(new byte[]{}, 109), newCacheTime);
                props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 128), from);

                String type = String.valueOf(adItem.getAdType());
                props.put(UsageTracker.decodeBytes(new byte[]{}, 123), type);

                // A package entry is written in both branches: the deep-link package when
                // deep-link info exists, otherwise the download package, or "" when download info
                // is missing too.
                String pkgName = "";
                DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
                if (deepLinkInfo != null) {
                    props.put(UsageTracker.decodeBytes(new byte[]{}, 162), adItem.getDeepLinkInfo() != null ? adItem.getDeepLinkInfo().getPackageName() : pkgName);
                } else {
                    props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 65), adItem.getDownloadInfo() != null ? adItem.getDownloadInfo().getPackageName() : pkgName);
                }
                // Unlike the synchronous builders, this one calls sendReport and passes the ad
                // token as the third argument.
                sendReport(adItem.getPosId(), adItem.getReqId(), adToken, null, props);
            }
        });
    }

    public static void reportAdWithCode(AdItem adItem, int code, String adToken) {
        if (adItem == null) {
            return;
        }
        // Follows the reportAdEvent3 field set but sends through reportWithExtras; the ad token
        // goes into the map instead of onto an AdInfo.
        Map<String, String> props = new HashMap<>();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 182), encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 118));
        String adPos = adItem.getAdPos();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 62), adPos);
        String tagid = adItem.getTagId();
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 67), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 19), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 213), newCacheTime);

        // Package entry only when deep-link or download info exists; otherwise the key is absent.
        if (adItem.getDeepLinkInfo() != null) {
            String pkgName = adItem.getDeepLinkInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 150), pkgName);
        } else if (adItem.getDownloadInfo() != null) {
            String pkgName = adItem.getDownloadInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 185), pkgName);
        }
        props.put(encoded.util.text.codec.impl.StringDecoder.decodeBytes(new byte[]{}, 121), adToken);

        // The caller's code is added last as text.
        props.put(UsageTracker.decodeBytes(new byte[]{}, 124), String.valueOf(code));
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 部分广告上报
     * @param id
     * @param type
     * @param posId
     */
    public static void reportAppInfo2(String id , int type ,int posId) {

        // The whole build sits in a try block with an empty catch, so any exception, for example
        // from dereferencing a null result of getAppInfo(posId), drops the report with no log or
        // retry.
        try {

            Map<String, String> normalMap = new HashMap<String, String>();
            normalMap.put(StringDecoder.decode(new byte[]{}, 190),StringResolver.pageConfig(new byte[]{}, 73));
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 178),id);

            // getAppInfo(posId) is looked up once per field, four times in total, for app id,
            // package name, version name and version code of the given position.
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 164),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getAppId());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 141),String.valueOf(type));
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 244),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getPackageName());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 230),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getVersionName());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 134),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getVersionCode());
            normalMap.put(StringDecoder.decode(new byte[]{}, 229),String.valueOf(posId));

            // The template is filled from the map and the result is sent with dispatchReport
            // instead of reportWithExtras.
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringResolver.pageConfig(new byte[]{}, 14), normalMap), StringDecoder.decode(new byte[]{}, 15));
            dispatchReport(adInfo);
        } catch (Exception e) {

        }
    }

    /**
     * Sends an action type and a free-form param with no ad context; all four leading
     * reportWithExtras arguments are null.
     */
    public static void reportSimpleEvent(String actionType, String param) {
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringDecoder.decode(new byte[]{}, 242), StringResolver.pageConfig(new byte[]{}, 217));
        normalMap.put(StringDecoder.decode(new byte[]{}, 101),actionType);
        normalMap.put(StringDecoder.decode(new byte[]{}, 79),param);

        reportWithExtras(null, null, null, null, normalMap);
    }

    /**
     * 事件打点
     *
     * @param adType   广告类型
     * @param adId     广告id
     * @param param    上报信息
     * @param actionType
     */
    public static void reportEvent(final String adType , final String adId , final String param , final String actionType)  {
        // Shortcut for reportTimedEvent with a time difference of 1 and spareAdId false, so the ad
        // id goes under the regular key.
        reportTimedEvent(adType, adId, param, actionType, 1, false);
    }

    /**
     * 日志打点上报
     * @param adType
     * @param adId
     * @param param
     * @param actionType
     * @param timeDifference
     * @param spareAdId
     */
    public static void reportTimedEvent(final String adType , final String adId , final String param , final String actionType , final int timeDifference , final boolean spareAdId)  {
        // Builds a timed log report whose elapsed time and sequence number are computed at the
        // moment of the call.
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringDecoder.decode(new byte[]{}, 170), StringResolver.pageConfig(new byte[]{}, 3));

        normalMap.put(StringResolver.pageConfig(new byte[]{}, 0),adType);
        // Screen orientation from CommonUtils is added only when adType equals one decoder
        // constant; equals is called on the constant, so a null adType just skips it.
        if(StringDecoder.decode(new byte[]{}, 175).equals(adType)){
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 227),String.valueOf(CommonUtils.getScreenOrientation()));
        }
        // spareAdId picks which decoder key the ad id is stored under; the value is the same in
        // both cases.
        if (spareAdId) {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 4),adId);
        } else {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 178),adId);
        }
        // 耗时usetime
        long usetime = System.currentTimeMillis() - parseStartTime(param);
        // usetime is the current time minus the start time that parseStartTime derives from param.
        // Example: start 1000 and now 1500 give "500".
        normalMap.put(StringDecoder.decode(new byte[]{}, 128),String.valueOf(usetime));

        // The sequence number is read from the ReportSequenceManager singleton at build time and
        // turned into text by concatenation.
        String seq = "" + ReportSequenceManager.getInstance().getCount();
        normalMap.put(StringDecoder.decode(new byte[]{}, 88),seq);
        // timeDifference is written as given; reportEvent passes 1.
        normalMap.put(StringDecoder.decode(new byte[]{}, 75),String.valueOf(timeDifference));

        // param and actionType take the first two reportWithExtras positions that other builders
        // use for position and request ids.
        reportWithExtras(param, actionType, null, null, normalMap);
    }

    /**
     * 广告请求数据上报
     * @param adItem  广告对象
     * @param param   上报信息
     * @param actionType  事件类型
     */
    public static void reportAdInfo(final com.vivo.ad.model.AdItem adItem, final int param ,final  String actionType) {
        // adItem is dereferenced without a null check, so callers must pass a non-null item; this
        // form is sent as a URL report through dispatchReport.
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 186));
        normalMap.put(StringDecoder.decode(new byte[]{}, 81),adItem.getToken());
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 148),	adItem.getPosId());
        normalMap.put(StringDecoder.decode(new byte[]{}, 80),adItem.getAdId());

        // The pts value is turned into text before it is stored.
        String pts = String.valueOf(adItem.getPts());

        normalMap.put(StringDecoder.decode(new byte[]{}, 86),pts);
        // Material id comes from rich media when present, else from the material; with neither, no
        // material key is written.
        if (adItem.getRichMedia() != null) {
            String gc = adItem.getRichMedia().getMaterialId();
            normalMap.put(StringDecoder.decode(new byte[]{}, 23),gc);
        } else if (adItem.getMaterial() != null) {
            String gc = adItem.getMaterial().getMaterialId();
            normalMap.put(StringDecoder.decode(new byte[]{}, 177),gc);
        }
        com.vivo.ad.model.DownloadConfig configDown = adItem
                .getDownloadConfig();
        // Launch state and the multi-package string are written only when a download config
        // exists.
        if (configDown != null) {
            String dc = String.valueOf(configDown.getDefaultLaunchState()); // 默认调起状态
            String dui = configDown.getPackageNames(); // 多包名
            normalMap.put(StringDecoder.decode(new byte[]{}, 116),dc);
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 99),dui);
        }
        // The integer param and actionType close the map.
        normalMap.put(StringDecoder.decode(new byte[]{}, 215),String.valueOf(param));
        normalMap.put(StringDecoder.decode(new byte[]{}, 206),actionType);

        // The AdInfo carries the ad title in its image-url field and the extra string in its
        // landing-url field; dispatchReport receives those values through these setters.
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 58), normalMap), StringDecoder.decode(new byte[]{}, 61));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        dispatchReport(adInfo);
    }

    /**
     * 根据广告信息上报
     * @param adItem 广告信息
     * @param actionType 事件名称
     */
    public static void reportAdEvent(final com.vivo.ad.model.AdItem adItem,final String actionType, final String param, final String wv) {
        // Returns on a null item; the map here carries action type and param next to the ad ids.
        if (adItem == null) {
            return;
        }

        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 140), StringResolver.pageConfig(new byte[]{}, 3));
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 134),actionType);
        normalMap.put(StringDecoder.decode(new byte[]{}, 237),param);
        // Rich-media material id is added only when rich media exists; no material fallback is
        // tried here.
        if (adItem.getRichMedia() != null) {
            String gc = adItem.getRichMedia().getMaterialId();
            normalMap.put(StringDecoder.decode(new byte[]{}, 199),gc);
        }
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 92),adItem.getPosId());
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 44),adItem.getAdId());
        String pts = "" + adItem.getPts();
        normalMap.put(StringDecoder.decode(new byte[]{}, 121),pts);

        // Ad style is -1 when getAdStyleInfo() is null, otherwise the style number, written as
        // text.
        String adstyle = String.valueOf((adItem.getAdStyleInfo() == null ? -1 : adItem.getAdStyleInfo().getStyle()));
        normalMap.put(StringDecoder.decode(new byte[]{}, 55),adstyle);

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 19), normalMap), StringResolver.pageConfig(new byte[]{}, 87));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        // wv travels in the AdInfo description field rather than in the map.
        adInfo.setDesc(wv);
        dispatchReport(adInfo);
    }

    public static void reportAdTrack(final String tr, String pkg, final String posId, final int scene, final String aId, String pn,
                                            final String actionType, final String time, final String traceId, final boolean isBatchTrack) {

        // Untracked form of reportAdTrackDetailed: statusCode -999 marks that no status is
        // present, and arrivalType is fixed at 1.
        reportAdTrackDetailed( tr,  pkg, posId,  scene,  aId,  pn,  actionType,  time,  traceId, -999, 1, isBatchTrack);
    }

    /**
     * 追踪上报
     * @param tr 上报URL
     * @param pkg 上报的包名
     * @param time 打点时间
     * @param scene 上报场景
     * @param pn 应用组件名称
     */
    public static void reportAdTrackDetailed(final String tr, String pkg, final String posId, final int scene, final String aId, String pn,
                                    final String actionType, final String time, final String traceId, int statusCode, int arrivalType, boolean isBatchTrack) {

        // Builds a track report whose fields are written as given; null strings become null map
        // values.
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringDecoder.decode(new byte[]{}, 31), StringResolver.pageConfig(new byte[]{}, 102));
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 40),tr);
        // isBatchTrack changes which key the scene is stored under and leaves the position id out;
        // single tracks carry the scene and posId.
        if (isBatchTrack) {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 219), String.valueOf(scene));
        } else {
            normalMap.put(StringDecoder.decode(new byte[]{}, 233), String.valueOf(scene));
            normalMap.put(StringDecoder.decode(new byte[]{}, 127), posId);
        }
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 25), pkg);
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 71),pn);
        normalMap.put(StringDecoder.decode(new byte[]{}, 35),aId);
        normalMap.put(StringDecoder.decode(new byte[]{}, 2),traceId);
        // -999 is the sentinel for no status code, so that value is never written; any other code,
        // including 0 and negatives, is.
        if (-999 != statusCode) {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 162),String.valueOf(statusCode));
        }

        // 打点时长
        long usetime = System.currentTimeMillis() - AdReportUtil.parseStartTime(time);
        // usetime counts from the start time parsed from time; the delay entry comes from
        // getEventDelay(tr), which is -1 for strings it does not match.
        normalMap.put(StringDecoder.decode(new byte[]{}, 4),String.valueOf(usetime));
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 91),String.valueOf(getEventDelay(tr)));
        normalMap.put(StringDecoder.decode(new byte[]{}, 120),String.valueOf(arrivalType));

        // time and actionType fill the first two reportWithExtras positions.
        AdReportUtil.reportWithExtras(time, actionType, null, null, normalMap);
    }

    /**
     * 广告状态上报
     * @param adItem 上报对象
     * @param style
     * @param dspInteractType
     * @param interactType
     * @param desc
     * @param downloadUrl
     */
    public static void reportAdStatus(com.vivo.ad.model.AdItem adItem, int style, int dspInteractType, int interactType, String desc, String downloadUrl) {
        if (adItem == null) {
            return;
        }
        // Builds a URL-style status report; style, interact types and the download URL are written
        // as given.
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 88));
        normalMap.put(StringDecoder.decode(new byte[]{}, 205), downloadUrl);
        normalMap.put(StringDecoder.decode(new byte[]{}, 7),adItem.getAdId());
        normalMap.put(StringDecoder.decode(new byte[]{}, 118),adItem.getPosId());
        // Missing rich media gives an empty material id rather than leaving the key out.
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 226),adItem.getRichMedia() != null ? adItem.getRichMedia().getMaterialId() : "");
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 227),String.valueOf(adItem.getPts()));

        normalMap.put(StringDecoder.decode(new byte[]{}, 182),String.valueOf(style));
        // dspInteractType is written only when positive; 0 and negatives leave the key out.
        if(dspInteractType > 0){
            normalMap.put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(dspInteractType));
        }
        // Style info missing gives -1, the same rule as reportAdEvent above.
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 143),String.valueOf((adItem.getAdStyleInfo() == null ? -1 : adItem.getAdStyleInfo().getStyle())));

        normalMap.put(StringResolver.pageConfig(new byte[]{}, 56),String.valueOf(interactType));

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 229), normalMap) , StringResolver.pageConfig(new byte[]{}, 213));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        // desc goes into the AdInfo description field, not into the map.
        adInfo.setDesc(desc);
        dispatchReport(adInfo);
    }

    /**
 * @description 上报数据工具类
 */
    public static void reportDuration(AdItem adItem, String actionType, String actionDesc, String token,
            String requestId, long startTime, long endTime, long duration) {
        // adItem is dereferenced at once without a check, so callers must pass a non-null item.
        // Start, end and duration arrive as arguments and are reported exactly as given, with no
        // recalculation.
        Map<String, String> map = new HashMap<>();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 144),
                stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 212));
        String adStyle = String.valueOf(adItem.getAdStyle());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 243), adStyle);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 191), actionDesc);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 24), actionType);
        String adId = adItem.getAdId();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 62), adId);
        String startTimeStr = String.valueOf(startTime);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{},
                72), startTimeStr);
        String endTimeStr = String.valueOf(endTime);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 158), endTimeStr);
        String durationStr = String.valueOf(duration);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{},
                161), durationStr);
        // The video URL is added only for ads that have a video.
        if (adItem.getVideo() != null) {
            String videoUrl = adItem.getVideo().getVideoUrl();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 234), videoUrl);
        }
        // requestId and token fill the first two sendReport positions.
        sendReport(requestId, token, null, null, map);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, String clickScene,
            int clickArea, String sourceAppend, int position, boolean isAutoClick) {
        // A null item returns before the map is built; the other arguments are written as given.
        if (adItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 159),
                stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 204));
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 94), clickScene);
        String adId = adItem.getAdId();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 97), adId);
        // position is turned into text by concatenation.
        String positionStr = "" + position;
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{},
                248), positionStr);
        // Media URL prefers the video URL and falls back to the image URL; with neither, no media
        // entry is written.
        if (adItem.getVideo() != null) {
            String mediaUrl = adItem.getVideo().getVideoUrl();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 177), mediaUrl);
        } else if (adItem.getImage() != null) {
            String mediaUrl = adItem.getImage().getImageUrl();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 184), mediaUrl);
        }
        String positionId = adItem.getPositionId();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 251), positionId);
        String xStr = String.valueOf(x);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 8), xStr);
        String yStr = String.valueOf(y);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 212),
                yStr);
        String rawXStr = String.valueOf(rawX);
        // interactionLevel starts at 1 and may be raised by the shake config further down, where
        // it is finally written.
        int interactionLevel = 1;
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 27), rawXStr);
        String rawYStr = String.valueOf(rawY);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 46), rawYStr);
        String renderType = String.valueOf(adItem.getRenderInfo() == null ? -1 : adItem.getRenderInfo().getRenderType());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 142), renderType);
        String clickModeKey = stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 193);
        // The click-mode value is decoded from a one-byte array whose byte differs between
        // automatic and manual clicks; the key is the same in both cases.
        byte[] bytes = new byte[1];
        String clickModeValue;
        if (isAutoClick) {
            bytes[0] = 100;
            clickModeValue = stringcrypt.util.util.decode.decode.StringDecoder.decode(bytes, 86);
        } else {
            bytes[0] = 119;
            clickModeValue = stringcrypt.util.util.decode.decode.StringDecoder.decode(bytes, 70);
        }
        map.put(clickModeKey, clickModeValue);
        String adStyle = String.valueOf(adItem.getAdStyle());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 38), adStyle);
        // isButton is written as 2 for a button click and 1 otherwise.
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{},
                162), isButton ? String.valueOf(2) : String.valueOf(1));
        String clickAreaStr = String.valueOf(clickArea);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 140), clickAreaStr);
        // RuntimeInfo.state is a static value read at the moment of the click.
        String runtimeState = "" + RuntimeInfo.state;
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 49), runtimeState);
        String materialType = String.valueOf(adItem.getMaterialType());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{},
                96), materialType);
        // Bidding fields apply only to bidding mode 2: the win flag is 2 for a win and 1 for a
        // loss, and on a win a bid extra is Base64-encoded with flag 2, which is Base64.NO_WRAP,
        // so the value has no line breaks.
        if (adItem.getBiddingMode() == 2) {
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 204),
                    adItem.isBiddingWin() ? String.valueOf(2) : String.valueOf(1));
            if (adItem.isBiddingWin()) {
                BidInfo bidInfo = adItem.getBidInfo();
                if (bidInfo != null && bidInfo.hasExtra()) {
                    String encodedExtra = Base64.encodeToString(bidInfo.getExtra().getBytes(), 2);
                    map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 245), encodedExtra);
                }
            }
        }
        String loadType = String.valueOf(adItem.getLoadType());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 150), loadType);
        // Deep-link status is looked up in AppStatusCache by the deep-link URL and added only when
        // that URL is non-empty.
        if (adItem.getDeeplink() != null) {
            String deeplinkUrl = adItem.getDeeplink().getUrl();
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                String deeplinkStatus = String.valueOf(AppStatusCache.getInstance().getStatus(deeplinkUrl));
                map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 237), deeplinkStatus);
            }
        }
        // 交互模式为 1 或 2 时在默认值上累加
        if (adItem.getAdConfig() != null && adItem.getAdConfig().getShakeConfig() != null) {
            // Example: shake mode 2 gives 3 and mode 1 gives 2; mode 0, other modes or a missing
            // shake config keep 1.
            int mode = adItem.getAdConfig().getShakeConfig().getMode();
            if (mode == 1 || mode == 2) {
                interactionLevel = 1 + mode;
            }
        }
        String interactionLevelStr = String.valueOf(interactionLevel);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 209), interactionLevelStr);
        // Elapsed time uses parseStartTime of the request id, the same id later passed first to
        // sendReport.
        String elapsed = String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getRequestId()));
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 237), elapsed);
        // AdViewUtils.putAdInfo adds shared ad fields into the same map just before sending.
        AdViewUtils.putAdInfo(adItem, map);
        sendReport(adItem.getRequestId(), adItem.getToken(), sourceAppend, null, map);
    }

    public static void reportAppStatus(String status, AdItem adItem, int resultCode, int errorCode, String errorMessage) {
        // The body runs only for a non-null item; a null item sends nothing.
        if (adItem != null) {
            Map<String, String> map = new HashMap<>();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 115),
                    stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 55));
            map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 28),
                    status);
            String positionId = adItem.getPositionId();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 123), positionId);
            String adId = adItem.getAdId();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 247), adId);
            String resultCodeStr = String.valueOf(resultCode);
            map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 183),
                    resultCodeStr);
            // Error message and code are written only when resultCode is 0; other result codes
            // send just the code.
            if (resultCode == 0) {
                map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 50),
                        errorMessage);
                String errorCodeStr = String.valueOf(errorCode);
                map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 148), errorCodeStr);
            }
            // App name, version name and version code come from AppInfo when present; version code
            // becomes text by concatenation.
            AppInfo appInfo = adItem.getAppInfo();
            if (appInfo != null) {
                String appName = appInfo.getName();
                map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 190), appName);
                String versionName = appInfo.getVersionName();
                map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 21), versionName);
                String versionCode = "" + appInfo.getVersionCode();
                map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 175), versionCode);
            }
            // The map is turned into a URL with ReportData.buildUrl, then tagged with token and
            // request id before submitReport.
            ReportData reportData = new ReportData(ReportData.buildUrl(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 241), map),
                    stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{},
                    195));
            reportData.setReportToken(adItem.getToken());
            reportData.setRequestId(adItem.getRequestId());
            submitReport(reportData);
        }
    }

    public static void reportMonitorUrl(AdItem adItem, int reportType, int progress, int reason, String sourceAppend) {
        // Nothing is sent for a null item or an empty monitor URL; macros in the URL are replaced
        // before the report is queued.
        if (adItem != null && !TextUtils.isEmpty(adItem.getMonitorUrl())) {
            String url = adItem.getMonitorUrl();
            // 替换监测链接中的宏参数
            if (reportType != 1) {
                // For report types other than 1, a reason macro is filled with reason when it lies
                // in 1..3 and with 10001 otherwise. Example: reason 2 gives "2"; reason 0 or 4
                // gives "10001".
                if (url.contains(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 128))) {
                    String encoded = UrlEncoder.encode(String.valueOf(reason < 1 || reason > 3 ? 10001 : reason));
                    url = url.replace(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 89), encoded);
                }
            } else if (adItem.getCompleteMode() == 2 && (progress <= 0 || progress > adItem.getDuration())
                    && url.contains(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 85))) {
                // Report type 1 with complete mode 2 fills the macro with 10001 when progress is
                // not in 1..duration. Example: duration 30 and progress 0 or 31 give 10001;
                // progress 15 leaves it.
                String encoded = UrlEncoder.encode(String.valueOf(10001));
                url = url.replace(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 217), encoded);
            }
            // The progress macro is filled for every report type whenever the URL contains it,
            // URL-encoded with UrlEncoder.
            if (url.contains(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 159))) {
                String encoded = UrlEncoder.encode(String.valueOf(progress));
                url = url.replace(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 181), encoded);
            }
            // The URL itself is the report, with no map attached.
            ReportData reportData = new ReportData(url,
                    stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 176));
            // Retry mode 1, third-party flag 1 and ReportType.THIRD_PARTY mark it as a third-party
            // monitor report.
            reportData.setRetryMode(1);
            reportData.setThirdPartyFlag(1);
            reportData.setSourceAppend(sourceAppend);
            reportData.setReportType(ReportType.THIRD_PARTY);
            submitReport(reportData);
        }
    }

    public static void reportAdAction(AdItem adItem, String sourceAppend, int status) {
        // Returns on a null item; status is written as text next to material, position and ad ids.
        if (adItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 152),
                stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 11));
        String materialId = adItem.getMaterialId();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 229), materialId);
        String statusStr = String.valueOf(status);
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 237), statusStr);
        String positionId = adItem.getPositionId();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 162),
                positionId);
        String adId = adItem.getAdId();
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 250), adId);
        AppInfo appInfo = adItem.getAppInfo();
        // Ad types 5 and 12 report the target package; other types report the AppInfo package, and
        // nothing when AppInfo is null.
        if (adItem.getAdType() != 5 && adItem.getAdType() != 12) {
            if (appInfo != null) {
                String appPackage = appInfo.getAppPackage();
                map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 99), appPackage);
            }
        } else {
            String targetPackage = adItem.getTargetPackage();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 115), targetPackage);
        }
        String adStyle = String.valueOf(adItem.getAdStyle());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder2.decode(new byte[]{}, 33), adStyle);
        String renderType = String.valueOf(adItem.getRenderInfo() == null ? -1 : adItem.getRenderInfo().getRenderType());
        map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 101),
                renderType);
        // Media URL prefers video over image, as in reportClick.
        if (adItem.getVideo() != null) {
            String mediaUrl = adItem.getVideo().getVideoUrl();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{}, 168), mediaUrl);
        } else if (adItem.getImage() != null) {
            String mediaUrl = adItem.getImage().getImageUrl();
            map.put(stringcrypt.util.util.decode.decode.StringDecoder.decode(new byte[]{},
                    2), mediaUrl);
        }
        // Request id, token and sourceAppend fill the first three sendReport positions.
        sendReport(adItem.getRequestId(), adItem.getToken(), sourceAppend, null, map);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, String clickScene,
            int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean extraFlag) {
        // Adds secondFlag false and hands over to the 13-argument form.
        reportClick(adItem, isButton, x, y, rawX, rawY, clickScene, clickArea, sourceAppend, position, isAutoClick, false, extraFlag);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, String clickScene,
            int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean secondFlag, boolean extraFlag) {
        // Adds a null TouchInfo, an empty extra string and click type -1, reaching the 16-argument
        // reportClick near the end of the class.
        reportClick(adItem, isButton, x, y, rawX, rawY, null, clickScene, clickArea, sourceAppend, position, isAutoClick, secondFlag, "", -1, extraFlag);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, TouchInfo touchInfo,
            String clickScene, int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean extraFlag) {
        // Takes the same route to the 16-argument form with secondFlag false.
        reportClick(adItem, isButton, x, y, rawX, rawY, null, clickScene, clickArea, sourceAppend, position, isAutoClick, false, "", -1, extraFlag);
    }

    public static void reportAdDetail(AdItem adItem, boolean result, int adId, int lrc, int loadStatus, int adWidth, AdDimensions adDimensions,
                                      String appId, int loadTime, String menuWord, int dislikeMode, boolean override, boolean success,
                                      String decodeErr, int layerIndex, boolean supportSkip) {
        // Only a null item returns early; booleans are written as 2/1 or 1/0 text and the other
        // arguments as given.
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 126), secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 101));
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 5), appId);

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 102), adItem.getAdId());

        String posId;
        // The local named posId holds dislikeMode as text.
        posId = dislikeMode + "";
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 45), posId);

        // Primary content wins over the app name; with neither, no title entry is written.
        if (adItem.getPrimaryContent() != null) {
            params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 223), adItem.getPrimaryContent().getContent());
        } else if (adItem.getAppInfo() != null) {
            String appName = adItem.getAppInfo().getAppName();
            params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 122), appName);
        }

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 14), adItem.getPositionId());

        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 157), String.valueOf(adId));

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 20), String.valueOf(lrc));

        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 6), String.valueOf(loadStatus));

        String width = String.valueOf(adWidth);
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 103), width);

        // Origin type is -1 when there is no extra config.
        int originType = adItem.getExtraConfig() == null ? -1
                : adItem.getExtraConfig().getType();
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 133), String.valueOf(originType));

        // supportSkip picks one of two decoder constants as the value for the same key.
        String extra = supportSkip ? secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 67) : secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 154);
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 208), extra);

        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 254), String.valueOf(adItem.getLoadType()));

        // result is written as 2 for true and 1 for false.
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 208), result ? String.valueOf(2) : String.valueOf(1));

        // Only ad type 5 adds the success flag, 2 for success and 1 otherwise.
        if (adItem.getAdType() == 5) {
            String feedbackUrl = success ? String.valueOf(2)
                    : String.valueOf(1);
            params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 14), feedbackUrl);
        }

        String config = String.valueOf(adItem.getRenderStyle());
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 100), config);

        // When the media id is non-empty, CacheManager.queryCount of that id is reported; no media
        // or an empty id leaves it out.
        if (adItem.getMedia() != null) {
            String materialUrl = adItem.getMedia().getId();
            if (!TextUtils.isEmpty(materialUrl)) {
                String materialType = String.valueOf(CacheManager.getInstance().queryCount(materialUrl));
                params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 77), materialType);
            }
        }

        AdDetail detail = adItem.getDetail();
        // With a supported and enabled detail, decode error (if non-empty), layer index (unless
        // -1), state, request id and button index are added; otherwise the result is written as
        // 2/1 under the else-branch key.
        if (detail != null && detail.isSupported()
                && detail.isEnabled()) {

            if (!TextUtils.isEmpty(decodeErr)) {
                params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 5),
                        decodeErr);
            }

            if (layerIndex != -1) {
                params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 67), layerIndex + "");
            }

            String state = detail.getState();
            params.put(
                    secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 136),
                    state);

            String requestId = detail.getRequestId();
            params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 38),
                    requestId);

            params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 45), detail.getButtonIndex() + "");
        } else {
            String packageName = result ? String.valueOf(2) : String
                    .valueOf(1);
            params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 115),
                    packageName);
        }

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 122), String.valueOf(loadTime));
        String version = com.vivo.mobilead.response.AdStatus.AdConstants.AdTypeIds + "";
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 73), version);

        // getAdStyle is reported only for dislike mode 0 with ad type 2.
        if (dislikeMode == 0 && adItem.getAdType() == 2) {
            int adStyle = getAdStyle(adItem);
            params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 7), String.valueOf(adStyle));
        }

        // A valid custom style's data is Base64-encoded with NO_WRAP and added.
        if (adItem.isCustomStyle()) {
            AdStyle adStyle = adItem.getStyle();

            if (adStyle != null && adStyle.isValid()) {
                String code = Base64.encodeToString(adStyle.getData()
                        .getBytes(), Base64.NO_WRAP);
                params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 230), code);
            }

        }

        // override is reported as 1/0 only for items that AdDataChecker.isAdDataValid accepts.
        if (AdDataChecker.isAdDataValid(adItem)) {
            params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 247), override ? String.valueOf(1) : String.valueOf(0));
        }


        // Ad type 2 also reports whether the style is custom (2) or not (1) and, for a valid
        // custom style, its encoded data under the ad-type-2 key.
        if (adItem.getAdType() == 2) {
            String adCheckStatus = adItem.isCustomStyle() ? String.valueOf(2)
                    : String.valueOf(1);
            params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 40), adCheckStatus);
            if (adItem.isCustomStyle()) {
                AdStyle adStyle = adItem.getStyle();

                if (adStyle != null && adStyle.isValid()) {
                    String adStyle1 = Base64.encodeToString(
                            adStyle.getData().getBytes(), Base64.NO_WRAP);
                    params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 107), adStyle1);
                }
            }
        }

        // config values 1 and 2 are reported shifted by one; anything else reports 1
        int type = 1;
        // Example: config value 2 gives 3 and value 1 gives 2; value 0, other values or a missing
        // config keep 1.
        if (adItem.getAdConfig() != null && adItem.getAdConfig().getConfig() != null) {
            int configValue = adItem.getAdConfig().getConfig().getValue();
            if (configValue == 1 || configValue == 2) {
                type = 1 + configValue;
            }
        }
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 144), String.valueOf(type));

        // Elapsed time counts from the start parsed from the landing URL, which is also the first
        // reportWithExtras argument.
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 94), String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getLandingUrl())));
        AdViewUtils.putAdInfo(adItem, params);
        // Landing URL, image URL and menuWord fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getLandingUrl(), adItem.getImageUrl(), menuWord,
                null, params);
    }


    public static void reportSimpleEvent(String description) {
        // The map holds only two constant pairs; the caller's text travels in the AdInfo
        // description.
        Map<String, String> params = new HashMap<>();
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 63), secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 96));
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 155), secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 190));
        String url = AdInfo.replaceParams(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 108), params);
        AdInfo adInfo = new AdInfo(url, secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 84));
        adInfo.setDesc(description);
        dispatchReport(adInfo);
    }

    public static void reportAdCustomEvent(AdItem adItem, String key, String value) {
        // Returns on a null item; otherwise sends the ad id plus one caller-chosen pair as a URL
        // report.
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 205), secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 160));

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 221), adItem.getAdId());

        // The caller's pair is added after the fixed entries, so a key equal to one of them
        // replaces that value; a null key is accepted by HashMap.
        params.put(key, value);

        String mErrStr = AdInfo.replaceParams(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 21), params);
        AdInfo adInfo = new AdInfo(mErrStr, secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 177));
        // Image URL and landing URL of the ad are attached to the AdInfo, not to the map.
        adInfo.setImageUrl(adItem.getImageUrl());
        adInfo.setLandingUrl(adItem.getLandingUrl());
        dispatchReport(adInfo);
    }

    public static void reportAdStatus(AdItem adItem, String description) {
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Returns on a null item; collects template id, position and ad ids, load type and title.
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 6), secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 136));

        String adStyle = adItem.getTemplateId();
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 74), adStyle);

        String url = adItem.getPositionId();
        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 246), url);

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 191), adItem.getAdId());

        params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 194), String.valueOf(adItem.getLoadType()));

        // Primary content wins over the app name; with neither, no title entry is written.
        if (adItem.getPrimaryContent() != null) {
            params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 39), adItem.getPrimaryContent().getContent());
        } else if (adItem.getAppInfo() != null) {
            params.put(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 87), adItem.getAppInfo().getAppName());
        }

        // getExtraConfig() is dereferenced without a check, so the item must carry an extra config
        // when this method is called.
        params.put(secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 127), String.valueOf(adItem.getExtraConfig().getValue()));

        String mErrStr = AdInfo.replaceParams(secure.util.codec.text.decode.StringDecoder.pageConfig(new byte[]{}, 244), params);
        AdInfo adInfo = new AdInfo(mErrStr, secure.util.codec.text.decode.StringDecoder2.decodeBytes(new byte[]{}, 60));
        adInfo.setLandingUrl(adItem.getLandingUrl());
        adInfo.setDesc(description);
        adInfo.setImageUrl(adItem.getImageUrl());
        // Stored in CacheDbManager before ReportManager sends it, the same order as
        // reportAdEvent3.
        CacheDbManager.getInstance().insertRecord(adInfo);

        ReportManager.getInstance().report(adInfo);
    }

    public static void reportEventCode(String errMsg, int errCode) {
        // Delegates to ReportUtil.reportAppInfo with the arguments in order and a fixed third
        // argument of 1.
        ReportUtil.reportAppInfo(errMsg, errCode, 1);
    }

    /**
 * 广告事件上报工具类
 */
    public static void reportAdEventDetail(final String sessionId, final String requestId, final String type,
                                           final String code, final int num, final int position, final int from,
                                           final int cache, final String traceId, final int duration, final boolean isCpt) {
        // Values are written without null checks, so null type, code or traceId become null map
        // values.
        Map<String, String> textMap = new HashMap<>();
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 104), stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 135));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 145), type);
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 245), code);
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 243), String.valueOf(num));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 219), String.valueOf(position));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 129), String.valueOf(from));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 228), String.valueOf(cache));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 225), traceId);
        // isCpt chooses the key that the duration is stored under.
        if (isCpt) {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 204), String.valueOf(duration));
        } else {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 220), String.valueOf(duration));
        }
        // Elapsed time uses requestId, which also goes into the AdInfo landing-url field below;
        // getEventDelay(type) gives -1 for strings it does not match.
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 4), String.valueOf(System.currentTimeMillis() - parseStartTime(requestId)));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 153), String.valueOf(getEventDelay(type)));
        AdInfo reportRequest = new AdInfo(AdInfo.replaceParams(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 44), textMap), stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 216));
        // sessionId and requestId travel in the image-url and landing-url fields of the AdInfo.
        reportRequest.setImageUrl(sessionId);
        reportRequest.setLandingUrl(requestId);
        dispatchReport(reportRequest);
    }

    public static void reportAdItems(final List<AdItem> adItems, final String eventType, final String adRequestId,
                                     final int index, final int count, final int currentIndex, final int showType,
                                     final int cache, final boolean isCpt) {
        // Only the first list element is reported; a null or empty list, or a null first element,
        // returns without sending.
        if (adItems == null || adItems.isEmpty()) {
            return;
        }
        AdItem adItem = adItems.get(0);
        if (adItem == null) {
            return;
        }

        String value = "";
        String adTitle = "";
        String source;
        int materialType = 0;
        String rqId = "", positionId = "";
        if (adItem != null) {
            value = adItem.getAdId();
            final AppConfig adDetail = adItem.getAdDetail();
            final com.vivo.ad.model.AdInfo adInfo = adItem.getAdInfo();
            // Title falls back in steps: the ad id, then the detail title when detail exists, then
            // the ad info title when that exists. Example: detail "A" and ad info "B" give "B";
            // neither gives the ad id.
            adTitle = (adDetail != null ? adDetail.getTitle() : value);
            adTitle = (adInfo != null ? adInfo.getTitle() : adTitle);
            materialType = adItem.getMaterialType();
            rqId = adItem.getRequestId();
            positionId = adItem.getPositionId();
        }
        // source is a decoder prefix plus the ad id and goes only to LogUtil.logInfo, not into the
        // report.
        source = stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 6) + value;
        LogUtil.logInfo(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 98), source);
        Map<String, String> textMap = new HashMap<>();
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 126), stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 105));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 173), currentIndex + "");
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 207), eventType);
        // This entry is fixed at 1, while currentIndex, count and source type come from the
        // arguments and the item.
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 20), String.valueOf(1));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 68), value);
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 14), adTitle);
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 77), positionId);
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 174), String.valueOf(count));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getSourceType()));
        // isCpt chooses the key that showType is stored under.
        if (isCpt) {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 250), String.valueOf(showType));
        } else {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 99), String.valueOf(showType));
        }
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 224), String.valueOf(cache));

        // Ad type 4 reports 2 when ad info exists and 1 otherwise.
        if (adItem.getAdType() == 4) {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 128), String.valueOf(adItem.getAdInfo() != null ? 2 : 1));
        }
        // Media mode is -1 when the item has no media info.
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 44), String.valueOf(adItem.getMediaInfo() == null ? -1 : adItem.getMediaInfo().getMode()));

        // Index and ad style are added only for two event types, matched by equals on decoder
        // constants.
        if (stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 105).equals(eventType)
                || stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 13).equals(eventType)) {

            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 62), String.valueOf(index));

            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(getAdStyle(adItem)));
        }
        if (adItem != null) {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 169), String.valueOf(materialType));
        }

        // Ad type 9 adds the style id.
        if (9 == adItem.getAdType()) {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 246), String.valueOf(adItem.getStyleId()));
        }
        // 模版数据以 Base64 编码后上报
        AdStyle adStyle = adItem.getStyleInfo();
        // The template id is added only when style info exists and reports a template.
        if (adStyle != null && adStyle.hasTemplate()) {
            String templateTag = Base64.encodeToString(adStyle.getTemplateId().getBytes(), Base64.NO_WRAP);
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 253), templateTag);
        }

        // Policy type 1 or 2 is reported plus one, anything else as 1, and a missing policy keeps
        // the default 1. Example: policy 2 gives 3; policy 7 gives 1.
        int channelType = 1;
        if (adItem.getAdConfig() != null && adItem.getAdConfig().getPolicy() != null) {
            channelType = adItem.getAdConfig().getPolicy().getType();
            if (channelType == 1 || channelType == 2) {
                channelType += 1;
            } else {
                channelType = 1;
            }
        }
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 210), String.valueOf(channelType));
                textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 42), String.valueOf(System.currentTimeMillis() - parseStartTime(rqId)));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 47), String.valueOf(getEventDelay(eventType)));
        AdViewUtils.putAdInfo(adItem, textMap);

        // The payload carries a fixed source, content -99, type 1 and an empty extra; its JSON
        // becomes the fourth reportWithExtras argument.
        ReportPayload payload = new ReportPayload();
        payload.setSource(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 228));
        payload.setContent(String.valueOf(-99));
        payload.setType(String.valueOf(1));
        payload.setExtra("");

        // Request id, session id and adRequestId fill the first three reportWithExtras positions.
        reportWithExtras(rqId, adItem.getSessionId(), adRequestId, payload.toJson(), textMap);
    }

    public static void reportAdListEvent(List<AdItem> items, int needadnum, int winnum, int isCushion,
                                         String requestId, String sessionId, String Extra, String code, int num,
                                         int position, int adNum) {
        // items is iterated without a null check, so callers must pass a list; null elements
        // inside it are skipped.
        JSONArray jsonArray = new JSONArray();
        int sourceType = 0;
        String positionId = "";
        String adId = "";
        String source;
        Map<String, String> textMap = new HashMap<>();
        String[] arr = null;
        for (AdItem item : items) {
            if (item == null) {
                continue;
            }
            // sourceType and arr are overwritten on each non-null item, so after the loop they
            // hold the last such item's values; positionId and adId change only when the item's
            // value is non-empty.
            sourceType = item.getSourceType();
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(item.getPositionId())) {
                positionId = item.getPositionId();
                JsonHelper.put(json,  stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 253),   positionId);
            }
            if (!TextUtils.isEmpty(item.getAdId())) {
                adId = item.getAdId();
                JsonHelper.put(json, stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 44), adId);
            }
            if (!TextUtils.isEmpty(item.getMaterialType() + "")) {
                source = item.getMaterialType() + "";
                JsonHelper.put(json,  stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 221), source);
            }
            String adTitle = "";
            AppConfig adDetail = item.getAdDetail();
            com.vivo.ad.model.AdInfo adInfo = item.getAdInfo();
            // Ad info title wins over detail title; an empty result leaves the title out of the
            // item's JSON.
            if (adDetail != null){
                adTitle = adDetail.getTitle();
            }

            if (adInfo != null){
                adTitle = adInfo.getTitle();
            }

            if (!TextUtils.isEmpty(adTitle)) {
                JsonHelper.put(json, stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 213), adTitle);
            }
            // adNum is written into each item's JSON object.
            JsonHelper.put(json,  stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 80),  String.valueOf(adNum));
            if (json.length() > 0) {
                jsonArray.put(json);
            }
            // ReportUtil.joinPermissionParams gives two strings used after the loop; only the last
            // item's result survives.
            arr = ReportUtil.joinPermissionParams(item);
        }
        // The per-list fields are written once, after the loop, from the arguments and the values
        // the loop kept.
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 245), stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 57));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 142), winnum + "");
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 53), code);
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 220), String.valueOf(1));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 71), String.valueOf(needadnum));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 183), String.valueOf(sourceType));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 254), String.valueOf(isCushion));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 148), String.valueOf(num));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 131), String.valueOf(position));
        // The per-item objects are sent as one JSON array string.
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 75), jsonArray.toString());
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 63), String.valueOf(System.currentTimeMillis() - parseStartTime(requestId)));
        textMap.put(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 163), String.valueOf(getEventDelay(code)));
        // arr is null when the list held no non-null items or the last joinPermissionParams call
        // returned null; then both permission entries are left out.
        if (arr != null) {
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 173), arr[0]);
            textMap.put(stringguard.util.runtime.codec.core.StringDecoder2.decodeBytes(new byte[]{}, 245), arr[1]);
        }

        // Payload type is adNum as text, unlike reportAdItems which fixes it at 1.
        ReportPayload payload = new ReportPayload();
        payload.setSource(stringguard.util.runtime.codec.core.StringDecoder.pageConfig(new byte[]{}, 29));
        payload.setContent(String.valueOf(-99));
        payload.setType(String.valueOf(adNum));
        payload.setExtra("");

        reportWithExtras(requestId, sessionId, Extra, payload.toJson(), textMap);
    }

    /**
     * 上报广告列表
     *
     * @param items      广告列表
     * @param from
     * @param pageSize
     * @param adStyle    广告样式
     * @param requestId
     * @param tokenKey
     * @param adSource
     * @param positionId
     * @param adCount
     * @param result
     * @param isFail
     */
    public static void reportAdList(List<AdItem> items, int from, int pageSize, int adStyle, String requestId, String tokenKey, String adSource, String positionId, int adCount, int result, boolean isFail) {
        // Each non-null item becomes a JSON object, and objects that end up empty are not
        // appended.
        JSONArray materialIDs = new JSONArray();
        String[] extraIds = null;
        int adType = 0;
        for (AdItem item : items) {
            if (item == null) {
                continue;
            }
            adType = item.getAdType();
            JSONObject materialID = new JSONObject();
            if (!TextUtils.isEmpty(item.getAdId())) {
                JsonHelper.putString(materialID, strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 28), item.getAdId());
            }
            // The material type is added as text.
            if (!TextUtils.isEmpty(item.getMaterialType() + "")) {

                JsonHelper.putString(materialID, strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 10), item.getMaterialType() + "");
            }

            AppConfig appDetailInfo = item.getAppDetail();
            com.vivo.ad.model.AdInfo richInfo = item.getRichInfo();
            String title = "";
            if (null != appDetailInfo) {
                title = appDetailInfo.getTitle();
            }

            // Rich info title wins over app detail title; an empty result leaves the title out.
            if (null != richInfo) {
                title = richInfo.getTitle();
            }

            if (!TextUtils.isEmpty(title)) {
                JsonHelper.putString(materialID, strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 219), title);
            }

            if (!TextUtils.isEmpty(item.getToken())) {
                JsonHelper.putString(materialID, strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 15), item.getToken());
            }
            // AdImageModeResolver decides the image mode written into each item's object.
            String imageFlag = String.valueOf(AdImageModeResolver.resolveImageMode(item));
            JsonHelper.putString(materialID, strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 206), imageFlag);
            AdStyle adStyleObj = item.getStyle();
            // An extended style is Base64-encoded with NO_WRAP when the style has one.
            if ((null != adStyleObj) && adStyleObj.hasExtStyle()) {
                String extStyle = Base64.encodeToString(adStyleObj.getExtStyle().getBytes(), Base64.NO_WRAP);
                JsonHelper.putString(materialID, strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 80), extStyle);
            }

            if (materialID.length() > 0) {
                materialIDs.put(materialID);
            }
            // extraIds is replaced on each non-null item, so it reflects the last one, and is null
            // when that item has neither material nor template id.
            extraIds = getExtraIds(item);
        }
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 110), strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 207));
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 175), (pageSize + ""));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 94), positionId);
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 166), (1 + ""));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 78), (from + ""));
        // 取最后一个非空广告的类型
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 100), (adType + ""));
        // isFail chooses the key that adStyle is stored under.
        if (isFail) {
            extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 105), (adStyle + ""));
        } else {
            extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 202), (adStyle + ""));

        }
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 21), (adCount + ""));
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 178), (result + ""));
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 40), materialIDs.toString());
        // Elapsed time counts from the start parsed from requestId; the delay entry is
        // getEventDelay of positionId.
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 246), (System.currentTimeMillis() - AdReportUtil.parseStartTime(requestId)) + "");
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 252), (getEventDelay(positionId)) + "");
        // Material and template ids from getExtraIds are added only when extraIds is not null.
        if (extraIds != null) {
            extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 79), extraIds[0]);
            extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 72), extraIds[1]);
        }

        // The payload fixes code -99, result 1 and an empty message; its JSON is the fourth
        // sendReport argument.
        ReportPayload payload = new ReportPayload();
        payload.setEvent(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 243));
        payload.setCode("-99");
        payload.setResult(1 + "");
        payload.setMessage("");

        sendReport(requestId, tokenKey, adSource, payload.toJson(), extraMap);
    }

    /**
     * 根据交互类型返回广告样式
     */
    public static int getAdStyle(AdItem adItem) {
        // A null item gives 1. Interact type 1 maps to 2 and 2 maps to 3; a missing track config
        // or any other type gives 1. reportAdDetail, reportAdItems and reportAdEventDetailed call
        // this.
        if (adItem == null) {
            return 1;
        }
        AdConfig config = adItem.getTrackConfig();
        if (config != null) {
            int interact = config.getInteractType();
            switch (interact) {
                case 1:
                    return 2;
                case 2:
                    return 3;
            }
        }

        return 1;
    }

    /**
     * 上报广告错误
     */
    public static void reportAdError(AdError adError, String tokenKey, String adSource, String positionId, int extraType, int adCount, int style, int adType, int ecpm, int from, boolean isFail) {
        // adError is dereferenced without a check and supplies ad id, token, material ids, error
        // code, message and request id.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 25), strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 165));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 53), (positionId));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 165), (style + ""));
        // This entry is fixed at 2, while style, counts and ad type come from the arguments.
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 224), (2 + ""));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 26), adError.getADID());
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 86), adError.getToken());
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 113), adError.getMaterialsIDs());
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 233), (adCount + ""));
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 5), (adError.getErrorCode() + ""));
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 98), (adType + ""));
        // isFail chooses the key that ecpm is stored under.
        if (isFail) {
            extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 228), (ecpm + ""));
        } else {
            extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 160), (ecpm + ""));
        }
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 38), (from + ""));
        // extraType is reported only when positionId equals one of two decoder constants; equals
        // runs on the constants, so a null positionId just fails the test.
        if (strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 6).equals(positionId) || strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 178).equals(positionId)) {
            extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 106), (extraType + ""));
        }
        // Elapsed time counts from the start parsed from the error's request id.
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 125), (System.currentTimeMillis() - AdReportUtil.parseStartTime(adError.getRequestId())) + "");
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 87), (getEventDelay(positionId)) + "");

        // The payload takes its result from a decoder constant and its message from the error; its
        // JSON is the fourth sendReport argument.
        ReportPayload payload = new ReportPayload();
        payload.setEvent(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 39));
        payload.setCode("-99");
        payload.setResult(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 86));
        payload.setMessage(adError.getErrorMsg());
        sendReport(adError.getRequestId(), tokenKey, adSource, payload.toJson(), extraMap);
    }

    /**
     * 在后台线程上报广告行为
     *
     * @param adItem
     * @param from
     * @param jumpResult
     * @param arrivalTime
     * @param adKey
     * @param appStatus
     * @param viewType
     * @param videoId
     */
    public static void reportAdAction(final AdItem adItem, final int from, final int jumpResult, final String arrivalTime,
                                      final String adKey, final int appStatus, final int viewType, final String videoId) {
        // The work is posted with ThreadUtils.runOnHandlerThreadNow, and the null check runs
        // inside the task, so a null item still schedules a task that returns at once.
        ThreadUtils.runOnHandlerThreadNow(new Runnable() {
            @Override
            public void run() {
                if (adItem == null) {
                    return;
                }

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 78), strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 106));
                extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 194), (videoId));
                extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 223), adItem.getAdId());
                extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 1), adItem.getToken());
                // Source type is -1 when the item has no source info.
                extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 143), adItem.getAdSourceInfo() == null ? (-1 + "") : (adItem.getAdSourceInfo().getType() + ""));
                // Rich info adds its title, appStatus and viewType; without it, only the app
                // detail title is added when app detail exists.
                if (adItem.getRichInfo() != null) {
                    extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 80), (adItem.getRichInfo().getTitle()));

                    extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 42), (appStatus + ""));
                    extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 181), (viewType + ""));
                } else if (adItem.getAppDetail() != null) {
                    extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 159), (adItem.getAppDetail().getTitle()));
                }

                // Install status is queried only when the SystemUtils phone check is false and the
                // package name is non-empty.
                if (!SystemUtils.isVivoPhone() && adItem.getPackageInfo() != null && !TextUtils.isEmpty(adItem.getPackageInfo().getPackageName())) {
                    String pkgName = adItem.getPackageInfo().getPackageName();
                    extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 57),
                            (AppInstallUtils.getPackageInstallStatus(ContextManager.getInstance().getContext(), pkgName) + ""));
                }

                extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 70), (from + ""));
                extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 49), (adItem.getMaterialType() + ""));
                AdNameCount nameCount = adItem.getNameCount();
                // from 1 adds the name (or "" without a name count), arrivalTime and jumpResult;
                // other values of from add none of these.
                if (1 == from) {
                    extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 149), (nameCount != null ? nameCount.getName() : ""));
                    extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 84), arrivalTime);
                    extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 104), (jumpResult + ""));
                }

                // Request id and position id fill the first two sendReport positions and adKey the
                // third.
                AdReportUtil.sendReport(adItem.getRequestId(), adItem.getPositionId(), adKey, null, extraMap);
            }
        });

    }

    /**
     * 上报广告事件
     *
     * @param adItem
     * @param eventId
     * @param acttionLocation
     * @param actionPosition
     * @param actionNums
     * @param adKey
     */
    public static void reportAdEvent(AdItem adItem, int eventId, String acttionLocation, int actionPosition, int actionNums, String adKey) {
        // A null item returns before any map is built.
        if (adItem == null) {
            return;
        }

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 248),
                (strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 205)));
        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 127), (adKey));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 178), adItem.getAdId());
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 179), adItem.getToken());
        // Source type is -1 when the item has no source info.
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 186), adItem.getAdSourceInfo() == null ? (-1 + "") : (adItem.getAdSourceInfo().getType() + ""));
        // Rich info adds its title, actionPosition and actionNums; otherwise only the app detail
        // title, when present.
        if (adItem.getRichInfo() != null) {
            extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 230), (adItem.getRichInfo().getTitle()));
            extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 143), (actionPosition + ""));
            extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 250), (actionNums + ""));
        } else {
            if (adItem.getAppDetail() != null) {
                extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 100), (adItem.getAppDetail().getTitle()));
            }
        }

        extraMap.put(strdata.codec.codec.table.table.UsageTracker.decodeBytes(new byte[]{}, 82), (eventId + ""));
        extraMap.put(strdata.codec.codec.table.table.StringDecoder.pageConfig(new byte[]{}, 132), (adItem.getMaterialType() + ""));
        // Request id and position id fill the first two sendReport positions and acttionLocation
        // the third.
        sendReport(adItem.getRequestId(), adItem.getPositionId(), acttionLocation, null, extraMap);
    }

    /**
     * 缓存列表上报
     */
    public static void reportListStats(String key, String sessionId, String adPosId, String posSource, int errCode, String errMsg,
                                       String chainType, final String requestUrl, final List<Long> delays) {
        Map<String, String> params = new HashMap<>();

        long waterFallDelay = 0;
        // Delays are summed and counted; each Long is unboxed, so the list must not hold null.
        // Example: [120, 80] gives total 200 and count 2. A null or empty list adds neither entry.
        if (delays != null && delays.size() > 0) {
            for (Long time : delays) {
                waterFallDelay = waterFallDelay + time;
            }
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 163), String.valueOf(waterFallDelay));
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 226), String.valueOf(delays.size()));
        }

        // Cache stats are added only for a non-empty key with a CacheEntry; the hit flag is 1 only
        // when AdConfigManager has caching enabled and CacheManager holds a non-empty value.
        if (!TextUtils.isEmpty(key)) {
            CacheEntry entry = CacheManager.getInstance().getEntry(key);
            if (entry != null) {
                boolean hasCache = AdConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(CacheManager.getInstance().getValue(key));
                params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 50), String.valueOf(hasCache ? 1 : 0));
                params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 80), String.valueOf(entry.cacheStatus));
                params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 49), String.valueOf(entry.cacheCount));
                params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 115), String.valueOf(entry.cacheTime));
            }
        }
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 241), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 186));

        // The remaining identifiers are written as given, so null arguments become null map
        // values.
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 20), key);
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 30), sessionId);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 217), adPosId);
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 87), posSource);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 76), "" + errCode);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 65), errMsg);
        // requestUrl and chainType fill the first two reportWithExtras positions.
        reportWithExtras(requestUrl, chainType, null, null, params);
    }

    public static void reportDuration(String source, final String error, String content,
                                      final String reportUrl, final String durationStr, final long duration, int reportType,
                                      boolean isSuccess) {
        // duration is written under two keys; durationStr stays out of the map and becomes the
        // second reportWithExtras argument.
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 130), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 6));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 115), source);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 156), content);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 146), String.valueOf(duration));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 177), "" + reportType);
        // isSuccess chooses the key that error is stored under.
        if (isSuccess) {
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 181), error);
        } else {
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 192), error);
        }
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 62), String.valueOf(duration));
        // Elapsed time counts from the start parsed from reportUrl, which is also the first
        // reportWithExtras argument.
        long mDuration = System.currentTimeMillis() - parseStartTime(reportUrl);
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 169), String.valueOf(mDuration));
        reportWithExtras(reportUrl, durationStr, null, null, params);
    }

    public static void reportWithFlags(String source, String error, String content, String reportUrl, String durationStr,
                                       int reportType, boolean enabled, boolean isSuccess) {
        // Carries the same source, content and type fields as reportDuration without the duration;
        // enabled picks between the same two decoder constants that sendSourceReport uses for
        // bidding.
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 46), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 248));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 218), source);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 148), content);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 225), "" + reportType);
        // isSuccess chooses the key that error is stored under.
        if (isSuccess) {
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 13), error);
        } else {
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 230), error);
        }
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 172),
                enabled ? stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 153)
                        : stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 90));
        long mDuration = System.currentTimeMillis() - parseStartTime(reportUrl);
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 68), String.valueOf(mDuration));
        reportWithExtras(reportUrl, durationStr, null, null, params);
    }

    public static void reportEvent(String source, String error, String content, String requestId, String positionId,
                                   boolean isSuccess) {
        // Passes duration -1, which reportEventWithDuration treats as no duration.
        reportEventWithDuration(source, error, content, requestId, positionId, -1, isSuccess);
    }

    public static void reportEventWithDuration(String source, String error, String content, String requestId,
                                               String positionId, int duration, boolean isSuccess) {
        // Builds a ReportData URL and sends it with the one-argument sendReport, carrying request
        // and position ids on the object instead of in the map.
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 157), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 11));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 12), source);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 81), content);
        // isSuccess chooses the key that error is stored under.
        if (isSuccess) {
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 127), error);
        } else {
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 141), error);
        }
        // -1 means no duration is reported
        if (duration != -1) {
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 146), String.valueOf(duration));
        }
        ReportData report = new ReportData(ReportData.buildUrl(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 109), params),
                stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 32));
        report.setRequestId(requestId);
        report.setPositionId(positionId);
        sendReport(report);
    }

    /** Reports a third-party source's ad request: position, answer token, the source and whether it serves a bidding ad. */
    public static void reportAdRequest(String positionId, String token, String action, int adCount, int retryCount,
                                       int requestType, int source, int requestCount, boolean bidding) {
        // Writes the counts and request type, then sendSourceReport adds action, source, token and
        // bidding flag; requestId goes down as null.
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 14), String.valueOf(adCount));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 22), String.valueOf(retryCount));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 37), String.valueOf(requestType));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 61), String.valueOf(requestCount));
        sendSourceReport(action, positionId, token, null, source, bidding, params);
    }

    /** Reports the outcome of a third-party source's load: status 1 loaded, 2 failed with the code and message. */
    public static void reportAdResult(String positionId, String token, String action, String requestId, int cached,
                                      int adCount, int status, int code, String msg, int source, boolean bidding) {
        // Cache flag, count, status, code and message are written whatever the status value is.
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 75), String.valueOf(cached));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 14), String.valueOf(adCount));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 84), String.valueOf(status));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 96), String.valueOf(code));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 103), msg);
        sendSourceReport(action, positionId, token, requestId, source, bidding, params);
    }

    /** Reports the show of a third-party source's ad, with the time from its load. */
    public static void reportAdShow(String action, String source, String requestId, String token, String positionId,
                                    long duration, int showType, boolean bidding) {
        // source arrives here as a String, and sendSourceReport accepts it because that parameter
        // is an Object.
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 118), String.valueOf(duration));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 124), String.valueOf(showType));
        sendSourceReport(action, positionId, token, requestId, source, bidding, params);
    }

    /** Reports a click on a third-party source's ad. */
    public static void reportAdClick(String action, String source, String requestId, String token, String positionId,
                                     int clickArea, boolean clickSuccess, boolean bidding) {
        // clickSuccess becomes "true" or "false" through String.valueOf(boolean).
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 133), String.valueOf(clickArea));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 149), String.valueOf(clickSuccess));
        sendSourceReport(action, positionId, token, requestId, source, bidding, params);
    }

    private static void sendSourceReport(String action, String positionId, String token, String requestId, Object source,
                                         boolean bidding, Map<String, String> params) {
        // The caller's map is modified in place; source is an Object so int and String sources
        // both become text through String.valueOf. Example: source 3 gives "3".
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 162), action);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 170), String.valueOf(source));
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 181), token);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 193), bidding ? stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 153) : stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 90));
        // Built and sent the same way as reportEventWithDuration, with request and position ids
        // set on the ReportData.
        ReportData report = new ReportData(ReportData.buildUrl(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 109), params), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 32));
        report.setRequestId(requestId);
        report.setPositionId(positionId);
        sendReport(report);
    }

    public static void reportAdModel(AdItem adItem, String eventType, String eventResult,
                                     String errMsg, int retCode,
                                     String original) {
        // Returns on a null item; otherwise the item's last update time is stamped before the map
        // is built, so the stamp is set even if sending fails later.
        if (adItem == null)
            return;

        adItem.setLastUpdateTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 239), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 145));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 208), eventResult);
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 63), adItem.getClickUrl());
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 42), adItem.getPosId());
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 93), "" + retCode);
        // Rich media id is added with a flag of 1; without rich media, the app config id is added
        // when app config exists.
        if (adItem.getRichMedia() != null) {
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 19), adItem.getRichMedia().getId());
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 25), String.valueOf(1));
        } else if (adItem.getAppConfig() != null) {
            params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 92), adItem.getAppConfig().getId());
        }
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 52), errMsg);
        // Extra config type is -1 when the item has none.
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 151), String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType()));
        params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 130), String.valueOf(adItem.getMinCount()));

        // Source type 9 adds the ad style here and the subscription click state below.
        if (adItem.getSourceType() == 9) {
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 16), String.valueOf(adItem.getAdStyle()));
        }

        // original is Base64-encoded with NO_WRAP and added only when non-empty.
        if (!TextUtils.isEmpty(original)) {
            params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 14), Base64.encodeToString(original.getBytes(), Base64.NO_WRAP));
        }

        // 订阅广告上报是否点击过
        if (adItem.getSourceType() == 9){
            // A subscription config adds one of two constant pairs depending on whether it was
            // clicked; without it neither pair is added.
            AdDetail adDetail = adItem.getSubscriptionConfig();
            if (null != adDetail){
                if (adDetail.isClicked()){
                    params.put(stringguard.runtime.text.codec.decode.UsageTracker.decodeBytes(new byte[]{}, 3), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 91));
                }else{
                    params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 131), stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 160));
                }
            }
        }

        // 从load开始到本次上报总耗时
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 226), String.valueOf(System.currentTimeMillis() - adItem.getCacheDuration()));
        // A second elapsed time counts from the start parsed from the extra string, which is also
        // the first reportWithExtras argument.
        long mDuration = System.currentTimeMillis() - parseStartTime(adItem.getExtraString());
        params.put(stringguard.runtime.text.codec.decode.StringDecoder.decodeBytes(new byte[]{}, 100), String.valueOf(mDuration));
        AdViewUtils.putAdInfo(adItem, params);
        // Extra string, title and eventType fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), eventType, null, params);
    }

    public static void reportAdAction(AdItem adItem, int actionType, String eventType, String eventResult, String errMsg,
                                      int subType, int status) {
        // Forwards with limit Integer.MAX_VALUE, which passes the limit check in
        // reportAdActionWithLimit.
        reportAdActionWithLimit(adItem, actionType, eventType, eventResult, errMsg, subType, status, Integer.MAX_VALUE);
    }

    public static void reportAdEvent(AdItem adItem, int eventType, String src, String extJson, String action, int viewCount, int responseCode, int errCount) {
        // Returns on a null item; otherwise stamps the last update time before building.
        if (adItem == null) {
            return;
        }
        adItem.setLastUpdateTime(System.currentTimeMillis());
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 11), obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 127));
        reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 199), extJson);
        String jumpType = adItem.getClickUrl();
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 187), jumpType);
        String forwardUrl = adItem.getPosId();
        reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 84), forwardUrl);

        // errCount adds a constant flag entry when it is 0 or more and not Integer.MAX_VALUE; the
        // count itself is not written. Example: 0 or 3 adds it; -1 does not.
        if (errCount >= 0 && errCount != Integer.MAX_VALUE) {
            reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 120), obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 90));
        }
        String countText = viewCount + "";
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 180), countText);
        // -999 is the sentinel for no response code, so that value is not written.
        if (responseCode != -999) {
            String costTimeText = String.valueOf(responseCode);
            reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 236), costTimeText);
        }
        // Rich media id plus a flag of 1, else the app config package name when app config exists.
        if (adItem.getRichMedia() != null) {
            String richUrl = adItem.getRichMedia().getId();
            reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 112), richUrl);
            reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 196), String.valueOf(1));
        } else if (adItem.getAppConfig() != null) {
            String packageName = adItem.getAppConfig().getPackageName();
            reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 49), packageName);
        }
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 236), action);
        int sourceType = adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType();
        String sourceTypeText = String.valueOf(sourceType);
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 205), sourceTypeText);
        String sourceFromText = String.valueOf(adItem.getMinCount());
        reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 125), sourceFromText);
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 195), String.valueOf(eventType));

        if (adItem.getSourceType() == 9) {
            String adStyle = String.valueOf(adItem.getAdStyle());
            reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 13), adStyle);
        }
        // A flagged item with a ready feedback config adds the feedback name Base64-encoded with
        // NO_WRAP.
        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                String feedbackName = Base64.encodeToString(feedbackConfig.getName().getBytes(), Base64.NO_WRAP);
                reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 107), feedbackName);
            }
        }
        // defaults to 1 when no suggestion type 1 or 2 is present
        int isSuggest = 1;
        // Example: suggestion type 2 gives 3 and type 1 gives 2; a missing config or other type
        // keeps 1.
        if (adItem.getTrackConfig() != null && adItem.getTrackConfig().getSuggestConfig() != null) {
            int suggestType = adItem.getTrackConfig().getSuggestConfig().getType();
            if (suggestType == 1 || suggestType == 2) {
                isSuggest = 1 + suggestType;
            }
        }
        String isSuggestText = String.valueOf(isSuggest);
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 233), isSuggestText);

        // For source type 9, an interactive subscription adds one of two constant pairs by
        // visibility.
        if (adItem.getSourceType() == 9) {
            AdDetail s = adItem.getSubscriptionConfig();
            if (s != null && s.isInteractive()) {
                if (s.isVisible()) {
                    reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 33), obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 202));
                } else {
                    reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 57), obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 86));
                }
            }
        }
        // Local cache time is now minus getCacheDuration(), written as text.
        long localCacheTime = System.currentTimeMillis() - adItem.getCacheDuration();
        String localCacheTimeString = String.valueOf(localCacheTime);
        reportMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 185), localCacheTimeString);

        // Request time counts from the start parsed from the extra string.
        long requestTime = System.currentTimeMillis() - parseStartTime(adItem.getExtraString());
        String requestTimeText = String.valueOf(requestTime);
        reportMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 159), requestTimeText);
        AdViewUtils.putAdInfo(adItem, reportMap);
        // Extra string, title and src fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), src, null, reportMap);
    }

    /**
     * 加入加载时长字段
     */
    public static void reportAdEventWithParams(AdItem adItem, AdParams adParams, int eventType, int dataFromType, String reqId, long loadDuration, String extra, int errCode) {
        // Returns when adParams is null; reqId and the splash orientation become the width and
        // height arguments of reportAdEventDetailed, and adParams' source append becomes src.
        if (adParams == null) {
            return;
        }
        reportAdEventDetailed(adItem, eventType, dataFromType, adParams.getSourceAppend(), reqId, adParams.getSplashOrientation(), loadDuration, extra, errCode);
    }

    /**
     * 加入加载时长字段
     */
    public static void reportAdEventDetailed(AdItem adItem, int eventType, int dataFromType, String src, String width, int height, long loadDuration, String msg, int errCode) {
        if (adItem == null) {
            return;
        }
        // The last update time is stamped before the map is built.
        adItem.setLastUpdateTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 222), obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 4));
        // String.valueOf on a String turns null into the text "null" instead of a null value.
        params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 49), String.valueOf(width));
        String jumpType = adItem.getClickUrl();
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 137), jumpType);
        String forwardUrl = adItem.getPosId();
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 17), forwardUrl);

        String loadDurationText = String.valueOf(loadDuration);
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 156), loadDurationText);

        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 150), errCode + "");

        params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 118), msg);
        String reqHeightText = height + "";
        params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 28), reqHeightText);

        // getExtraConfig() is dereferenced without a check, so the item must carry an extra config
        // here.
        String sourceTypeText = String.valueOf(adItem.getExtraConfig().getType());
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 60), sourceTypeText);

        // Rich media adds a flag of 1 and its id; without it, the app config package when app
        // config exists.
        if (adItem.getRichMedia() != null) {
            params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 191), String.valueOf(1));

            String richMediaId = adItem.getRichMedia().getId();
            params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 221), richMediaId);
        } else if (adItem.getAppConfig() != null) {
            String packageId = adItem.getAppConfig().getPackageName();
            params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 197), packageId);
        }

        // Source type 2 adds eventType, adds dataFromType only for event type 2, and adds the
        // flagged state as 2/1.
        if (adItem.getSourceType() == 2) {
            params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 124), String.valueOf(eventType));
            if (eventType == 2) {
                String costTimeText = String.valueOf(dataFromType);
                params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 129), costTimeText);
            }
            String isFlagged = adItem.isFlagged() ? String.valueOf(2) : String.valueOf(1);
            params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 41), isFlagged);
        }

        // A flagged item with a ready feedback config adds the Base64 feedback name.
        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                String feedbackName = Base64.encodeToString(feedbackConfig.getName().getBytes(), Base64.NO_WRAP);
                params.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 155), feedbackName);
            }
        }
        String sourceFromText = String.valueOf(adItem.getMinCount());
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 53), sourceFromText);
        String adStyle = String.valueOf(getAdStyle(adItem));
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 23), adStyle);

        // One timestamp feeds both elapsed values below, so they share a reference point.
        long currentTime = System.currentTimeMillis();
        long requestTime = currentTime - parseStartTime(adItem.getExtraString());

        String requestTimeText = String.valueOf(requestTime);
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 96), requestTimeText);

        String localCacheTimeString = String.valueOf(currentTime - adItem.getCacheDuration());
        params.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 97), localCacheTimeString);
        AdViewUtils.putAdInfo(adItem, params);

        // The decoder template is filled from the map; title, extra string and src travel on the
        // AdInfo.
        String url = obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 182);
        url = AdInfo.replaceParams(url, params);

        AdInfo info = new AdInfo(url, obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 215));

        info.setImageUrl(adItem.getTitle());
        info.setLandingUrl(adItem.getExtraString());
        info.setDesc(src);
        dispatchReport(info);
    }

    public static void reportAdEventSimple(AdItem adItem, int eventState, String errCode, String winType) {
        // Passes null durations, so no duration entries are written; errCode and winType fill the
        // adToken and reqId parameters.
        reportAdEventWithDurations(adItem, eventState, errCode, winType, (List<Long>) null);
    }

    /**
     * 上报时长和请求次数
     */
    public static void reportAdEventWithDurations(AdItem adItem, int loadResult, String adToken, String reqId, List<Long> durations) {
        // Returns on a null item before any entry is written.
        if (adItem == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        // Durations are summed and counted; each Long is unboxed, so the list must not hold null.
        // Example: [30, 20] gives 50 and 2.
        if (durations != null && durations.size() > 0) {
            long duration = 0;
            for (Long item : durations) {
                duration += item;
            }
            String durationText = String.valueOf(duration);
            extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 54), durationText);
            extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 60), String.valueOf(durations.size()));
        }

        // For source type 9 with a non-empty rich media URL and a CacheEntry, the hit flag
        // (caching enabled and a value present), status, version and size are added.
        if (adItem.getSourceType() == 9) {
            if (adItem.getRichMedia() != null && !TextUtils.isEmpty(adItem.getRichMedia().getUrl())) {
                String richMediaUrl = adItem.getRichMedia().getUrl();
                CacheEntry cacheEntry = CacheManager.getInstance().getEntry(richMediaUrl);
                if (cacheEntry != null) {
                    int isCache = AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(CacheManager.getInstance().getValue(richMediaUrl)) ? 1 : 0;
                    String isCacheText = String.valueOf(isCache);
                    extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 231), isCacheText);
                    String cacheText = String.valueOf(cacheEntry.status);
                    extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 235), cacheText);
                    String originVersionText = String.valueOf(cacheEntry.version);
                    extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 239), originVersionText);
                    String cacheTextSize = String.valueOf(cacheEntry.size);
                    extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 33), cacheTextSize);
                }
            }
        }

        extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 1), obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 255));
        extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 37), adItem.getPosId());
        extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 137), reqId);
        String urlText = adItem.getClickUrl();
        extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 22), urlText);
        // Rich media id, else the app config package when app config exists.
        if (adItem.getRichMedia() != null) {
            String richMediaScrollId = adItem.getRichMedia().getId();
            extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 37), richMediaScrollId);
        } else if (adItem.getAppConfig() != null) {
            String packageText = adItem.getAppConfig().getPackageName();
            extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 14), packageText);
        }
        // Extra config type is -1 when the item has none.
        int sourceExtText = adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType();
        String sourceExtTextString = String.valueOf(sourceExtText);
        extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 166), sourceExtTextString);
        extMap.put(obfstrings.decoder.core.tables.runtime.StringDecoder.decodeBytes(new byte[]{}, 95), String.valueOf(adItem.getMinCount()));
        extMap.put(obfstrings.decoder.core.tables.runtime.UsageTracker.decodeBytes(new byte[]{}, 105), String.valueOf(loadResult));
        // Extra string, title and adToken fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), adToken, null, extMap);
    }

    public static void reportAdClick(AdItem adItem, int area, int downX, int downY, int upX, int upY, int rawX, int rawY, int clickType,
            String src, String reqId, String extra, int renderType, boolean isAuto) {
        // Forwards with secondFlag false and an empty scene to the 16-argument reportAdClick.
        reportAdClick(adItem, area, downX, downY, upX, upY, rawX, rawY, clickType, src, reqId, extra, renderType, false, "", isAuto);
    }

    public static void reportAdEvent(AdItem adItem, String token, int clickType, int actionType, int elementId, int anchorId, int duration, String sessionId, String contextId, String sdkVersion, int layoutType, String requestId, boolean clickSuccess, int animationType, String loadModule) {
        // A null item returns before any map is built.
        if (adItem == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 212), com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 187));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 110), contextId);
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 178), "" + layoutType);
        String clickUrl = adItem.getClickUrl();
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 236), clickUrl);
        // The rich media URL is added only when rich media exists.
        if (adItem.getRichMedia() != null) {
            String  richMediaUrl = adItem.getRichMedia().getUrl();
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 94), richMediaUrl);
        }
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 86), adItem.getPosId());
        String minCount = String.valueOf(adItem.getMinCount());
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 221), minCount);
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 38), String.valueOf(clickType));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 104), String.valueOf(actionType));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 210), String.valueOf(elementId));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 178), String.valueOf(anchorId));
        // The subscription config drives two blocks: interactive and visible adds token (if
        // non-empty), animation type (unless -1), title, desc and ad type; source type 9 adds one
        // of two constant pairs by visibility.
        AdDetail subscriptionConfig= adItem.getSubscriptionConfig();
        if (subscriptionConfig != null) {
            if (subscriptionConfig.isInteractive() && subscriptionConfig.isVisible()) {
                if (!TextUtils.isEmpty(token)) {
                    reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 68), token);
                }
                if (animationType != -1) {
                    reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 160), "" + animationType);
                }
                String title = subscriptionConfig.getTitle();
                reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 119), title);
                String desc = subscriptionConfig.getDesc();
                reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 203), desc);
                reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 249), "" + subscriptionConfig.getAdType());
            }
            if (adItem.getSourceType() == 9) {
                if (subscriptionConfig.isVisible()) {
                    reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 83), com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 64));
                } else {
                    reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 181), com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 225));
                }
            }
        }

        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 68), sdkVersion);
        String slotIndex = String.valueOf(adItem.getSlotIndex());
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 92), slotIndex);
        // Download state is looked up in DownloadStateCache by the config key and added only when
        // that key is non-empty.
        if (adItem.getDownloadConfig() != null) {
            String key = adItem.getDownloadConfig().getKey();
            if (!TextUtils.isEmpty(key)) {
                String cacheState = String.valueOf(com.vivo.mobilead.cache2.DownloadStateCache.getInstance().getState(key));
                reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 126), cacheState);
            }
        }
        // clickSuccess picks one of two decoder constants as the value.
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 99), clickSuccess ? com.util.codec.text.StringDecoder.decodeBytes(new byte[]{-61}, 241) : com.util.codec.text.StringDecoder.decodeBytes(new byte[]{-14}, 195));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 237), String.valueOf(duration));
        // Extra config value, or -1 when the item has none.
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 232), String.valueOf(adItem.getExtraConfig() != null ? adItem.getExtraConfig().getValue() : -1));
        if (adItem.getSourceType() == 9) {
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 32), String.valueOf(adItem.getAdStyle()));
        }
        // requestId and loadModule are added only when non-empty; loadModule is Base64-encoded
        // with NO_WRAP.
        if (!TextUtils.isEmpty(requestId)) {
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 113), requestId);
        }
        if (!TextUtils.isEmpty(loadModule)) {
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 64), Base64.encodeToString(loadModule.getBytes(), Base64.NO_WRAP));
        }
        // Elapsed time counts from the start parsed from the extra string.
        String startTime = String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getExtraString()));
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 10), startTime);
        AdViewUtils.putAdInfo(adItem, reportParams);
        // Extra string, title and sessionId fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), sessionId, null, reportParams);
    }

    public static void reportAdEvent(AdItem item, int clickArea, int eventCode, int endTime, int downX, int downY, int upX, int upY, int clickSource, String sessionId, String reportToken, String apiVersion, int reportType, boolean clickFlag, String extraInfo, int errorCode, boolean isPassThrough) {
        // Adds null external params.
        reportAdEvent(item, clickArea, eventCode, endTime, downX, downY, upX, upY, clickSource, sessionId, reportToken, apiVersion, reportType, clickFlag, extraInfo, errorCode, isPassThrough, null);
    }

    public static void reportAdEvent(AdItem item, int clickArea, int eventCode, int endTime, int downX, int downY, int upX, int upY, int clickSource, String sessionId, String reportToken, String apiVersion, int reportType, boolean clickFlag, String extraInfo, int errorCode, boolean isPassThrough, Map<String, String> externalParams) {
        // Adds positionIndex Integer.MAX_VALUE, which the full form treats as no position.
        reportAdEvent(item, clickArea, eventCode, endTime, downX, downY, upX, upY, clickSource, sessionId, reportToken, apiVersion, reportType, clickFlag, extraInfo, errorCode, isPassThrough, externalParams, Integer.MAX_VALUE);
    }

    public static void reportAdEvent(AdItem item, int clickArea, int eventCode, int endTime, int downX, int downY, int upX, int upY, int clickSource, String sessionId, String reportToken, String apiVersion, int reportType, boolean clickFlag, String extraInfo, int errorCode, boolean isPassThrough, Map<String, String> externalParams, int positionIndex) {
        // A null item returns before the external params are read.
        if (item == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        // External params are copied first, so entries written below replace any with the same
        // key.
        if (externalParams != null) {
            reportParams.putAll(externalParams);
        }
        String protocolVersion = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 162);
        String protocolVersionValue = com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 223);
        reportParams.put(protocolVersion, protocolVersionValue);
        String requestId = com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 156);
        reportParams.put(requestId, reportToken);
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 228), "" + reportType);
        String jumpUrl = item.getClickUrl();
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 248), jumpUrl);
        // A positionIndex of 0 or more, other than Integer.MAX_VALUE, adds a constant pair; the
        // index itself is not written.
        if (positionIndex >= 0 && positionIndex != Integer.MAX_VALUE) {
            String vivoToken = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 87);
            String vivoTokenValue = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 127);
            reportParams.put(vivoToken, vivoTokenValue);
        }

        // -1 is the sentinel for no error code, so that value is left out.
        if (errorCode != -1) {
            String errorCodeStr = String.valueOf(errorCode);
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 1), errorCodeStr);
        }

        if (item.getRichMedia() != null) {
            String richMediaUrl = item.getRichMedia().getUrl();
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 35), richMediaUrl);
        }

        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 126), item.getPosId());
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 228), String.valueOf(item.getMinCount()));
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 111), String.valueOf(downX));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 146), String.valueOf(downY));
        String upXValue = String.valueOf(upX);
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 95), upXValue);
        String upYValue = String.valueOf(upY);
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 184), upYValue);
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 235), String.valueOf(eventCode));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 214), apiVersion);
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 42), String.valueOf(endTime));
        // Source type 9 with an interactive subscription adds one of two constant pairs by
        // visibility.
        if (item.getSourceType() == 9) {
            AdDetail subscriptionConfig = item.getSubscriptionConfig();
            if (subscriptionConfig != null && subscriptionConfig.isInteractive()) {
                if (subscriptionConfig.isVisible()) {
                    String adType = com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 117);
                    String adTypeBg = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 60);
                    reportParams.put(adType, adTypeBg);
                } else {
                    String killType = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 164);
                    String killTypeValue = com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 185);
                    reportParams.put(killType, killTypeValue);
                }
            }
        }

        String slotIndex = String.valueOf(item.getSlotIndex());
        reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 106), slotIndex);
        // Download state is looked up in DownloadStateCache by the config key when that key is
        // non-empty.
        if (item.getDownloadConfig() != null) {
            String downloadUrl = item.getDownloadConfig().getKey();
            if (!TextUtils.isEmpty(downloadUrl)) {
                reportParams.put(com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 112), String.valueOf(com.vivo.mobilead.cache2.DownloadStateCache.getInstance().getState(downloadUrl)));
            }
        }
        // isPassThrough picks one of two decoder constants as the value.
        String isPassThroughValue = isPassThrough ?
                com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 130) : com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 194);
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 249), isPassThroughValue);
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 169), String.valueOf(clickSource));
        reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 100), String.valueOf(item.getExtraConfig() != null ? item.getExtraConfig().getValue() : -1));
        // clickFlag is written as 1/0 only for items AdDataChecker.isAdDataValid accepts.
        if (AdDataChecker.isAdDataValid(item)) {
            String extraParams = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 243);
            reportParams.put(extraParams, clickFlag ? String.valueOf(1) : String.valueOf(0));
        }

        // Click area is written only for event codes 1 and 4.
        if (eventCode == 1 || eventCode == 4) {
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 203), String.valueOf(clickArea));
        }

        if (item.getSourceType() == 9) {
            reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 59), String.valueOf(item.getAdStyle()));
        }

        // extraInfo is added only when non-empty.
        if (!TextUtils.isEmpty(extraInfo)) {
            String tagParam = com.util.codec.text.UsageTracker.decodeBytes(new byte[0], 45);
            reportParams.put(tagParam, extraInfo);
        }

        // A flagged item with a ready feedback config adds the Base64 feedback name.
        if (item.isFlagged()) {
            AdStyle adStyle = item.getFeedbackConfig();
            if (adStyle != null && adStyle.isReady()) {
                reportParams.put(com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 98), Base64.encodeToString(adStyle.getName().getBytes(), Base64.NO_WRAP));
            }
        }

        // Defaults to 1; a tracked state of 1 or 2 is reported shifted up by one
        int trackState = 1;
        // Example: network state 2 gives 3 and state 1 gives 2; a missing config or other state
        // keeps 1.
        if (item.getTrackConfig() != null && item.getTrackConfig().getNetworkInfo() != null) {
            int state = item.getTrackConfig().getNetworkInfo().getState();
            if (state == 1 || state == 2) {
                trackState = 1 + state;
            }
        }
        String trackTypeParam = com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 73);
        String trackTypeValue = String.valueOf(trackState);
        reportParams.put(trackTypeParam, trackTypeValue);
        String performanceTimeParam = com.util.codec.text.StringDecoder.decodeBytes(new byte[0], 33);
        // Elapsed time counts from the start parsed from the extra string.
        String performanceTimeValue = String.valueOf(System.currentTimeMillis() - parseStartTime(item.getExtraString()));
        reportParams.put(performanceTimeParam, performanceTimeValue);
        AdViewUtils.putAdInfo(item, reportParams);
        String serializedData = item.getExtraString();
        String extraDataKey = item.getTitle();
        // Extra string, title and sessionId fill the first three reportWithExtras positions.
        reportWithExtras(serializedData, extraDataKey, sessionId, null, reportParams);
    }

    // Builders that assemble ad report parameter maps and send them as events.
    public static void reportAdDetail(AdItem adItem, int position, int failCode, int openUrlType, int screenWidth, int screenHeight, int clickX, int clickY, int latency, String adErrInfo, String requestId, String lastTraceId, int validity, boolean matStr, String declaration, boolean tokenEmpty) {
        // A null item returns before the map is built.
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 184), strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 231));
        params.put(TextDecoder.decode(new byte[]{}, 175), requestId);
        // validity becomes text by concatenation.
        String validityStr = "" + validity;
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 152), validityStr);
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 69), adItem.getAdId());
        // The video id is added only when the item has a video.
        if (adItem.getVideo() != null) {
            String clickContent = adItem.getVideo().getVideoId();
            params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 12), clickContent);
        }
        String position_id = adItem.getPositionId();
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 64), position_id);
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 220), String.valueOf(adItem.getAdStyle()));
        String widthStr = String.valueOf(screenWidth);
        params.put(TextDecoder.decode(new byte[]{}, 29), widthStr);
        String heightStr = String.valueOf(screenHeight);
        params.put(TextDecoder.decode(new byte[]{}, 51), heightStr);
        String clickXStr = String.valueOf(clickX);
        params.put(TextDecoder.decode(new byte[]{}, 121), clickXStr);
        String clickYStr = String.valueOf(clickY);
        params.put(TextDecoder.decode(new byte[]{}, 55), clickYStr);
        String failCodeStr = String.valueOf(failCode);
        params.put(TextDecoder.decode(new byte[]{}, 122), failCodeStr);
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 102), lastTraceId);
        params.put(TextDecoder.decode(new byte[]{}, 182), String.valueOf(openUrlType));
        // tokenEmpty picks one of two decoder constants as the value.
        String tokenEmptyStr = tokenEmpty ? TextDecoder.decode(new byte[]{}, 196) : strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 31);
        params.put(TextDecoder.decode(new byte[]{}, 217), tokenEmptyStr);
        String latencyStr = String.valueOf(latency);
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 31), latencyStr);
        // Category type is -1 when the item has no category.
        String ad_category = String.valueOf(adItem.getCategory() == null ? -1 : adItem.getCategory().getType());
        params.put(TextDecoder.decode(new byte[]{}, 228), ad_category);
        // matStr is written as 1/0 only for items AdDataChecker.isAdDataValid accepts.
        boolean isAdDataValid = AdDataChecker.isAdDataValid(adItem);
        if (isAdDataValid) {
            String matStrStr = matStr ? String.valueOf(1) : String.valueOf(0);
            params.put(TextDecoder.decode(new byte[]{}, 117), matStrStr);
        }
        // position is written only for fail codes 1 and 4.
        if (failCode == 1 || failCode == 4) {
            params.put(TextDecoder.decode(new byte[]{}, 149), String.valueOf(position));
        }
        // Ad type 9 adds the URL type.
        if (adItem.getAdType() == 9) {
            String url_type_code = String.valueOf(adItem.getUrlType());
            params.put(TextDecoder.decode(new byte[]{}, 245), url_type_code);
        }
        // declaration is added only when non-empty.
        if (!TextUtils.isEmpty(declaration)) {
            params.put(TextDecoder.decode(new byte[]{}, 160), declaration);
        }
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 71), String.valueOf(adItem.getSourceType()));
        // A non-empty convert type adds its count from CacheStat.
        if (adItem.getConvertInfo() != null) {
            String covertType = adItem.getConvertInfo().getConvertType();
            if (!TextUtils.isEmpty(covertType)) {
                params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 67), String.valueOf(CacheStat.getInstance().getCount(covertType)));
            }
        }
        long getCurrentTime = System.currentTimeMillis();
        // Elapsed time counts from the start parsed from the request id.
        long advert_data = getCurrentTime - parseStartTime(adItem.getRequestId());
        String stay_time = String.valueOf(advert_data);
        params.put(TextDecoder.decode(new byte[]{}, 23), stay_time);
        AdViewUtils.putAdInfo(adItem, params);
        // Request id, report source and adErrInfo fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getRequestId(), adItem.getReportSource(), adErrInfo, null, params);
    }

    public static void reportAdAction(AdItem adItem, int validity, int action, int showCount, String delayedShow, String requestId) {
        // A null item returns before the map is built.
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 213), strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 109));
        params.put(TextDecoder.decode(new byte[]{}, 199), delayedShow);
        params.put(TextDecoder.decode(new byte[]{}, 52), adItem.getAdId());
        String position_id = adItem.getPositionId();
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 44), position_id);
        // Category type is -1 when the item has no category.
        String category_type = String.valueOf(adItem.getCategory() == null ? -1 : adItem.getCategory().getType());
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 55), category_type);
        // With a video, validity 1 adds action and one constant pair and any other validity a
        // different pair, then validity and video id follow; without video, the material id is
        // added when material exists.
        if (adItem.getVideo() != null) {
            if (validity == 1) {
                params.put(TextDecoder.decode(new byte[]{}, 28), String.valueOf(action));
                params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 217), strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 140));
            } else {
                params.put(TextDecoder.decode(new byte[]{}, 159), strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 98));
            }
            params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 22), String.valueOf(validity));
            String clickContent = adItem.getVideo().getVideoId();
            params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 138), clickContent);
        } else if (adItem.getMaterial() != null) {
            params.put(TextDecoder.decode(new byte[]{}, 204), adItem.getMaterial().getMaterialId());
        }
        params.put(TextDecoder.decode(new byte[]{}, 78), String.valueOf(adItem.getAdStyle()));
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 155), String.valueOf(showCount));
        // Time since getLoadTime() is computed here, under a local named failCode.
        String failCode = String.valueOf(System.currentTimeMillis() - adItem.getLoadTime());
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 191), failCode);
        long getCurrentTime = System.currentTimeMillis();
        // Elapsed time counts from the start parsed from the request id.
        long advert_data = getCurrentTime - parseStartTime(adItem.getRequestId());
        String stay_time = String.valueOf(advert_data);
        params.put(TextDecoder.decode(new byte[]{}, 85), stay_time);
        new AdInfo(AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 232), params), TextDecoder.decode(new byte[]{}, 134));
        // Request id, report source and the requestId argument fill the first three
        // reportWithExtras positions.
        reportWithExtras(adItem.getRequestId(), adItem.getReportSource(), requestId, null, params);
    }

    public static void reportAdClose(AdItem adItem, String position, String requestId, int validity, int action, int showCount) {
        // Forwards to the seven-argument reportAdStatus with an empty delayedShow, which in turn
        // calls reportAdAction.
        reportAdStatus(adItem, position, requestId, validity, action, showCount, "");
    }

    public static void reportAdPlayback(AdItem adItem, String position, String requestId, int validity, int action, int showCount, String traceId, int declaration, List<Long> delayedShow) {
        // A null item returns before the map is built.
        if (adItem == null) return;
        Map<String, String> params = new HashMap<>();
        // Delays are summed and counted; each Long is unboxed, so the list must not hold null.
        if (delayedShow != null && delayedShow.size() > 0) {
            long totalTime = 0;
            for (Long t : delayedShow) {
                totalTime += t;
            }
            String total_time = String.valueOf(totalTime);
            params.put(TextDecoder.decode(new byte[]{}, 8), total_time);
            String count = String.valueOf(delayedShow.size());
            params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 85), count);
        }
        params.put(TextDecoder.decode(new byte[]{}, 67), strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 104));
        // Ad type 9 with a non-empty video URL and a CacheEntry adds the hit flag (video caching
        // enabled and a value present), downloaded size, total size and download time.
        if (adItem.getAdType() == 9 && adItem.getVideo() != null && !TextUtils.isEmpty(adItem.getVideo().getVideoUrl())) {
            String basePackageLength = adItem.getVideo().getVideoUrl();
            CacheEntry cacheStr = CacheManager.getInstance().getEntry(basePackageLength);
            if (cacheStr != null) {
                String flag = (AdConfigManager.getInstance().isVideoCacheEnabled() && !TextUtils.isEmpty(CacheManager.getInstance().getValue(basePackageLength))) ? String.valueOf(1) : String.valueOf(0);
                params.put(TextDecoder.decode(new byte[]{}, 154), flag);
                String currentTryTimes = String.valueOf(cacheStr.downloadedSize);
                params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 44), currentTryTimes);
                params.put(TextDecoder.decode(new byte[]{}, 19), String.valueOf(cacheStr.totalSize));
                params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 173), String.valueOf(cacheStr.downloadTime));
            }
        }
        params.put(TextDecoder.decode(new byte[]{}, 141), requestId);
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 156), adItem.getAdId());
        String position_id = adItem.getPositionId();
        params.put(TextDecoder.decode(new byte[]{}, 210), position_id);
        // Category type is -1 when the item has no category.
        String ad_category = String.valueOf(adItem.getCategory() == null ? -1 : adItem.getCategory().getType());
        params.put(TextDecoder.decode(new byte[]{}, 91), ad_category);
        params.put(TextDecoder.decode(new byte[]{}, 94), String.valueOf(declaration));
        params.put(TextDecoder.decode(new byte[]{}, 81), String.valueOf(adItem.getUrlType()));
        String renderTypeStr = String.valueOf(adItem.getRenderType());
        params.put(TextDecoder.decode(new byte[]{}, 28), renderTypeStr);
        // With a video, an empty traceId lets validity decide (1 adds action and a pair, else
        // another pair); traceId equal to a decoder constant adds action and a pair; any other
        // traceId adds a third pair.
        if (adItem.getVideo() != null) {
            if (TextUtils.isEmpty(traceId)) {
                if (validity == 1) {
                    params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 179), String.valueOf(action));
                    params.put(TextDecoder.decode(new byte[]{}, 232), TextDecoder.decode(new byte[]{}, 46));
                } else {
                    params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 188), TextDecoder.decode(new byte[]{}, 66));
                }
            } else if (TextDecoder.decode(new byte[]{}, 173).equals(traceId)) {
                params.put(TextDecoder.decode(new byte[]{}, 102), String.valueOf(action));
                params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 230), TextDecoder.decode(new byte[]{}, 177));
            } else {
                params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 104), strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 188));
            }
            params.put(TextDecoder.decode(new byte[]{}, 173), String.valueOf(validity));
            params.put(TextDecoder.decode(new byte[]{}, 35), adItem.getVideo().getVideoId());
        } else if (adItem.getMaterial() != null) {
            params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 34), adItem.getMaterial().getMaterialId());
        }
        params.put(TextDecoder.decode(new byte[]{}, 254), String.valueOf(adItem.getAdStyle()));
        params.put(TextDecoder.decode(new byte[]{}, 170), String.valueOf(showCount));
        // Time since getLoadTime() and time since the request start are both added.
        String currentTryTimes = String.valueOf(System.currentTimeMillis() - adItem.getLoadTime());
        params.put(TextDecoder.decode(new byte[]{}, 17), currentTryTimes);
        params.put(strings.guard.guard.codec.codec.StringDecoder.decode(new byte[]{}, 100), String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getRequestId())));
        // Request id, report source and position fill the first three reportWithExtras positions.
        reportWithExtras(adItem.getRequestId(), adItem.getReportSource(), position, null, params);
    }

	public static void reportAdEvent(AdItem adItem, String tag, String cacheKey, int interactive_type, int count, int request_type, String landing) {
		// A null item returns before the map is built.
		if (adItem == null) {
			return;
		}

		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 29), stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 164));
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 220), cacheKey);

		String sourceId = adItem.getSourceId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 70), sourceId);
		String posId = adItem.getPositionId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 202), posId);
		// Creative type is -1 when the item has no creative info.
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 135), String.valueOf(adItem.getCreativeInfo() == null ? -1 : adItem.getCreativeInfo().getType()));

		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 42), String.valueOf(adItem.getAdId()));
		// With a video, an empty landing lets interactive_type decide (1 adds count and a pair,
		// else another pair); landing equal to a decoder constant adds count and a pair; any other
		// landing adds a third pair.
		if (adItem.getVideo() != null) {
			if (TextUtils.isEmpty(landing)) {
				if (interactive_type == 1) {
					String playEnd = String.valueOf(count);
					extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 17), playEnd);
					extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 144), StringDecoder2.decodeBytes(new byte[]{}, 95));
				} else {
					extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 85), StringDecoder2.decodeBytes(new byte[]{}, 161));
				}
			} else if (stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 189).equals(landing)) {
				String playEnd = String.valueOf(count);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 63), playEnd);
				extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 95), StringDecoder2.decodeBytes(new byte[]{}, 148));
			} else {
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 247), StringDecoder2.decodeBytes(new byte[]{}, 7));
			}
			extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 248), String.valueOf(interactive_type));
			String videoUrl = adItem.getVideo().getVideoUrl();
			extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 56), videoUrl);
		} else if (adItem.getDetail() != null) {
			String landingUrl = adItem.getDetail().getUrl();
			extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 173), landingUrl);
		}

		String template = String.valueOf(adItem.getTemplateId());
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 135), template);

		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 105), String.valueOf(adItem.getAdType()));
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 101), String.valueOf(request_type));

		// Time since getLoadTime() and time since the start parsed from the landing URL are both
		// added.
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 225), String.valueOf((System.currentTimeMillis() - adItem.getLoadTime())));
		String landingDelay = String.valueOf((System.currentTimeMillis() - parseStartTime(adItem.getLandingUrl())));
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 142), landingDelay);
		// Landing URL, image URL and tag fill the first three reportWithExtras positions.
		reportWithExtras(adItem.getLandingUrl(), adItem.getImageUrl(), tag, null, extraParams);
	}

	public static void reportAdBatch(List<AdItem> adItemList, String positionId, int interactive_type, int count, int request_type) {
		// A null or empty list returns before anything is built; null elements are skipped.
		if (adItemList == null || adItemList.size() == 0) {
			return;
		}
		JSONArray adArray = new JSONArray();
		Iterator<AdItem> iterator = adItemList.iterator();
		while (iterator.hasNext()) {
			AdItem adItem = iterator.next();
			if (adItem != null) {
				JSONObject adData = new JSONObject();
				if (!TextUtils.isEmpty(adItem.getPositionId())) {
					String posId = adItem.getPositionId();
					JsonHelper.put(adData, StringDecoder2.decodeBytes(new byte[]{}, 243), posId);
				}
				if (!TextUtils.isEmpty(adItem.getSourceId())) {
					String sourceId = adItem.getSourceId();
					JsonHelper.put(adData, stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 109), sourceId);
				}
				// The ad type is added as text.
				if (!TextUtils.isEmpty("" + adItem.getAdType())) {
					String adType = "" + adItem.getAdType();
					JsonHelper.put(adData, StringDecoder2.decodeBytes(new byte[]{}, 99), adType);
				}
				// The app detail URL is added only when app detail exists and the URL is
				// non-empty.
				AppConfig smallImg = adItem.getAppDetail();
				String fileUrl = "";
				if (smallImg != null) {
					fileUrl = smallImg.getUrl();
				}
				if (!TextUtils.isEmpty(fileUrl)) {
					JsonHelper.put(adData, StringDecoder2.decodeBytes(new byte[]{}, 251), fileUrl);
				}
				// Objects that end up empty are not appended to the array.
				if (adData.length() > 0) {
					adArray.put(adData);
				}
			}
		}
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 70), StringDecoder2.decodeBytes(new byte[]{}, 58));
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 34), positionId);
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 174), String.valueOf(count));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 156), String.valueOf(request_type));
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 85), String.valueOf(interactive_type));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 39), adArray.toString());
		// The first three reportWithExtras arguments are empty strings because this report spans
		// several ads.
		reportWithExtras("", "", "", null, extraParams);
	}

	public static void reportAdTimedEvent(AdItem adItem, String tag, String cacheKey, String landing, long playTime, String landing_type) {
		// A null item returns before the map is built.
		if (adItem == null) {
			return;
		}
		Map<String, String> extraParams = new HashMap<String, String>();

		// landing_type serves as the CacheManager key; with a CacheEntry, the hit flag, network
		// type and cost time are added.
		if (!TextUtils.isEmpty(landing_type)) {
			CacheEntry entry = CacheManager.getInstance().getEntry(landing_type);

			if (entry != null) {
				// 1 only when caching is enabled and a cached value exists for this key
				boolean isCache = true;
				// Example: caching enabled with a stored value gives 1; caching disabled or an
				// empty value gives 0.
				if (!AdConfigManager.getInstance().isCacheEnabled() || TextUtils.isEmpty(CacheManager.getInstance().getValue(landing_type))) {
					isCache = false;
				}
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 216), String.valueOf(isCache ? 1 : 0));

				String nw = String.valueOf(entry.networkType);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 189), nw);
				String cost = String.valueOf(entry.costTime);
				extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 44), cost);
			}
		}

		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 222), StringDecoder2.decodeBytes(new byte[]{}, 86));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 26), cacheKey);

		String sourceId = adItem.getSourceId();
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 105), sourceId);
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 217), String.valueOf(playTime));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 74), adItem.getPositionId());

		// The video URL is "" when the item has no video.
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 215), adItem.getVideo() != null ? adItem.getVideo().getVideoUrl() : "");
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 222), String.valueOf(adItem.getAdType()));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 21), landing);

		// Creative type is -1 when the item has no creative info.
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 60), String.valueOf(adItem.getCreativeInfo() == null ? -1 : adItem.getCreativeInfo().getType()));

		// The decoder template is filled from the map; image URL, landing URL and tag travel on
		// the AdInfo.
		AdInfo adInfo = new AdInfo(AdInfo.replaceParams(
				StringDecoder2.decodeBytes(new byte[]{}, 29), extraParams),
				StringDecoder2.decodeBytes(new byte[]{}, 181));
		adInfo.setImageUrl(adItem.getImageUrl());
		adInfo.setLandingUrl(adItem.getLandingUrl());
		adInfo.setDesc(tag);
		dispatchReport(adInfo);
	}

	public static void reportAdPlayEvent(AdItem adItem, int reportType, int progress, int request_type, String tag, String cacheKey, List<Long> loadTimes) {
		// A null item returns before the map is built.
		if (adItem == null) {
			return;
		}
		Map<String, String> extraParams = new HashMap<String, String>();
		// Load times are summed and counted; each Long is unboxed, so the list must not hold null.
		if (loadTimes != null && loadTimes.size() > 0) {
			long total = 0L;
			for (Long time : loadTimes) {
				total += time;
			}
			String totalTime = String.valueOf(total);
			extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 41), totalTime);
			extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 64), String.valueOf(loadTimes.size()));
		}
		// Cache stats depend on getAdStyle() being 9, a non-empty video source URL and a
		// CacheEntry; then hit flag, network type, cost time and load type are added.
		if (adItem.getAdStyle() == 9 && adItem.getVideo() != null && !TextUtils.isEmpty(adItem.getVideo().getSourceUrl())) {
			String sourceUrl = adItem.getVideo().getSourceUrl();
			CacheEntry entry = CacheManager.getInstance().getEntry(sourceUrl);
			if (entry != null) {
				String isCache = String.valueOf(AdConfigManager.getInstance().isCacheEnabled()
						&& !TextUtils.isEmpty(CacheManager.getInstance().getValue(sourceUrl)) ? 1 : 0);
				extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 139), isCache);
				String nw = String.valueOf(entry.networkType);
				extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 31), nw);
				String cost = String.valueOf(entry.costTime);
				extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 67), cost);
				String loadType = String.valueOf(entry.loadType);
				extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 111), loadType);
			}
		}
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 52), StringDecoder2.decodeBytes(new byte[]{}, 27));
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 183), cacheKey);
		String sourceId = adItem.getSourceId();
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 213), sourceId);
		String posId = adItem.getPositionId();
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 122), posId);
		String videoUrl = adItem.getVideo() != null ? adItem.getVideo().getVideoUrl() : "";
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 235), videoUrl);
		String adType = String.valueOf(adItem.getAdType());
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 75), adType);
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 128), String.valueOf(reportType));
		// progress is written only when positive.
		if (progress > 0) {
			String progressValue = String.valueOf(progress);
			extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 109), progressValue);
		}
		// Creative type is -1 when the item has no creative info.
		extraParams.put(StringDecoder2.decodeBytes(new byte[]{}, 191), String.valueOf(adItem.getCreativeInfo() == null ? -1 : adItem.getCreativeInfo().getType()));
		extraParams.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 149), String.valueOf(request_type));
		AdInfo adInfo = new AdInfo(AdInfo.replaceParams(
				stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 207), extraParams),
				StringDecoder2.decodeBytes(new byte[]{}, 54));
		adInfo.setImageUrl(adItem.getImageUrl());
		adInfo.setLandingUrl(adItem.getLandingUrl());
		adInfo.setDesc(tag);
		dispatchReport(adInfo);
	}

	public static void reportEvent(String tag, String pageId, String title, String imageUrl, String landingUrl, String landing, boolean isVideo) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 188), StringDecoder2.decodeBytes(new byte[]{}, 13));
		params.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 245), tag);
		params.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 67), pageId);
		params.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 212), landing);
		// isVideo chooses the key that title is stored under.
		if (isVideo) {
			params.put(StringDecoder2.decodeBytes(new byte[]{}, 32), title);
		} else {
			params.put(stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 11), title);
		}
		AdInfo adInfo = new AdInfo(AdInfo.replaceParams(
				stringguard.runtime.core.codec.decoder.StringDecoder.pageConfig(new byte[]{}, 210), params),
				StringDecoder2.decodeBytes(new byte[]{}, 175));
		// imageUrl and landingUrl travel on the AdInfo rather than in the map.
		adInfo.setImageUrl(imageUrl);
		adInfo.setLandingUrl(landingUrl);
		dispatchReport(adInfo);
	}

    /*
 * Builds ad report parameters and hands them to the report senders.
 */
    public static void reportAdStatus(AdItem ad, int videoState, String videoErrorMsg) {
        // A null ad returns before the map is built.
        if (ad == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 24), guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 18));
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 71), String.valueOf(videoState));
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 248), ad.getPositionId());
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 170), ad.getCampaignId());
        // Video duration is -1 when the ad has no video.
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 174),
                String.valueOf(ad.getVideo() == null ? -1 : ad.getVideo().getDuration()));
        // Package from AppInfo wins over app config; with neither, no package entry is written.
        if (ad.getAppInfo() != null) {
            String packageName = ad.getAppInfo().getPackageName();
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 22), packageName);
        } else if (ad.getAppConfig() != null) {
            String packageName = ad.getAppConfig().getPackageName();
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 238), packageName);
        }
        String reportSrc = AdInfo.replaceParams(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 134), params);
        String category = guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 127);

        AdInfo adInfo = new AdInfo(reportSrc, category);
        adInfo.setLandingUrl(ad.getLandingUrl());
        adInfo.setImageUrl(ad.getImageUrl());
        // The error message travels in the AdInfo description.
        adInfo.setDesc(videoErrorMsg);
        dispatchReport(adInfo);
    }

    public static void reportThrowable(Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        String storedStackTrace = Log.getStackTraceString(throwable);
        // The stack trace is stored in PreferenceStore before the filter, so a trace is saved even
        // when no report is sent.
        preferenceStore.putValue(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 164), storedStackTrace);
        // A report is sent only when the trace is non-empty and contains a decoder constant; SDK
        // level, manufacturer and system version are URI-encoded with Uri.encode.
        if (!TextUtils.isEmpty(stackTraceString)
                && stackTraceString.contains(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 170))) {
            Map<String, String> params = new HashMap<>();
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 226), guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 200));
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 47), Log.getStackTraceString(throwable));
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 210), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 98), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 66),
                    Uri.encode(DeviceInfo.getInstance().getSystemVersion()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 189), params),
                    guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 177));
            // Sent with ReportManager directly and not stored in CacheDbManager first.
            ReportManager.getInstance().report(adInfo);
        }
    }

    public static void dispatchAd(AdItem ad, AdEventType adModel, String desc) {
        // -999 fills all eight codes, clickInfo is null and desc becomes the error description.
        dispatchAdWithCodes(ad, adModel, -999, -999, -999, -999,
                -999, -999, -999, -999, desc, null);
    }

    public static void dispatchAdWithCodes(AdItem ad, AdEventType adModel,
                                           int errorCode, int parseCode,
                                           int networkCode,
                                           int bannerShowCode,
                                           int feedShowCode, int splashVideoProgressCode,
                                           int splashVideoErrorCode,
                                           int splashExposureTimeCode,
                                           String errorDesc, ClickInfo clickInfo) {
        // Adds a null usedSize and passes the rest on in order.
        dispatchAdWithModel(ad, adModel, errorCode, parseCode,
                networkCode, bannerShowCode,
                null, feedShowCode, splashVideoProgressCode,
                splashVideoErrorCode, splashExposureTimeCode,
                errorDesc, clickInfo);
    }

    public static void dispatchAdWithModel(AdItem ad, AdEventType adModel,
                                           int resultCode, int parseCode,
                                           int networkCode,
                                           int bannerShowCode,
                                           AdDimensions usedSize,
                                           int feedShowCode,
                                           int splashVideoProgressCode,
                                           int splashVideoErrorCode,
                                           int splashExposureTimeCode,
                                           String errorDesc, ClickInfo clickInfo) {
        // Adds data type 0 and four empty ratio and surface strings.
        dispatchAdFull(ad, adModel, resultCode, parseCode, networkCode, bannerShowCode, usedSize,
                feedShowCode, splashVideoProgressCode, splashVideoErrorCode, splashExposureTimeCode, errorDesc,
                0, "", "", "", "", clickInfo);
    }

    public static void dispatchAdFull(AdItem ad, AdEventType adModel,
                                      int resultCode,
                                      int parseCode,
                                      int networkCode,
                                      int bannerShowCode,
                                      AdDimensions usedSize,
                                      int feedShowCode,
                                      int splashVideoProgressCode, int splashVideoErrorCode, int splashExposureTimeCode,
                                      String errorDesc,
                                      int adDataType,
                                      String bitmapWidthRatio,
                                      String bitmapHeightRatio,
                                      String surfaceWidth,
                                      String surfaceHeight,
                                      ClickInfo clickInfo) {
        // The arguments go unchanged to AdShowReporter.reportShowDetail; no map is built here.
        AdShowReporter.reportShowDetail(ad, adModel, resultCode, parseCode, networkCode, bannerShowCode,
                usedSize, feedShowCode, splashVideoProgressCode, splashVideoErrorCode, splashExposureTimeCode,
                errorDesc, adDataType, bitmapWidthRatio, bitmapHeightRatio, surfaceWidth, surfaceHeight, clickInfo);
    }

    public static void reportAdTiming(final String errorMsg, final AdItem ad, String sep, long timetosource, int errorCode) {
        // A null ad returns before the map is built.
        if (ad == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 79), guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 254));
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 128), errorMsg);
        final String posId = ad.getPositionId();
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 194), posId);
        final String chid = ad.getAdId();
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 144), chid);
        final String resultCode = String.valueOf(errorCode);
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 20), resultCode);
        long currentTime = System.currentTimeMillis();
        // Non-cached ads add the request time and the time since timetosource. Example: now 5000
        // and timetosource 4200 give "800".
        if (!ad.isCachedAd()) {
            final String dataRequestTime = String.valueOf(ad.getRequestTime());
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 80), dataRequestTime);
            String dataBackTime = String.valueOf(currentTime - timetosource);
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 23), dataBackTime);
        }
        // Creation time counts from the start parsed from sep.
        final String creatTime = String.valueOf(currentTime - parseStartTime(sep));
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 79), creatTime);
        String dataSource;
        // Cached ads and fresh ads write different decoder constants under the same key.
        if (ad.isCachedAd()) {
            dataSource = guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 84);
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 208), dataSource);
        } else {
            dataSource = guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 186);
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 208), dataSource);
        }
        String src = AdInfo.replaceParams(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 247), params);
        final String category = guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 152);
        // Image URL and landing URL travel on the AdInfo rather than in the map.
        AdInfo adInfo = new AdInfo(src, category);
        adInfo.setImageUrl(ad.getImageUrl());
        adInfo.setLandingUrl(ad.getLandingUrl());
        dispatchReport(adInfo);
    }

    public static void reportAdResult(final String errorMsg, final AdItem vivoAdModel,
                                      final int errorCode, final int expeireTime, String errorDetail) {
        // A null ad returns before the map is built.
        if (vivoAdModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        final String operation = guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 226);
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 239), operation);
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 249), errorMsg);
        final String chid = vivoAdModel.getPositionId();
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 174), chid);
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 212), vivoAdModel.getAdId());
        final String resultCode = String.valueOf(errorCode);
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 77), resultCode);
        // errorCode 0 adds errorDetail and expeireTime; other codes leave both out.
        if (errorCode == 0) {
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 152), errorDetail);
            final String dataTime = String.valueOf(expeireTime);
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 102), dataTime);
        }
        AdDetail adDetail = vivoAdModel.getDetail();
        // A detail adds title id, description id and hasAppInfo as "true" or "false".
        if (adDetail != null) {
            final String titleId = adDetail.getTitleId();
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 251), titleId);
            final String descriptionId = adDetail.getDescriptionId();
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 48), descriptionId);
            final String adHasAppInfo = adDetail.hasAppInfo() + "";
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 125), adHasAppInfo);
        }
        String url = AdInfo.replaceParams(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 178), params);
        AdInfo adInfo = new AdInfo(url, guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 163));
        adInfo.setImageUrl(vivoAdModel.getImageUrl());
        adInfo.setLandingUrl(vivoAdModel.getLandingUrl());
        dispatchReport(adInfo);
    }

    public static void reportExitFloatList(final String errorMsg,
                                           final List<ExcitationExitAdProp> unifiedFeedAdList,
                                           final int errorCode) {
        JSONArray jsonArray = new JSONArray();
        // The array is created first, but a null or empty list returns without sending.
        if (unifiedFeedAdList == null || unifiedFeedAdList.size() <= 0) {
            return;
        }
        // Null entries and entries without an AdItem are skipped.
        for (ExcitationExitAdProp item : unifiedFeedAdList) {
            if (item == null) {
                continue;
            }
            AdItem feedInfo = item.getAdItem();
            if (feedInfo == null) {
                continue;
            }

            JSONObject itemInfo = new JSONObject();
            if (!TextUtils.isEmpty(feedInfo.getAdId())) {
                JsonHelper.putString(itemInfo, guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 27), feedInfo.getAdId());
            }
            AppConfig appConfig = feedInfo.getAppConfig();
            if (appConfig != null && !TextUtils.isEmpty(appConfig.getAppId())) {
                JsonHelper.putString(itemInfo, guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 226), appConfig.getAppId());
            }

            if (!TextUtils.isEmpty(feedInfo.getPositionId())) {
                JsonHelper.putString(itemInfo, guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 100), feedInfo.getPositionId());
            }
            // errorCode is written into each item's JSON object.
            JsonHelper.putString(itemInfo, guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 208), String.valueOf(errorCode));

            if (itemInfo.length() > 0) {
                jsonArray.put(itemInfo);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 207), guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 237));

        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 175), errorMsg);

        String expoInfoStr = jsonArray.toString();
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 157), expoInfoStr);

        // The decoder template is filled with the message and the JSON array string.
        String url = AdInfo.replaceParams(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 219), params);
        AdInfo adInfo = new AdInfo(url, guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 118));
        dispatchReport(adInfo);
    }

    public static void reportAdDetail(AdItem ad, int posId, int posWidth, int posHeight, String from) {
        // Nothing is sent for a null ad or an ad whose template data is empty.
        if (ad == null || TextUtils.isEmpty(ad.getTemplateData())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 217), guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 151));
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 0), ad.getCampaignId());
        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 125), ad.getPositionId());
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 55), ad.getAdId());
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 230), String.valueOf(ad.getAdCount()));

        // The video duration string is added only when non-empty, separately from the video's own
        // duration below (-1 without video).
        if (!TextUtils.isEmpty(ad.getVideoDuration())) {
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 15), String.valueOf(ad.getVideoDuration()));
        }

        params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 184),
                String.valueOf(ad.getVideo() == null ? -1 : ad.getVideo().getDuration()));
        // Package from AppInfo wins over app config; with neither, no package entry is written.
        if (ad.getAppInfo() != null) {
            String packageName = ad.getAppInfo().getPackageName();
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 188), packageName);
        } else if (ad.getAppConfig() != null) {
            String packageName = ad.getAppConfig().getPackageName();
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 154), packageName);
        }

        // posId 1 reports posWidth for render type 2 and getMaxSize() otherwise.
        if (posId == 1) {
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 152), guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 72));
            if (ad.getRenderType() == 2) {
                params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 45), String.valueOf(posWidth));
            } else {
                params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 221), String.valueOf(ad.getMaxSize()));
            }
            // Render type 2 with posWidth outside 1..getMaxSize() adds 10001. Example: max 100 and
            // posWidth 150 add it; posWidth 80 does not.
            if (ad.getRenderType() == 2 && (posWidth <= 0 || posWidth > ad.getMaxSize())) {
                params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 204), String.valueOf(10001));
            }
        } else {
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 225), guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 80));
            // posHeight in 1..3 is written as is, else 10001. Example: 2 gives "2"; 0 or 5 gives
            // "10001".
            params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 158), String.valueOf(posHeight < 1 || posHeight > 3
                    ? 10001 : posHeight));
            params.put(guard.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 168), String.valueOf(posWidth));
        }
        params.put(guard.text.text.codec.codec.UsageTracker.decode(new byte[]{}, 238), String.valueOf(ad.getMaxSize()));

        // Landing URL, image URL and from fill the first three sendReport positions.
        sendReport(ad.getLandingUrl(), ad.getImageUrl(), from, null, params);
    }


    public static void reportAdAction(int adType, int actionType, AdItem adItem, String videoDuration, String adTag, String result, int cacheError) {
        if(adItem !=null) {
            Map<String, String> providerExtra = new HashMap();
            // adType 0 adds one constant pair, adType 1 another plus actionType; other types add
            // neither.
            if (adType == 0) {
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 21), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 33));
            } else if (adType == 1) {
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 88), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 252));
                String actionValue = String.valueOf(actionType);
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 19), actionValue);
            }

            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 217), adTag);
            // itemPkgName is a scratch variable reused in turn for position id, click URL, cache
            // error text, min count and record values.
            String itemPkgName = adItem.getPosId();
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 79), itemPkgName);
            itemPkgName = adItem.getClickUrl();
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 75), itemPkgName);
            itemPkgName = cacheError + "";
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 188), itemPkgName);
            // Rich media id, else the app config id when app config exists.
            if (adItem.getRichMedia() != null) {
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 159), adItem.getRichMedia().getId());
            } else if (adItem.getAppConfig() != null) {
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 155), adItem.getAppConfig().getId());
            }

            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 188), result);
            itemPkgName = String.valueOf(adItem.getMinCount());
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 223), itemPkgName);
            int adUniqueId;
            // The first record's value is reported only when positive and the track config's
            // report flag is 1; adType 0 writes the value, adType 1 writes 10.
            if (adItem != null && adItem.getTrackConfig() != null && adItem.getTrackConfig().getRecords() != null) {
                List<AdRecord> records = adItem.getTrackConfig().getRecords();
                if (records != null && records.size() > 0) {
                    AdRecord record = records.get(0);
                    if (record != null) {
                        adUniqueId = record.getValue();
                        if (adUniqueId > 0 && adItem != null && adItem.getTrackConfig() != null && adItem.getTrackConfig().getReportFlag() == 1) {
                            if (adType == 0) {
                                itemPkgName = String.valueOf(adUniqueId);
                                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 137), itemPkgName);
                            } else if (adType == 1) {
                                itemPkgName = String.valueOf(10);
                                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 87), itemPkgName);
                            }
                        }
                    }
                }
            }


            // Extra string, title and videoDuration fill the first three reportWithExtras
            // positions.
            reportWithExtras(adItem.getExtraString(), adItem.getTitle(), videoDuration, null, providerExtra);
        }
    }

    public static void reportAdFailure(AdItem adItem, String adTag, String detail, String requestId, int videoDuration, int shakeDegree) {
        if(adItem !=null) {
            try {
                Map<String, String> providerExtra = new HashMap();
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 6), adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 205));
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 114), adTag);
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 6), requestId);
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 37), detail);
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 62), String.valueOf(videoDuration));
                // shakeDegree is written only when videoDuration is 0.
                if (videoDuration == 0) {
                    providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 101), String.valueOf(shakeDegree));
                }

                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 12), String.valueOf(adItem.getAdStyle()));
                // Title and extra string travel on the AdInfo in its image-url and landing-url
                // fields.
                AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 58), providerExtra), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 117));
                itemAdInfo.setImageUrl(adItem.getTitle());
                itemAdInfo.setLandingUrl(adItem.getExtraString());
                dispatchReport(itemAdInfo);
            } catch (Exception e) {
                // reporting is best effort
            }
        }
    }

    public static void reportAdExposure(AdItem adItem,  int type, int duration) {
        if(adItem !=null) {
            Map<String, String> providerExtra = new HashMap();
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 86), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 91));
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 196), adItem.getStyleName());
            String value = adItem.getPosId();
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 242), value);
            value = adItem.getClickUrl();
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 68), value);
            value = String.valueOf(adItem.getMinCount());
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 53), value);
            // Rich media id, else the app config id when app config exists.
            if (adItem.getRichMedia() != null) {
                value = adItem.getRichMedia().getId();
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 18), value);
            } else if (adItem.getAppConfig() != null) {
                value = adItem.getAppConfig().getId();
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 234), value);
            }

            // The download config adds its timestamp and event type when present.
            AdEvent downloadEvent = adItem.getDownloadConfig();
            if (downloadEvent != null) {
                value = String.valueOf(downloadEvent.getTimestamp());
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 69), value);
                value = downloadEvent.getEventType();
                providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 253), value);
            }

            value = String.valueOf(type);
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 251), value);
            value = String.valueOf(duration);
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 243), value);
            // Title and extra string travel on the AdInfo in its image-url and landing-url fields.
            AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 141), providerExtra), adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 64));
            itemAdInfo.setImageUrl(adItem.getTitle());
            itemAdInfo.setLandingUrl(adItem.getExtraString());
            dispatchReport(itemAdInfo);
        }
    }

    public static void reportAdEvent(AdItem adItem, String reason) {
        // adItem is dereferenced without a null check, so callers must pass a non-null item.
        Map<String, String> providerExtra = new HashMap();
        providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 150), adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 159));
        providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 249), adItem.getStyleName());
        providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 117), adItem.getPosId());
        providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 227), adItem.getClickUrl());
        providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 5), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 76), adItem.getRichMedia().getId());
        } else if (adItem.getAppConfig() != null) {
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 149), adItem.getAppConfig().getId());
        }

        // The download config adds its timestamp and event type when present.
        AdEvent ae = adItem.getDownloadConfig();
        if(ae!=null){
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 156),String.valueOf(ae.getTimestamp()));
            providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 252),ae.getEventType());
        }
        providerExtra.put(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 57),reason);
        String eventTag =adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 133);
        AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 169), providerExtra), eventTag);
        itemAdInfo.setImageUrl(adItem.getTitle());
        itemAdInfo.setLandingUrl(adItem.getExtraString());
        dispatchReport(itemAdInfo);
    }

    // Maps an event type code to its configured delay; -1 when the code is unknown.
    public static long getEventDelay(String eventType){
        // A null event type gives -1 before any hashing.
        if(eventType ==null){
            return -1;
        }
        int index = -1;
        // The hash switch preselects a candidate and equals confirms it, so a different string
        // that shares one of these hashes still gets index -1.
        int hashCode = eventType.hashCode();
        if (hashCode != 57) {
            switch (hashCode) {
                case 49:
                    if (eventType.equals(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 200))) {
                        index = 0;
                    }
                    break;
                case 50:
                    if (eventType.equals(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 38))) {
                        index = 1;
                    }
                    break;
                case 51:
                    if (eventType.equals(adsdk.protect.strings.codec.decode.StringDecoder.pageConfig(new byte[]{}, 17))) {
                        index = 2;
                    }
                    break;
                case 52:
                    if (eventType.equals(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 115))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
        } else if (eventType.equals(adsdk.protect.strings.codec.decode.StringDecoder2.decodeBytes(new byte[]{}, 247))) {
            index = 4;
        }
        long reportDelay;
        // Each index maps to a slot of AdConfigUtils.getRequestTimeout: 0 to 4, 1 to 3, 2 to 2, 3
        // to 5, 4 to 9. Example: index 1 returns getRequestTimeout(3); index -1 returns -1.
        switch (index){
            case 0:
                reportDelay = AdConfigUtils.getRequestTimeout(4);
                break;
            case 1:
                reportDelay = AdConfigUtils.getRequestTimeout(3);
                break;
            case 2:
                reportDelay = AdConfigUtils.getRequestTimeout(2);
                break;
            case 3:
                reportDelay = AdConfigUtils.getRequestTimeout(5);
                break;
            case 4:
                reportDelay = AdConfigUtils.getRequestTimeout(9);
                break;
            default:
                reportDelay = -1;
        }
        return reportDelay;
    }

    // Full forms of the reports that the shorter overloads above hand on to.

    static void sendReport(AdInfo report) {
        // Hands the finished report to dispatchReport unchanged.
        dispatchReport(report);
    }

    static void submitReport(AdInfo report) {
        // Same delegation as sendReport, kept under the name submitReport.
        dispatchReport(report);
    }

    public static void reportAdActionWithLimit(AdItem adItem, int actionType, String eventType, String eventResult, String errMsg,
                                               int subType, int status, int limit) {
        // A null item or a limit of 0 or less returns; Integer.MAX_VALUE from reportAdAction
        // passes. Keys here are plain literals.
        if (adItem == null || limit <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("actionType", String.valueOf(actionType));
        params.put("eventResult", eventResult);
        params.put("errMsg", errMsg);
        params.put("subType", String.valueOf(subType));
        params.put("status", String.valueOf(status));
        params.put("limit", String.valueOf(limit));
        // AdViewUtils.putAdInfo adds shared ad fields before sending with extra string, title and
        // eventType first.
        AdViewUtils.putAdInfo(adItem, params);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), eventType, null, params);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, TouchInfo touchInfo,
            String clickScene, int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean secondFlag,
            String extra, int clickType, boolean extraFlag) {
        // Ends the reportClick chain at the 11-argument form with the shared click fields.
        reportClick(adItem, isButton, x, y, rawX, rawY, clickScene, clickArea, sourceAppend, position, isAutoClick);
    }

    public static void reportAdClick(AdItem adItem, int area, int downX, int downY, int upX, int upY, int rawX, int rawY, int clickType,
            String src, String reqId, String extra, int renderType, boolean secondFlag, String scene, boolean isAuto) {
        // A null item returns before the map is built.
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("area", String.valueOf(area));
        // Coordinates are joined as "x,y" text. Example: downX 10 and downY 20 give "10,20".
        params.put("down", downX + "," + downY);
        params.put("up", upX + "," + upY);
        params.put("raw", rawX + "," + rawY);
        params.put("clickType", String.valueOf(clickType));
        params.put("renderType", String.valueOf(renderType));
        params.put("scene", scene);
        params.put("auto", isAuto ? "1" : "0");
        AdViewUtils.putAdInfo(adItem, params);
        // src, reqId and extra fill the first three reportWithExtras positions.
        reportWithExtras(src, reqId, extra, null, params);
    }

    public static void reportAdStatus(AdItem adItem, String position, String requestId, int validity, int action, int showCount,
                                      String delayedShow) {
        // Reorders the arguments into reportAdAction(adItem, validity, action, showCount,
        // delayedShow, requestId).
        reportAdAction(adItem, validity, action, showCount, delayedShow, requestId);
    }

    /** The material id and template id of an ad, or null when it has neither. */
    private static String[] getExtraIds(AdItem item) {
        // Null when both ids are empty; otherwise a two-element array with null replaced by "".
        // Example: material "m1" and template null give ["m1", ""].
        if (TextUtils.isEmpty(item.getMaterialId()) && TextUtils.isEmpty(item.getTemplateId())) {
            return null;
        }
        return new String[]{item.getMaterialId() == null ? "" : item.getMaterialId(),
                item.getTemplateId() == null ? "" : item.getTemplateId()};
    }

    /** The install of a downloaded ad app: result 0 installed, 1 failed. */
    public static void reportInstallResult(AdItem adItem, int result) {
        // A null item returns; otherwise result and shared ad fields go out with position id,
        // request id and token first.
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(result));
        AdViewUtils.putAdInfo(adItem, params);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), adItem.getToken(), null, params);
    }

    /** A paused download of an ad app resumed. */
    public static void reportResume(AdItem adItem, int reportType, String requestId) {
        // A null item returns; the requestId argument replaces the item's own request id in the
        // second position.
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("reportType", String.valueOf(reportType));
        AdViewUtils.putAdInfo(adItem, params);
        reportWithExtras(adItem.getPosId(), requestId, adItem.getToken(), null, params);
    }

    /** A load error of the ad's page (tag) or video, as {@link #reportAdStatus(AdItem, int, String)}. */
    public static void reportAdStatus(AdItem ad, String tag, int state) {
        // Reorders to reportAdStatus(ad, state, tag), so state is the video state and tag the
        // error message.
        reportAdStatus(ad, state, tag);
    }

    /** A custom event of the ad's dialog, with the position id it was shown for. */
    public static void reportAdCustomEvent(AdItem adItem, String posId) {
        // Uses the literal key "posId", which reportAdCustomEvent adds after its fixed entries.
        reportAdCustomEvent(adItem, "posId", posId);
    }
}
