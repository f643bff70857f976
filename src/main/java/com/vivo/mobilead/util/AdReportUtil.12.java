package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.mobilead.model.base.AdModel;
import com.vivo.mobilead.model.base.ClickInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdDimensions;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.prefs.PreferenceStore;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;
import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.UsageTracker;

/*
 * Builds ad report parameters and hands them to the report senders.
 */
public class AdReportUtil {

    public static void reportAdStatus(AdItem ad, int videoState, String videoErrorMsg) {
        if (ad == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 18));
        params.put(StringDecoder.decode(new byte[]{}, 71), String.valueOf(videoState));
        params.put(StringDecoder.decode(new byte[]{}, 248), ad.getPositionId());
        params.put(StringDecoder.decode(new byte[]{}, 170), ad.getCampaignId());
        params.put(StringDecoder.decode(new byte[]{}, 174),
                String.valueOf(ad.getVideo() == null ? -1 : ad.getVideo().getDuration()));
        if (ad.getAppInfo() != null) {
            String packageName = ad.getAppInfo().getPackageName();
            params.put(UsageTracker.decode(new byte[]{}, 22), packageName);
        } else if (ad.getAdDetail2() != null) {
            String packageName = ad.getAdDetail2().getPackageName();
            params.put(StringDecoder.decode(new byte[]{}, 238), packageName);
        }
        String reportSrc = AdInfo.replaceParams(UsageTracker.decode(new byte[]{}, 134), params);
        String category = UsageTracker.decode(new byte[]{}, 127);

