package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.ad.model.AdStyle;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.cache.ReportPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import strdata.codec.codec.table.table.StringDecoder;
import strdata.codec.codec.table.table.UsageTracker;

public class AdReportUtil {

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
                JsonHelper.putString(materialID, StringDecoder.pageConfig(new byte[]{}, 28), item.getAdId());
            }
            if (!TextUtils.isEmpty(item.getMaterialType() + "")) {

                JsonHelper.putString(materialID, UsageTracker.decodeBytes(new byte[]{}, 10), item.getMaterialType() + "");
            }

            AdDetail2 appDetailInfo = item.getAppDetail();
            AdInfo richInfo = item.getRichInfo();
            String title = "";
            if (null != appDetailInfo) {
                title = appDetailInfo.getTitle();
            }

            if (null != richInfo) {
                title = richInfo.getTitle();
            }

            if (!TextUtils.isEmpty(title)) {
                JsonHelper.putString(materialID, UsageTracker.decodeBytes(new byte[]{}, 219), title);
            }

            if (!TextUtils.isEmpty(item.getToken())) {
                JsonHelper.putString(materialID, StringDecoder.pageConfig(new byte[]{}, 15), item.getToken());
            }
            String imageFlag = String.valueOf(AdImageModeResolver.resolveImageMode(item));
            JsonHelper.putString(materialID, StringDecoder.pageConfig(new byte[]{}, 206), imageFlag);
            AdStyle adStyleObj = item.getStyle();
            if ((null != adStyleObj) && adStyleObj.hasExtStyle()) {
                String extStyle = Base64.encodeToString(adStyleObj.getExtStyle().getBytes(), Base64.NO_WRAP);
                JsonHelper.putString(materialID, UsageTracker.decodeBytes(new byte[]{}, 80), extStyle);
            }

            if (materialID.length() > 0) {
                materialIDs.put(materialID);
            }
            extraIds = getExtraIds(item);
        }
        Map<String, String> extraMap2 = new HashMap<>();
        extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 110), UsageTracker.decodeBytes(new byte[]{}, 207));
        extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 175), (pageSize + ""));
        extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 94), positionId);
        extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 166), (1 + ""));
        extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 78), (from + ""));
        // 取最后一个非空广告的类型
        extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 100), (adType + ""));
        if (isFail) {
            extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 105), (adStyle + ""));
        } else {
            extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 202), (adStyle + ""));

        }
        extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 21), (adCount + ""));
        extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 178), (result + ""));
        extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 40), materialIDs.toString());
        extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 246), (System.currentTimeMillis() - AdReportUtil.parseStartTime(requestId)) + "");
        extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 252), (getEventDelay(positionId)) + "");
        if (extraIds != null) {
            extraMap2.put(StringDecoder.pageConfig(new byte[]{}, 79), extraIds[0]);
            extraMap2.put(UsageTracker.decodeBytes(new byte[]{}, 72), extraIds[1]);
        }

        ReportPayload payload = new ReportPayload();
        payload.setEvent(UsageTracker.decodeBytes(new byte[]{}, 243));
        payload.setCode("-99");
        payload.setResult(1 + "");
        payload.setMessage("");

        sendReport(requestId, tokenKey, adSource, payload.toJson(), extraMap2);
    }

    /**
     * 根据交互类型返回广告样式
     */
    public static int getAdStyle(AdItem adItem) {
        if (adItem == null) {
            return 1;
        }
        AdConfig config = adItem.getConfig();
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
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 25), StringDecoder.pageConfig(new byte[]{}, 165));
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 53), (positionId));
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 165), (style + ""));
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 224), (2 + ""));
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 26), adError.getADID());
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 86), adError.getToken());
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 113), adError.getMaterialsIDs());
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 233), (adCount + ""));
        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 5), (adError.getErrorCode() + ""));
        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 98), (adType + ""));
        if (isFail) {
            extraMap.put(StringDecoder.pageConfig(new byte[]{}, 228), (ecpm + ""));
        } else {
            extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 160), (ecpm + ""));
        }
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 38), (from + ""));
        if (UsageTracker.decodeBytes(new byte[]{}, 6).equals(positionId) || UsageTracker.decodeBytes(new byte[]{}, 178).equals(positionId)) {
            extraMap.put(StringDecoder.pageConfig(new byte[]{}, 106), (extraType + ""));
        }
        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 125), (System.currentTimeMillis() - AdReportUtil.parseStartTime(adError.getRequestId())) + "");
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 87), (getEventDelay(positionId)) + "");

        ReportPayload payload = new ReportPayload();
        payload.setEvent(StringDecoder.pageConfig(new byte[]{}, 39));
        payload.setCode("-99");
        payload.setResult(StringDecoder.pageConfig(new byte[]{}, 86));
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
        ThreadUtils.runOnHandlerThreadNow(new Runnable() {
            @Override
            public void run() {
                if (adItem == null) {
                    return;
                }

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 78), StringDecoder.pageConfig(new byte[]{}, 106));
                extraMap.put(StringDecoder.pageConfig(new byte[]{}, 194), (videoId));
                extraMap.put(StringDecoder.pageConfig(new byte[]{}, 223), adItem.getAdId());
                extraMap.put(StringDecoder.pageConfig(new byte[]{}, 1), adItem.getToken());
                extraMap.put(StringDecoder.pageConfig(new byte[]{}, 143), adItem.getAdSourceInfo() == null ? (-1 + "") : (adItem.getAdSourceInfo().getType() + ""));
                if (adItem.getRichInfo() != null) {
                    extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 80), (adItem.getRichInfo().getTitle()));

                    extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 42), (appStatus + ""));
                    extraMap.put(StringDecoder.pageConfig(new byte[]{}, 181), (viewType + ""));
                } else if (adItem.getAppDetail() != null) {
                    extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 159), (adItem.getAppDetail().getTitle()));
                }

                if (!SystemUtils.isVivoPhone() && adItem.getPackageInfo() != null && !TextUtils.isEmpty(adItem.getPackageInfo().getPackageName())) {
                    String pkgName = adItem.getPackageInfo().getPackageName();
                    extraMap.put(StringDecoder.pageConfig(new byte[]{}, 57),
                            (PackageUtils.getPackageState(ContextManager.getInstance().getContext(), pkgName) + ""));
                }

                extraMap.put(StringDecoder.pageConfig(new byte[]{}, 70), (from + ""));
                extraMap.put(StringDecoder.pageConfig(new byte[]{}, 49), (adItem.getMaterialType() + ""));
                AdNameCount nameCount = adItem.getNameCount();
                if (1 == from) {
                    extraMap.put(StringDecoder.pageConfig(new byte[]{}, 149), (nameCount != null ? nameCount.getName() : ""));
                    extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 84), arrivalTime);
                    extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 104), (jumpResult + ""));
                }

                AdReportUtil.doReport(adItem.getRequestId(), adItem.getPositionId(), adKey, null, extraMap);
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
        if (adItem == null) {
            return;
        }

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 248),
                (UsageTracker.decodeBytes(new byte[]{}, 205)));
        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 127), (adKey));
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 178), adItem.getAdId());
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 179), adItem.getToken());
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 186), adItem.getAdSourceInfo() == null ? (-1 + "") : (adItem.getAdSourceInfo().getType() + ""));
        if (adItem.getRichInfo() != null) {
            extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 230), (adItem.getRichInfo().getTitle()));
            extraMap.put(StringDecoder.pageConfig(new byte[]{}, 143), (actionPosition + ""));
            extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 250), (actionNums + ""));
        } else {
            if (adItem.getAppDetail() != null) {
                extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 100), (adItem.getAppDetail().getTitle()));
            }
        }

        extraMap.put(UsageTracker.decodeBytes(new byte[]{}, 82), (eventId + ""));
        extraMap.put(StringDecoder.pageConfig(new byte[]{}, 132), (adItem.getMaterialType() + ""));
        sendReport(adItem.getRequestId(), adItem.getPositionId(), acttionLocation, null, extraMap);
    }

}
