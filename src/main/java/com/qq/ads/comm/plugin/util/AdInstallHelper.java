/*
 * Decides, for ad JSON returned by the server, which ads to keep based on whether a related app
 * package is already installed, and offers helpers for ad-type checks, time-base conversion and
 * switch-gated preferences. extractAdArray walks the nested response and yields the ad array with
 * an error/parse code pair; filterAdsForInstall then checks each qualifying ad's package with
 * ApkInstalledChecker, drops ads whose install action conflicts with the install state, counts and
 * reports the dropped ones, and optionally records per-index results in a mask.
 * resolveInstallAction applies the same install rule to a single ad and returns a code instead of
 * filtering. checkRequestedPermission caches its answer in a shared volatile field that
 * reportMissingPackageVisibility relies on.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdCountTracker;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.query.ApkInstalledChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusQuery;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.track.AdPosIdHelper;
import com.qq.e.comm.plugin.track.LoadErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.text.text.codec.codec.StringDecoder;
import util.text.text.codec.codec.UsageTracker;

public class AdInstallHelper {
    /**
     * Null until the first checkRequestedPermission call with a non-null context, then fixed for
     * the life of the process; volatile so the double-checked lock publishes the value to other
     * threads.
     */
    private static volatile Boolean permissionCached;

    /**
     * Falls back to the current elapsed time when the ad is null, has no timestamp, or its
     * timestamp is later than the current wall-clock time.
     */
    public static long toElapsedRealtime(BaseAdInfo adinfo) {

        long time = SystemClock.elapsedRealtime();
        if (adinfo != null) {

            long ss = adinfo.getTimestamp();
            if (adinfo.hasTimestamp() && ss <= System.currentTimeMillis()) {
                // Values of at least five years in milliseconds (157,680,000,000) are taken as
                // wall-clock epoch times and shifted into the elapsed base; e.g. a timestamp 3,000
                // ms before now with elapsed time 10,000 yields 7,000. Smaller values are taken as
                // already elapsed-based and kept only if they are not ahead of the current elapsed
                // time.
                if (ss >= 1000L * 60 * 60 * 24 * 365 * 5) {
                    time = ss - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                } else if (ss <= SystemClock.elapsedRealtime()) {
                    time = ss;
                }
            }

        }

        return time;
    }

    // The inner pair holds the error code and the parse result code.
    public static Pair<JSONArray, Pair<Integer, Integer>> extractAdArray(JSONObject response, String key,
            ReportContext reportContext, boolean flag) {
        // The checks run from outer to inner object; each failure reports through
        // LoadErrorReporter and returns a null array with its own parse code (2001 to 2005 in
        // check order), and only a non-empty ad array yields 2000/2000.
        int code = response.optInt(UsageTracker.decode(new byte[]{}, 54));
        if (code != 0) {
            LoadErrorReporter.report(reportContext, code, flag);
            return new Pair<>(null, new Pair<>(5004, 2001));
        }

        JSONObject data = response.optJSONObject(StringDecoder.decode(new byte[]{}, 24));
        if (null == data) {
            LoadErrorReporter.report(reportContext, 5004, flag);
            return new Pair<>(null, new Pair<>(5004, 2002));
        }

        JSONObject posData = data.optJSONObject(key);
        if (null == posData) {
            LoadErrorReporter.report(reportContext, 5004, flag);
            return new Pair<>(null, new Pair<>(5004, 2003));
        }

        // Unlike the other failures, which all return error code 5004, a nonzero per-position code
        // is passed back as the error code itself.
        int posCode = posData.optInt(UsageTracker.decode(new byte[]{}, 171));
        if (posCode != 0) {
            LoadErrorReporter.report(reportContext, posCode, flag);
            return new Pair<>(null, new Pair<>(posCode, 2004));
        }

        JSONArray adList = posData.optJSONArray(StringDecoder.decode(new byte[]{}, 164));
        if (adList != null && adList.length() > 0) {
            return new Pair<>(adList, new Pair<>(2000, 2000));
        }

        // An absent or empty array reports 5025 but still returns 5004 as the error code.
        LoadErrorReporter.report(reportContext, 5025, flag);
        return new Pair<>(null, new Pair<>(5004, 2005));
    }

    /**
     * Same filtering with no mask, so no per-index result is recorded.
     */
    public static List<JSONObject> filterAds(JSONArray jsonArray, @NonNull AdPosition adPosition, String requestid) {
        return filterAdsForInstall(jsonArray, adPosition, requestid, null);
    }

    /**
     * Returns the kept ads in input order. When a mask is given it must be as long as the array;
     * each index is set false for a kept ad and true for an ad dropped by the install rule.
     */
    public static List<JSONObject> filterAdsForInstall(JSONArray jsonArray, @NonNull AdPosition adPosition, String requestid, boolean[] mask) {
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        JSONArray installParams = new JSONArray();
        if (jsonArray != null) {

            if (null != mask) {
                // A length mismatch returns an empty list at once, with no filtering, counting or
                // reporting.
                if (jsonArray.length() != mask.length) {
                    Logger.w(UsageTracker.decode(new byte[]{}, 163));
                    return jsonObjectList;
                }
            }

            Logger.d(UsageTracker.decode(new byte[]{}, 155) + jsonArray.length(), new Object[0]);
            // Gathers counts of dropped ads by key and category during the loop; they are sent by
            // the single flush after it.
            AdCountTracker adCountTracker = new AdCountTracker();
            Context context = GDTADManager.getInstance().getAppContext();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.optJSONObject(index);

                boolean specialAd = AppInfoParser.isSpecialAd(jsonObject);
                boolean type25Ad = isTypeTwentyFive(jsonObject);
                boolean type1000Ad = isTypeThousand(jsonObject);

                // Ads of none of the three kinds bypass the install check and are kept.
                if (!specialAd && !type25Ad && !type1000Ad) {
                    jsonObjectList.add(jsonObject);
                    if (null != mask) {
                        mask[index] = false;
                    }
                    continue;
                }


                boolean blockInstall = false;

                String packageName = null;
                // The kinds are tested in this order, so an ad matching several uses the first:
                // the special ad's landing-page value, a fixed package for type 25, or the
                // extension field for type 1000.
                if (specialAd) {
                    packageName = AppInfoParser.getLandingPage(jsonObject);
                    blockInstall = ApkInstalledChecker.isInstalled(context, packageName);
                } else if (type25Ad) {
                    packageName = UsageTracker.decode(new byte[]{}, 177);
                    blockInstall = ApkInstalledChecker.isInstalled(context, packageName);
                } else if (type1000Ad) {
                    JSONObject adext = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 155));
                    if (null != adext) {
                        packageName = adext.optString(UsageTracker.decode(new byte[]{}, 104));
                    }
                    // A type-1000 ad without a package name in its extension object is kept
                    // without any install check.
                    if (TextUtils.isEmpty(packageName)) {
                        jsonObjectList.add(jsonObject);
                        if (null != mask) {
                            mask[index] = false;
                        }
                        continue;
                    }
                    blockInstall = ApkInstalledChecker.isInstalled(context, packageName);
                }

                // An action of 1 drops the ad when the package is installed and 2 drops it when it
                // is not; any other value, including 0 for a missing field, keeps the ad.
                int installActionType = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 211));

                try {
                    boolean filtered;
                    if (blockInstall && installActionType == 1) {
                        // Installed-with-action-1 drops are counted under category 2, the opposite
                        // case under 1; the splash rule below uses 3.
                        adCountTracker.add(jsonObject.optString(StringDecoder.decode(new byte[]{}, 74)), 2);
                        filtered = true;
                    } else if (!blockInstall && installActionType == 2) {
                        adCountTracker.add(jsonObject.optString(UsageTracker.decode(new byte[]{}, 42)), 1);
                        filtered = true;
                    } else {
                        jsonObjectList.add(jsonObject);
                        filtered = false;  //广告计入有效广告的列表
                    }

                    if (null != mask) {
                        mask[index] = filtered;
                    }

                    // Kept ads stop here, so the reporting below runs only for dropped ads.
                    if (!filtered) {
                        continue;
                    }

                    AppInstallReporter.reportAppInstall(context, packageName, adPosition, requestid);
                    ReportParams reportParams = new ReportParams();
                    reportParams.put(UsageTracker.decode(new byte[]{}, 25), packageName);
                    reportParams.put(UsageTracker.decode(new byte[]{}, 49), System.currentTimeMillis() + "");
                    // The reported action string depends only on whether the package was found
                    // installed.
                    String actionType = blockInstall ? StringDecoder.decode(new byte[]{}, 98)
                            : UsageTracker.decode(new byte[]{}, 228);

                    reportParams.put(UsageTracker.decode(new byte[]{}, 125), actionType);
                    reportParams.put(StringDecoder.decode(new byte[]{}, 161), requestid);
                    reportParams.put(UsageTracker.decode(new byte[]{}, 225), AdPosIdHelper.format(adPosition));
                    // The collected parameters are sent only in the summary report made when every
                    // ad was dropped.
                    installParams.put(reportParams);

                    ReportContext reportContext = new ReportContext();
                    reportContext.setPosId(adPosition.getPosId());
                    reportContext.setAdType(adPosition.getAdType());
                    reportContext.setAdKey(jsonObject.optString(UsageTracker.decode(new byte[]{}, 247)));
                    reportContext.setAdData(jsonObject);
                    // Each dropped ad produces one event keyed by its install action and, when the
                    // position has an ad type, a second keyed by that type's value.
                    EventReporter.report(100202, reportContext, installActionType, reportParams);

                    if (null != adPosition.getAdType()) {
                        EventReporter.report(100212, reportContext, adPosition.getAdType().getValue(), reportParams);
                    }


                } catch (Exception ex) {
                    // An exception while counting or reporting one ad is only logged, and the loop
                    // moves on; if it was raised before the list add or mask assignment, that ad
                    // is neither kept nor marked.
                    Logger.d(StringDecoder.decode(new byte[]{}, 47) + ex.getMessage(), new Object[0]);
                }
            }

            int size = jsonObjectList.size();
            // For splash positions with more than one kept ad, each kept ad after the first whose
            // field is empty is counted under category 3; the returned list is not changed.
            if (adPosition.getAdType() == AdType.SPLASH && size > 1) {
                for (int index = 1; index < size; index++) {
                    JSONObject jsonObject = jsonObjectList.get(index);
                    if (TextUtils.isEmpty(jsonObject.optString(UsageTracker.decode(new byte[]{}, 98)))) {
                        adCountTracker.add(jsonObject.optString(StringDecoder.decode(new byte[]{}, 56)), 3);
                    }
                }
            }

            // Sends all counts gathered in the loop at once.
            adCountTracker.flush();
        }

        // Fires when the input had ads but none survived; the ad-type null check is needed because
        // its value is read for the report.
        if (null != jsonArray && jsonArray.length() > 0 && jsonObjectList.size() == 0 && null != adPosition.getAdType()) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(StringDecoder.decode(new byte[]{}, 181), installParams);
            ReportContext reportContext = new ReportContext();
            reportContext.setPosId(adPosition.getPosId());
            EventReporter.reportImmediately(100222, reportContext, adPosition.getAdType().getValue(), reportParams);
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 43) + jsonObjectList.size(), new Object[0]);
        return jsonObjectList;
    }

    /**
     * Checks the manifest permission only when both the running system and the app's target SDK
     * are Android 11 (R) or later, reporting an event if it is not requested; a null context does
     * nothing.
     */
    public static void reportMissingPackageVisibility(Context context) {
        if (null != context) {
            int target = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && target >= Build.VERSION_CODES.R) {
                if (!checkRequestedPermission(context)) {
                    //没有申请
                    Logger.d(StringDecoder.decode(new byte[]{}, 168), new Object[0]);
                    EventReporter.reportEvent(1130005, null);
                }
            }
        }
    }

    /**
     * The first call with a context scans the app's requested permissions once; that result is
     * then returned for every later call whatever context is passed. A null context returns false
     * without touching the cache.
     */
    public static boolean checkRequestedPermission(Context context) {
        if (null != context) {
            if (null == permissionCached) {
                synchronized (AdInstallHelper.class) {
                    if (null == permissionCached) {
                        // Set before the lookup so a NameNotFoundException or a missing permission
                        // list leaves a definite false cached and the lookup is never retried.
                        permissionCached = false;
                        String packageName = context.getPackageName();
                        try {
                            PackageInfo packageInfo = context.getPackageManager()
                                    .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

                            if (null != packageInfo.requestedPermissions) {
                                for (String permission : packageInfo.requestedPermissions) {
                                    if (StringDecoder.decode(new byte[]{}, 13).equals(permission)) {
                                        permissionCached = true;
                                        break;
                                    }
                                }
                            }


                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }

            }

            return permissionCached;
        }

        return false;
    }

    /**
     * optInt gives 0 for a missing field, so such objects, like null, are not type 25.
     */
    public static boolean isTypeTwentyFive(JSONObject jsonObject) {
        boolean dest = false;

        if (null != jsonObject) {

            int adtype = jsonObject.optInt(UsageTracker.decode(new byte[]{}, 140));
            if (adtype == 25) {
                dest = true;
            }
        }

        return dest;
    }

    /**
     * As with type 25, a null object or missing field reads as not type 1000.
     */
    public static boolean isTypeThousand(JSONObject jsonObject) {
        boolean dest = false;

        if (null != jsonObject) {

            int adtype = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 41));
            if (adtype == 1000) {
                dest = true;
            }
        }

        return dest;
    }

    /**
     * True only for a product type of 3; null gives false.
     */
    public static boolean isSpecialInfo(BaseAdInfo baseAdInfo) {
        boolean dest = false;

        if (null != baseAdInfo) {
            dest = isTypeThree(baseAdInfo.getProductType());
        }
        return dest;
    }

    /**
     * JSON counterpart of isSpecialInfo, reading the type from a field instead of the parsed ad.
     */
    @Deprecated
    public static boolean isTypeThreeJson(JSONObject jsonObject) {
        boolean dest = false;

        if (null != jsonObject) {

            int adtype = jsonObject.optInt(UsageTracker.decode(new byte[]{}, 241));
            dest = isTypeThree(adtype);
        }

        return dest;
    }


    private static boolean isTypeThree(int adtype) {
        return adtype == 3;
    }

    /**
     * True only for an ad style of 46; null gives false.
     */
    public static boolean isTypeFortySixInfo(BaseAdInfo baseAdInfo) {

        boolean dest = false;

        if (null != baseAdInfo) {
            dest = isTypeFortySix(baseAdInfo.getAdStyle());
        }

        return dest;
    }


    private static boolean isTypeFortySix(int adtype) {
        return adtype == 46;
    }

    /**
     * An ad counts as a download ad when either its style is 46 or its product type is 3.
     */
    public static boolean isDownloadAd(BaseAdInfo baseAdInfo) {
        return null != baseAdInfo && (isTypeFortySixInfo(baseAdInfo) || isSpecialInfo(baseAdInfo));
    }

    /**
     * JSON counterpart of isTypeFortySixInfo; a missing field reads as 0 and gives false.
     */
    @Deprecated
    public static boolean isTypeFortySixJson(JSONObject jsonObject) {
        boolean dest = false;

        if (null != jsonObject) {

            int adtype = jsonObject.optInt(UsageTracker.decode(new byte[]{}, 95));
            dest = isTypeFortySix(adtype);
        }
        return dest;
    }

    /**
     * True when either JSON check matches.
     */
    @Deprecated
    public static boolean isDownloadOrTypeThree(JSONObject jsonObject) {
        return isTypeFortySixJson(jsonObject) || isTypeThreeJson(jsonObject);
    }

    /**
     * baseAdInfo must not be null, since it is dereferenced unchecked. Non-app ads give false; app
     * ads give true only when the status query returns 1 for their package.
     */
    public static boolean isAppInstalled(Context context, BaseAdInfo baseAdInfo) {
        boolean installed = false;
        if (baseAdInfo.isAppAd()) {
            String pkgname = baseAdInfo.getAppInfo().getPackageName();
            if (ApkStatusQuery.getInstance().getStatus(context, pkgname) == 1) {
                installed = true;
            }
        }

        return installed;
    }

    /**
     * Returns 0 to keep, 2 when installed with action 1, and 1 when not installed with action 2,
     * the same categories filterAdsForInstall counts. adJson must not be null.
     */
    public static int resolveInstallAction(Context context, JSONObject adJson) {
        int action = 0;

        boolean isSpecialAd = AppInfoParser.isSpecialAd(adJson);
        boolean is25Ad = AdInstallHelper.isTypeTwentyFive(adJson);
        boolean is1000Ad = AdInstallHelper.isTypeThousand(adJson);

        String marketBkp = null;
        JSONObject adext = adJson.optJSONObject(StringDecoder.decode(new byte[]{}, 239));
        if (null != adext) {
            marketBkp = adext.optString(UsageTracker.decode(new byte[]{}, 227));
        }

        // Unlike the list filter, a type-1000 ad qualifies only when its extension object holds a
        // non-empty package value; otherwise the result stays 0.
        boolean is1000AdWithMarket = is1000Ad && !TextUtils.isEmpty(marketBkp);

        if (isSpecialAd || is25Ad || is1000AdWithMarket) {
            String packageName = null;
            boolean blockInstall = false;

            if (isSpecialAd) {
                packageName = AppInfoParser.getLandingPage(adJson);
            } else if (is25Ad) {
                packageName = UsageTracker.decode(new byte[]{}, 76);
            } else if (is1000AdWithMarket) {
                packageName = marketBkp;
            }

            // The package name is always set here, since one of the three qualifying flags is
            // true.
            blockInstall = ApkInstalledChecker.isInstalled(context, packageName);

            int actionType = adJson.optInt(UsageTracker.decode(new byte[]{}, 121));
            if (blockInstall && actionType == 1) {
                action = 2;
            } else if (!blockInstall && actionType == 2) {
                action = 1;
            }
        }

        return action;
    }

    /**
     * Returns without effect for a null object, an empty required field, or a null context.
     */
    public static void reportInstallEvent(JSONObject jsonObject, Context context) throws JSONException {
        if (null == jsonObject) {
            return;
        }

        if (TextUtils.isEmpty(jsonObject.optString(StringDecoder.decode(new byte[]{}, 29)))) {
            return;
        }

        if (null == context) {
            return;
        }

        // The switch defaults to 0, so the value is stored only when the setting is explicitly 1.
        int enable = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 114), 0);
        if (enable == 1) {
            SharedPrefsUtil.putString(UsageTracker.decode(new byte[]{}, 170),
                    jsonObject.optString(UsageTracker.decode(new byte[]{}, 241)));
        }
    }

    /**
     * Returns null when the context is null or the switch is not 1; otherwise the stored string,
     * or an empty string if none was stored.
     */
    public static String getConfigString(Context context) {
        String appMarketBackup = null;
        if (null != context) {
            int switch_ai_split_load = GDTADManager.getInstance().getSM()
                    .getInteger(StringDecoder.decode(new byte[]{}, 239), 0);
            if (switch_ai_split_load == 1) {
                appMarketBackup = SharedPrefsUtil.getString(UsageTracker.decode(new byte[]{}, 223), "");
            }
        }

        return appMarketBackup;
    }
}
