/*
 * Builds an AppInfo from an ad's JSON object and works out the ad's landing-page URL. parseAppInfo
 * copies channel data whenever it is present. It then reads one of two field layouts: the one that
 * isNewStyleAd accepts is checked first, and otherwise the one that isSpecialAd accepts, which
 * reads nested portal objects. Both layouts ask ApkManager whether the parsed package is
 * installed. getLandingPage applies the same two tests in the same order. All JSON keys come from
 * StringDecoder.pageConfig or UsageTracker.timer calls.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import guard.util.text.decode.table.StringDecoder;
import guard.util.text.decode.table.UsageTracker;

public class AppInfoParser {
    public static AppInfo parseAppInfo(JSONObject objAds) {
        AppInfo appInfo = new AppInfo();
        // A missing or non-object value gives null here, so every later branch also checks
        // onlineApp.
        JSONObject onlineApp = objAds.optJSONObject(StringDecoder.pageConfig(new byte[]{}, 173));
        if (onlineApp != null) {
            JSONObject channelObj = onlineApp.optJSONObject(UsageTracker.timer(new byte[]{}, 95));
            if (channelObj != null) {
                appInfo.setChannelInfo(parseChannelInfo(channelObj));
            }
        }
        // The new-style test wins, so an ad that matches both tests is read with this layout only.
        // If neither test matches, only channel info is filled.
        if (isNewStyleAd(objAds) && onlineApp != null) {
            appInfo.setIconUrl(onlineApp.optString(UsageTracker.timer(new byte[]{}, 40)));
            // Absent keys fall back to a rating of 5 and a download count of 100000. The other
            // fields use the org.json defaults (NaN, empty string, 0).
            appInfo.setRating(onlineApp.optInt(StringDecoder.pageConfig(new byte[]{}, 92), 5));
            appInfo.setDownloadCount(onlineApp.optLong(StringDecoder.pageConfig(new byte[]{}, 13), 100000));
            appInfo.setScore(onlineApp.optDouble(UsageTracker.timer(new byte[]{}, 73)));
            appInfo.setAppName(onlineApp.optString(StringDecoder.pageConfig(new byte[]{}, 215)));
            appInfo.setDescription(onlineApp.optString(UsageTracker.timer(new byte[]{}, 136)));
            appInfo.setPackageName(onlineApp.optString(UsageTracker.timer(new byte[]{}, 10)));
            appInfo.setFileSize(onlineApp.optLong(UsageTracker.timer(new byte[]{}, 95)));
            // This runs after setPackageName, so the install check uses this ad's package.
            boolean isInstalled = ApkManager.getInstance().isAppInstalled(appInfo.getPackageName());
            appInfo.setInstalled(isInstalled);
        } else if (isSpecialAd(objAds) && onlineApp != null) {
            // Without the portals object this branch sets nothing, and only channel info is
            // filled.
            JSONObject portals = onlineApp.optJSONObject(StringDecoder.pageConfig(new byte[]{}, 212));
            if (portals != null) {
                JSONObject imageDownloadInfos = portals.optJSONObject(UsageTracker.timer(new byte[]{}, 242));
                // The icon comes from the nested image object when it is present, and otherwise
                // from a key directly on portals.
                appInfo.setIconUrl(imageDownloadInfos != null ? imageDownloadInfos.optString(UsageTracker.timer(new byte[]{}, 149)) : portals.optString(StringDecoder.pageConfig(new byte[]{}, 51)));
                appInfo.setRating(onlineApp.optInt(UsageTracker.timer(new byte[]{}, 132)));
                appInfo.setScore(onlineApp.optDouble(StringDecoder.pageConfig(new byte[]{}, 228)));
                appInfo.setAppName(onlineApp.optString(StringDecoder.pageConfig(new byte[]{}, 104)));
                appInfo.setPackageName(onlineApp.optString(StringDecoder.pageConfig(new byte[]{}, 213)));
                appInfo.setFileSize(onlineApp.optLong(UsageTracker.timer(new byte[]{}, 111)));
                boolean b = ApkManager.getInstance().isAppInstalled(appInfo.getPackageName());
                appInfo.setInstalled(b);
                // Download count and description come from the detail's nested object when both
                // objects exist. If the detail exists but the nested object does not, only the
                // download count is read, from onlineApp, and the description stays unset.
                JSONObject portalDetail = portals.optJSONObject(UsageTracker.timer(new byte[]{}, 72));
                if (portalDetail != null) {
                    JSONObject networkDesktopPortal = portalDetail.optJSONObject(UsageTracker.timer(new byte[]{}, 157));
                    if (networkDesktopPortal != null) {
                        appInfo.setDownloadCount(networkDesktopPortal.optLong(UsageTracker.timer(new byte[]{}, 164)));
                        appInfo.setDescription(networkDesktopPortal.optString(UsageTracker.timer(new byte[]{}, 32)));
                    } else {
                        appInfo.setDownloadCount(onlineApp.optLong(UsageTracker.timer(new byte[]{}, 2)));
                    }
                } else {
                    appInfo.setDownloadCount(onlineApp.optLong(StringDecoder.pageConfig(new byte[]{}, 208)));
                    appInfo.setDescription(onlineApp.optString(StringDecoder.pageConfig(new byte[]{}, 214)));
                }
            }
        }
        return appInfo;
    }

    public static boolean isBasicType(int adType) {
        // Matches exactly types 19 and 12.
        return adType == 19 || adType == 12;
    }

    /**
     * Accepts 5, 12, 19 and 38, which includes both basic types.
     */
    private static boolean isExtendedType(int adType) {
        switch (adType) {
            case 5:
            case 12:
            case 19:
            case 38:
                return true;
            default:
                return false;
        }
    }

    public static boolean isNewStyleAd(JSONObject objAds) {
        // A null object is never new-style; otherwise the type key must read 38.
        return objAds != null && objAds.optInt(UsageTracker.timer(new byte[]{}, 222)) == 38;
    }

    public static boolean isSpecialAd(JSONObject objAds) {
        if (objAds == null) {
            return false;
        }
        boolean isApp = objAds.optInt(StringDecoder.pageConfig(new byte[]{}, 12)) == 1;
        int adType = objAds.optInt(StringDecoder.pageConfig(new byte[]{}, 186));
        // Basic types are excluded only when the app flag equals 1. For example, type 12 with flag
        // 1 gives false, type 12 with flag 0 gives true, type 38 gives true either way, and type 7
        // gives false.
        return (isApp && isBasicType(adType)) ? false : isExtendedType(adType);
    }

    /**
     * Each absent field falls back to its org.json default, so a partial channel object still
     * yields an AppChannelInfo.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject channelObj) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setId(channelObj.optString(UsageTracker.timer(new byte[]{}, 207)));
        channelInfo.setName(channelObj.optString(StringDecoder.pageConfig(new byte[]{}, 122)));
        channelInfo.setSize(channelObj.optLong(UsageTracker.timer(new byte[]{}, 188)));
        channelInfo.setVersion(channelObj.optString(StringDecoder.pageConfig(new byte[]{}, 241)));
        channelInfo.setMd5(channelObj.optString(StringDecoder.pageConfig(new byte[]{}, 103)));
        channelInfo.setUrl(channelObj.optString(StringDecoder.pageConfig(new byte[]{}, 118)));
        return channelInfo;
    }

    /**
     * Returns null for a null ad, a missing app object, an ad that matches neither test, or a
     * special ad without portals.
     */
    public static String getLandingPage(JSONObject objAds) {
        if (objAds != null) {
            JSONObject onlineApp = objAds.optJSONObject(StringDecoder.pageConfig(new byte[]{}, 8));
            if (isNewStyleAd(objAds) && onlineApp != null) {
                return onlineApp.optString(UsageTracker.timer(new byte[]{}, 162));
            }
            if (isSpecialAd(objAds) && onlineApp != null) {
                JSONObject portals = onlineApp.optJSONObject(StringDecoder.pageConfig(new byte[]{}, 91));
                if (portals == null) {
                    return null;
                }
                // A smart-landing object takes priority over the URL key stored directly on
                // portals.
                JSONObject smartLanding = portals.optJSONObject(StringDecoder.pageConfig(new byte[]{}, 223));
                if (smartLanding != null) {
                    return smartLanding.optString(UsageTracker.timer(new byte[]{}, 67));
                }
                return portals.optString(StringDecoder.pageConfig(new byte[]{}, 139));
            }
        }
        return null;
    }
}