        AdInfo adInfo = new AdInfo(reportSrc, category);
        adInfo.setLandingUrl(ad.getLandingUrl());
        adInfo.setImageUrl(ad.getImageUrl());
        adInfo.setDesc(videoErrorMsg);
        dispatchReport(adInfo);
    }

    public static void reportThrowable(Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        String storedStackTrace = Log.getStackTraceString(throwable);
        preferenceStore.putString(UsageTracker.decode(new byte[]{}, 164), storedStackTrace);
        if (!TextUtils.isEmpty(stackTraceString)
                && stackTraceString.contains(StringDecoder.decode(new byte[]{}, 170))) {
            Map<String, String> params = new HashMap<>();
            params.put(UsageTracker.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 200));
            params.put(StringDecoder.decode(new byte[]{}, 47), Log.getStackTraceString(throwable));
            params.put(UsageTracker.decode(new byte[]{}, 210), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode(new byte[]{}, 98), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode(new byte[]{}, 66),
                    Uri.encode(DeviceInfo.getInstance().getSystemVersion()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 189), params),
                    StringDecoder.decode(new byte[]{}, 177));
            ReportManager.getInstance().report(adInfo);
        }
    }

    public static void dispatchAd(AdItem ad, AdModel adModel, String desc) {
        AdShowReporter.reportShow(ad, adModel, -999, -999, -999, -999,
                -999, -999, -999, -999, desc, null);
    }

    public static void dispatchAdWithCodes(AdItem ad, AdModel adModel,
                                           int errorCode, int parseCode,
                                           int networkCode,
                                           int bannerShowCode,
                                           int feedShowCode, int splashVideoProgressCode,
                                           int splashVideoErrorCode,
                                           int splashExposureTimeCode,
                                           String errorDesc, ClickInfo clickInfo) {
        dispatchAdWithModel(ad, adModel, errorCode, parseCode,
                networkCode, bannerShowCode,
                null, feedShowCode, splashVideoProgressCode,
                splashVideoErrorCode, splashExposureTimeCode,
                errorDesc, clickInfo);
    }

    public static void dispatchAdWithModel(AdItem ad, AdModel adModel,
                                           int resultCode, int parseCode,
                                           int networkCode,
                                           int bannerShowCode,
                                           AdDimensions usedSize,
                                           int feedShowCode,
                                           int splashVideoProgressCode,
                                           int splashVideoErrorCode,
                                           int splashExposureTimeCode,
                                           String errorDesc, ClickInfo clickInfo) {
        dispatchAdFull(ad, adModel, resultCode, parseCode, networkCode, bannerShowCode, usedSize,
                feedShowCode, splashVideoProgressCode, splashVideoErrorCode, splashExposureTimeCode, errorDesc,
                0, "", "", "", "", clickInfo);
    }

    public static void dispatchAdFull(AdItem ad, AdModel adModel,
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
        AdShowReporter.reportShowDetail(ad, adModel, resultCode, parseCode, networkCode, bannerShowCode,
                usedSize, feedShowCode, splashVideoProgressCode, splashVideoErrorCode, splashExposureTimeCode,
                errorDesc, adDataType, bitmapWidthRatio, bitmapHeightRatio, surfaceWidth, surfaceHeight, clickInfo);
    }

    public static void reportAdTiming(final String errorMsg, final AdItem ad, String sep, long timetosource, int errorCode) {
        if (ad == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 79), UsageTracker.decode(new byte[]{}, 254));
        params.put(StringDecoder.decode(new byte[]{}, 128), errorMsg);
        final String posId = ad.getPositionId();
        params.put(UsageTracker.decode(new byte[]{}, 194), posId);
        final String chid = ad.getAdId();
        params.put(StringDecoder.decode(new byte[]{}, 144), chid);
        final String resultCode = String.valueOf(errorCode);
        params.put(UsageTracker.decode(new byte[]{}, 20), resultCode);
        long currentTime = System.currentTimeMillis();
        if (!ad.isCachedAd()) {
            final String dataRequestTime = String.valueOf(ad.getRequestTime());
            params.put(UsageTracker.decode(new byte[]{}, 80), dataRequestTime);
            String dataBackTime = String.valueOf(currentTime - timetosource);
            params.put(UsageTracker.decode(new byte[]{}, 23), dataBackTime);
        }
        final String creatTime = String.valueOf(currentTime - parseStartTime(sep));
        params.put(UsageTracker.decode(new byte[]{}, 79), creatTime);
        String dataSource;
        if (ad.isCachedAd()) {
            dataSource = StringDecoder.decode(new byte[]{}, 84);
            params.put(UsageTracker.decode(new byte[]{}, 208), dataSource);
        } else {
            dataSource = StringDecoder.decode(new byte[]{}, 186);
            params.put(UsageTracker.decode(new byte[]{}, 208), dataSource);
        }
        String src = AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 247), params);
        final String category = UsageTracker.decode(new byte[]{}, 152);
        AdInfo adInfo = new AdInfo(src, category);
        adInfo.setImageUrl(ad.getImageUrl());
        adInfo.setLandingUrl(ad.getLandingUrl());
        dispatchReport(adInfo);
    }

    public static void reportAdResult(final String errorMsg, final AdItem vivoAdModel,
                                      final int errorCode, final int expeireTime, String errorDetail) {
        if (vivoAdModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        final String operation = UsageTracker.decode(new byte[]{}, 226);
        params.put(UsageTracker.decode(new byte[]{}, 239), operation);
        params.put(UsageTracker.decode(new byte[]{}, 249), errorMsg);
        final String chid = vivoAdModel.getPositionId();
        params.put(UsageTracker.decode(new byte[]{}, 174), chid);
        final String cid = vivoAdModel.getAdId();
        params.put(StringDecoder.decode(new byte[]{}, 212), cid);
        final String resultCode = String.valueOf(errorCode);
        params.put(UsageTracker.decode(new byte[]{}, 77), resultCode);
        if (errorCode == 0) {
            params.put(StringDecoder.decode(new byte[]{}, 152), errorDetail);
            final String dataTime = String.valueOf(expeireTime);
            params.put(StringDecoder.decode(new byte[]{}, 102), dataTime);
        }
        AdDetail adDetail = vivoAdModel.getAdDetail();
        if (adDetail != null) {
            final String titleId = adDetail.getTitleId();
            params.put(UsageTracker.decode(new byte[]{}, 251), titleId);
            final String descriptionId = adDetail.getDescriptionId();
            params.put(UsageTracker.decode(new byte[]{}, 48), descriptionId);
            final String adHasAppInfo = adDetail.hasAppInfo() + "";
            params.put(UsageTracker.decode(new byte[]{}, 125), adHasAppInfo);
        }
        String url = AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 178), params);
        AdInfo adInfo = new AdInfo(url, StringDecoder.decode(new byte[]{}, 163));
        adInfo.setImageUrl(vivoAdModel.getImageUrl());
        adInfo.setLandingUrl(vivoAdModel.getLandingUrl());
        dispatchReport(adInfo);
    }

    public static void reportExitFloatList(final String errorMsg,
                                           final List<ExitFloatItem> unifiedFeedAdList,
                                           final int errorCode) {
        JSONArray jsonArray = new JSONArray();
        if (unifiedFeedAdList == null || unifiedFeedAdList.size() <= 0) {
            return;
        }
        for (ExitFloatItem item : unifiedFeedAdList) {
            if (item == null) {
                continue;
            }
            AdItem feedInfo = item.getAdItem();
            if (feedInfo == null) {
                continue;
            }

            JSONObject itemInfo = new JSONObject();
            if (!TextUtils.isEmpty(feedInfo.getAdId())) {
                JsonUtils.putString(itemInfo, UsageTracker.decode(new byte[]{}, 27), feedInfo.getAdId());
            }
            AdDetail2 adDetail2 = feedInfo.getAdDetail2();
            if (adDetail2 != null && !TextUtils.isEmpty(adDetail2.getAppId())) {
                JsonUtils.putString(itemInfo, StringDecoder.decode(new byte[]{}, 226), adDetail2.getAppId());
            }

            if (!TextUtils.isEmpty(feedInfo.getPositionId())) {
                JsonUtils.putString(itemInfo, StringDecoder.decode(new byte[]{}, 100), feedInfo.getPositionId());
            }
            JsonUtils.putString(itemInfo, StringDecoder.decode(new byte[]{}, 208), String.valueOf(errorCode));

            if (itemInfo.length() > 0) {
                jsonArray.put(itemInfo);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(UsageTracker.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 237));

        params.put(UsageTracker.decode(new byte[]{}, 175), errorMsg);

        String expoInfoStr = jsonArray.toString();
        params.put(StringDecoder.decode(new byte[]{}, 157), expoInfoStr);

        String url = AdInfo.replaceParams(UsageTracker.decode(new byte[]{}, 219), params);
        AdInfo adInfo = new AdInfo(url, StringDecoder.decode(new byte[]{}, 118));
        dispatchReport(adInfo);
    }

    public static void reportAdDetail(AdItem ad, int posId, int posWidth, int posHeight, String from) {
        if (ad == null || TextUtils.isEmpty(ad.getTemplateData())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(UsageTracker.decode(new byte[]{}, 217), UsageTracker.decode(new byte[]{}, 151));
        params.put(UsageTracker.decode(new byte[]{}, 0), ad.getCampaignId());
        params.put(StringDecoder.decode(new byte[]{}, 125), ad.getPositionId());
        params.put(UsageTracker.decode(new byte[]{}, 55), ad.getAdId());
        params.put(UsageTracker.decode(new byte[]{}, 230), String.valueOf(ad.getAdCount()));

        if (!TextUtils.isEmpty(ad.getVideoDuration())) {
            params.put(UsageTracker.decode(new byte[]{}, 15), String.valueOf(ad.getVideoDuration()));
        }

        params.put(StringDecoder.decode(new byte[]{}, 184),
                String.valueOf(ad.getVideo() == null ? -1 : ad.getVideo().getDuration()));
        if (ad.getAppInfo() != null) {
            String packageName = ad.getAppInfo().getPackageName();
            params.put(UsageTracker.decode(new byte[]{}, 188), packageName);
        } else if (ad.getAdDetail2() != null) {
            String packageName = ad.getAdDetail2().getPackageName();
            params.put(StringDecoder.decode(new byte[]{}, 154), packageName);
        }

        if (posId == 1) {
            params.put(UsageTracker.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 72));
            if (ad.getRenderType() == 2) {
                params.put(UsageTracker.decode(new byte[]{}, 45), String.valueOf(posWidth));
            } else {
                params.put(UsageTracker.decode(new byte[]{}, 221), String.valueOf(ad.getMaxSize()));
            }
            if (ad.getRenderType() == 2 && (posWidth <= 0 || posWidth > ad.getMaxSize())) {
                params.put(StringDecoder.decode(new byte[]{}, 204), String.valueOf(10001));
            }
        } else {
            params.put(UsageTracker.decode(new byte[]{}, 225), UsageTracker.decode(new byte[]{}, 80));
            params.put(UsageTracker.decode(new byte[]{}, 158), String.valueOf(posHeight < 1 || posHeight > 3
                    ? 10001 : posHeight));
            params.put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(posWidth));
        }
        params.put(UsageTracker.decode(new byte[]{}, 238), String.valueOf(ad.getMaxSize()));

        sendReport(ad.getLandingUrl(), ad.getImageUrl(), from, null, params);
    }

}
