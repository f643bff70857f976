package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDimensions;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.response.AdStatus.AdConstants;

import secure.util.codec.text.decode.StringDecoder;
import secure.util.codec.text.decode.StringDecoder2;

public class AdReportUtil {


    public static void reportAdDetail(AdItem adItem, boolean result, int adId, int lrc, int loadStatus, int adWidth, AdDimensions adDimensions,
                                      String appId, int loadTime, String menuWord, int dislikeMode, boolean override, boolean success,
                                      String decodeErr, int layerIndex, boolean supportSkip) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put(StringDecoder2.decodeBytes(new byte[]{}, 126), StringDecoder.pageConfig(new byte[]{}, 101));
        params.put(StringDecoder.pageConfig(new byte[]{}, 5), appId);

        String pkgName = adItem.getAdId();
        params.put(StringDecoder.pageConfig(new byte[]{}, 102), pkgName);

        String posId;
        posId = dislikeMode + "";
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 45), posId);

        if (adItem.getPrimaryContent() != null) {
            String title = adItem.getPrimaryContent().getContent();
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 223), title);
        } else if (adItem.getAppInfo() != null) {
            String appName = adItem.getAppInfo().getAppName();
            params.put(StringDecoder.pageConfig(new byte[]{}, 122), appName);
        }

        String posId1 = adItem.getPositionId();
        params.put(StringDecoder.pageConfig(new byte[]{}, 14), posId1);

        String eCPM = String.valueOf(adId);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 157), eCPM);

        String layoutStyle = String.valueOf(lrc);
        params.put(StringDecoder.pageConfig(new byte[]{}, 20), layoutStyle);

        String macro = String.valueOf(loadStatus);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 6), macro);

        String width = String.valueOf(adWidth);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 103), width);

        int originType = adItem.getExtraConfig() == null ? -1
                : adItem.getExtraConfig().getValue();
        String orginType = String.valueOf(originType);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 133), orginType);

        String extra = supportSkip ? StringDecoder.pageConfig(new byte[]{}, 67) : StringDecoder2.decodeBytes(new byte[]{}, 154);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 208), extra);

        String millis = String.valueOf(adItem.getLoadType());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 254), millis);

        String adPlaceId = result ? String.valueOf(2) : String.valueOf(1);
        params.put(StringDecoder.pageConfig(new byte[]{}, 208), adPlaceId);

        if (adItem.getAdType() == 5) {
            String feedbackUrl = success ? String.valueOf(2)
                    : String.valueOf(1);
            params.put(StringDecoder.pageConfig(new byte[]{}, 14), feedbackUrl);
        }

        String config = String.valueOf(adItem.getRenderStyle());
        params.put(StringDecoder.pageConfig(new byte[]{}, 100), config);

        if (adItem.getMedia() != null) {
            String materialUrl = adItem.getMedia().getId();
            if (!TextUtils.isEmpty(materialUrl)) {
                String materialType = String.valueOf(CacheManager.getInstance().queryCount(materialUrl));
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 77), materialType);
            }
        }

        AdDetail detail = adItem.getDetail();
        if (detail != null && detail.isSupported()
                && detail.isEnabled()) {

            if (!TextUtils.isEmpty(decodeErr)) {
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 5),
                        decodeErr);
            }

            if (layerIndex != -1) {
                String positionId = layerIndex + "";
                params.put(StringDecoder2.decodeBytes(new byte[]{}, 67), positionId);
            }

            String state = detail.getState();
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 136),
                    state);

            String requestId = detail.getRequestId();
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 38),
                    requestId);

            String leftBtn = detail.getButtonIndex() + "";
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 45), leftBtn);
        } else {
            String packageName = result ? String.valueOf(2) : String
                    .valueOf(1);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 115),
                    packageName);
        }

        String adId1 = String.valueOf(loadTime);
        params.put(StringDecoder.pageConfig(new byte[]{}, 122), adId1);
        String version = AdConstants.AdTypeIds + "";
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 73), version);

        if (dislikeMode == 0 && adItem.getAdType() == 2) {
            int adStyle = getAdStyle(adItem);
            String adStyle1 = String.valueOf(adStyle);
            params.put(StringDecoder.pageConfig(new byte[]{}, 7), adStyle1);
        }

        if (adItem.isCustomStyle()) {
            AdStyle adStyle = adItem.getStyle();

            if (adStyle != null && adStyle.isValid()) {
                String code = Base64.encodeToString(adStyle.getData()
                        .getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder.pageConfig(new byte[]{}, 230), code);
            }

        }

        if (AdDataChecker.isAdDataValid(adItem)) {
            String msg = override ? String.valueOf(1) : String.valueOf(0);
            params.put(StringDecoder2.decodeBytes(new byte[]{}, 247), msg);
        }


        if (adItem.getAdType() == 2) {
            String adCheckStatus = adItem.isCustomStyle() ? String.valueOf(2)
                    : String.valueOf(1);
            params.put(StringDecoder.pageConfig(new byte[]{}, 40), adCheckStatus);
            if (adItem.isCustomStyle()) {
                AdStyle adStyle = adItem.getStyle();

                if (adStyle != null && adStyle.isValid()) {
                    String adStyle1 = Base64.encodeToString(
                            adStyle.getData().getBytes(), Base64.NO_WRAP);
                    params.put(StringDecoder2.decodeBytes(new byte[]{}, 107), adStyle1);
                }
            }
        }

        // config values 1 and 2 are reported shifted by one; anything else reports 1
        int type = 1;
        if (adItem.getAdConfig() != null && adItem.getAdConfig().getConfig() != null) {
            int config1 = adItem.getAdConfig().getConfig().getValue();
            if (config1 == 1 || config1 == 2) {
                type = 1 + config1;
            }
        }
        String dislikeType = String.valueOf(type);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 144), dislikeType);

        String s = String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getLandingUrl()));
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 94), s);
        AdViewUtils.putAdInfo(adItem, params);
        reportWithExtras(adItem.getLandingUrl(), adItem.getImageUrl(), menuWord,
                null, params);
    }


    private static void dispatchReport(AdInfo adInfo) {
        if (adInfo != null) {
            CacheDbManager.getInstance().insertRecord(adInfo);
            ReportManager.getInstance().dispatch(adInfo);
        }
    }

    public static void reportSimpleEvent(String description) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.pageConfig(new byte[]{}, 63), StringDecoder.pageConfig(new byte[]{}, 96));
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 155), StringDecoder2.decodeBytes(new byte[]{}, 190));
        String url = AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 108), params);
        AdInfo adInfo = new AdInfo(url, StringDecoder.pageConfig(new byte[]{}, 84));
        adInfo.setDesc(description);
        dispatchReport(adInfo);
    }

    private static void reportWithExtras(String landingUrl, String imageUrl, String description, JSONObject extras, Map<String, String> params) {
        String url = AdInfo.replaceParams(StringDecoder.pageConfig(new byte[]{}, 64), params);
        AdInfo adInfo = new AdInfo(url, StringDecoder.pageConfig(new byte[]{}, 153));
        adInfo.setLandingUrl(landingUrl);
        adInfo.setDesc(description);
        adInfo.setImageUrl(imageUrl);

        if (extras != null) {
            adInfo.setPackageName(extras.toString());
        }

        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().dispatch(adInfo);
    }

    public static void reportAdCustomEvent(AdItem adItem, String key, String value) {
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.pageConfig(new byte[]{}, 205), StringDecoder2.decodeBytes(new byte[]{}, 160));

        String pkgName = adItem.getAdId();
        params.put(StringDecoder.pageConfig(new byte[]{}, 221), pkgName);

        params.put(key, value);

        String mErrStr = AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 21), params);
        AdInfo adInfo = new AdInfo(mErrStr, StringDecoder.pageConfig(new byte[]{}, 177));
        adInfo.setImageUrl(adItem.getImageUrl());
        adInfo.setLandingUrl(adItem.getLandingUrl());
        dispatchReport(adInfo);
    }

    public static void reportAdStatus(AdItem adItem, String description) {
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 6), StringDecoder.pageConfig(new byte[]{}, 136));

        String adStyle = adItem.getTemplateId();
        params.put(StringDecoder.pageConfig(new byte[]{}, 74), adStyle);

        String url = adItem.getPositionId();
        params.put(StringDecoder.pageConfig(new byte[]{}, 246), url);

        String mDuration = adItem.getAdId();
        params.put(StringDecoder.pageConfig(new byte[]{}, 191), mDuration);

        String mCoords = String.valueOf(adItem.getLoadType());
        params.put(StringDecoder.pageConfig(new byte[]{}, 194), mCoords);

        if (adItem.getPrimaryContent() != null) {
            String lastAdKey = adItem.getPrimaryContent().getContent();
            params.put(StringDecoder.pageConfig(new byte[]{}, 39), lastAdKey);
        } else if (adItem.getAppInfo() != null) {
            String mRet = adItem.getAppInfo().getAppName();
            params.put(StringDecoder.pageConfig(new byte[]{}, 87), mRet);
        }

        String mTimestamp = String.valueOf(adItem.getExtraConfig().getValue());
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 127), mTimestamp);

        String mErrStr = AdInfo.replaceParams(StringDecoder.pageConfig(new byte[]{}, 244), params);
        AdInfo adInfo = new AdInfo(mErrStr, StringDecoder2.decodeBytes(new byte[]{}, 60));
        adInfo.setLandingUrl(adItem.getLandingUrl());
        adInfo.setDesc(description);
        adInfo.setImageUrl(adItem.getImageUrl());
        CacheDbManager.getInstance().insertRecord(adInfo);

        ReportManager.getInstance().dispatch(adInfo);
    }

    public static void reportEventCode(String errMsg, int errCode) {
        reportAppInfo(errMsg, errCode, 1);
    }
}
