package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.vivo.mobilead.cache.ReportPayload;
import com.vivo.mobilead.cache.ReportRequest;

import stringguard.util.runtime.codec.core.StringDecoder;
import stringguard.util.runtime.codec.core.StringDecoder2;

/**
 * 广告事件上报工具类
 */
public class AdReportUtil {

    public static void reportAdEventDetail(final String sessionId, final String requestId, final String type,
                                           final String code, final int num, final int position, final int from,
                                           final int cache, final String traceId, final int duration, final boolean isCpt) {
        Map<String, String> textMap = new HashMap<>();
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 104), StringDecoder2.decodeBytes(new byte[]{}, 135));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 145), type);
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 245), code);
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 243), String.valueOf(num));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 219), String.valueOf(position));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 129), String.valueOf(from));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 228), String.valueOf(cache));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 225), traceId);
        if (isCpt) {
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 204), String.valueOf(duration));
        } else {
            textMap.put(StringDecoder.pageConfig(new byte[]{}, 220), String.valueOf(duration));
        }
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 4), String.valueOf(System.currentTimeMillis() - parseStartTime(requestId)));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 153), String.valueOf(getEventDelay(type)));
        ReportRequest reportRequest = new ReportRequest(ReportRequest.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 44), textMap), StringDecoder2.decodeBytes(new byte[]{}, 216));
        reportRequest.setImageUrl(sessionId);
        reportRequest.setLandingUrl(requestId);
        dispatchReport(reportRequest);
    }

    public static void reportAdItems(final List<AdItem> adItems, final String eventType, final String adRequestId,
                                     final int index, final int count, final int currentIndex, final int showType,
                                     final int cache, final boolean isCpt) {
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
            final AdDetail2 adDetail = adItem.getAdDetail();
            final AdInfo adInfo = adItem.getAdInfo();
            adTitle = (adDetail != null ? adDetail.getTitle() : value);
            adTitle = (adInfo != null ? adInfo.getTitle() : adTitle);
            materialType = adItem.getMaterialType();
            rqId = adItem.getRequestId();
            positionId = adItem.getPositionId();
        }
        source = StringDecoder2.decodeBytes(new byte[]{}, 6) + value;
        LogUtil.logInfo(StringDecoder2.decodeBytes(new byte[]{}, 98), source);
        Map<String, String> textMap = new HashMap<>();
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 126), StringDecoder.pageConfig(new byte[]{}, 105));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 173), currentIndex + "");
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 207), eventType);
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 20), String.valueOf(1));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 68), value);
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 14), adTitle);
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 77), positionId);
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 174), String.valueOf(count));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getSourceType()));
        if (isCpt) {
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 250), String.valueOf(showType));
        } else {
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 99), String.valueOf(showType));
        }
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 224), String.valueOf(cache));

        if (adItem.getAdType() == 4) {
            textMap.put(StringDecoder.pageConfig(new byte[]{}, 128), String.valueOf(adItem.getAdInfo() != null ? 2 : 1));
        }
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 44), String.valueOf(adItem.getMediaInfo() == null ? -1 : adItem.getMediaInfo().getMode()));

        if (StringDecoder.pageConfig(new byte[]{}, 105).equals(eventType)
                || StringDecoder.pageConfig(new byte[]{}, 13).equals(eventType)) {

            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 62), String.valueOf(index));

            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(getAdStyle(adItem)));
        }
        if (adItem != null) {
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 169), String.valueOf(materialType));
        }

        if (9 == adItem.getAdType()) {
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 246), String.valueOf(adItem.getStyleId()));
        }
        // 模版数据以 Base64 编码后上报
        AdStyle adStyle = adItem.getStyleInfo();
        if (adStyle != null && adStyle.hasTemplate()) {
            String templateTag = Base64.encodeToString(adStyle.getTemplateId().getBytes(), Base64.NO_WRAP);
            textMap.put(StringDecoder.pageConfig(new byte[]{}, 253), templateTag);
        }

        int channelType = 1;
        if (adItem.getAdConfig() != null && adItem.getAdConfig().getPolicy() != null) {
            channelType = adItem.getAdConfig().getPolicy().getType();
            if (channelType == 1 || channelType == 2) {
                channelType += 1;
            } else {
                channelType = 1;
            }
        }
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 210), String.valueOf(channelType));
                textMap.put(StringDecoder.pageConfig(new byte[]{}, 42), String.valueOf(System.currentTimeMillis() - parseStartTime(rqId)));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 47), String.valueOf(getEventDelay(eventType)));
        AdViewUtils.putAdInfo(adItem, textMap);

        ReportPayload payload = new ReportPayload();
        payload.setSource(StringDecoder2.decodeBytes(new byte[]{}, 228));
        payload.setContent(String.valueOf(-99));
        payload.setType(String.valueOf(1));
        payload.setExtra("");

        reportWithExtras(rqId, adItem.getSessionId(), adRequestId, payload.toJson(), textMap);
    }

    public static void reportAdListEvent(List<AdItem> items, int needadnum, int winnum, int isCushion,
                                         String requestId, String sessionId, String Extra, String code, int num,
                                         int position, int adNum) {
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
            sourceType = item.getSourceType();
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(item.getPositionId())) {
                positionId = item.getPositionId();
                JsonHelper.put(json,  StringDecoder2.decodeBytes(new byte[]{}, 253),   positionId);
            }
            if (!TextUtils.isEmpty(item.getAdId())) {
                adId = item.getAdId();
                JsonHelper.put(json, StringDecoder.pageConfig(new byte[]{}, 44), adId);
            }
            if (!TextUtils.isEmpty(item.getMaterialType() + "")) {
                source = item.getMaterialType() + "";
                JsonHelper.put(json,  StringDecoder2.decodeBytes(new byte[]{}, 221), source);
            }
            String adTitle = "";
            AdDetail2 adDetail = item.getAdDetail();
            AdInfo adInfo = item.getAdInfo();
            if (adDetail != null){
                adTitle = adDetail.getTitle();
            }

            if (adInfo != null){
                adTitle = adInfo.getTitle();
            }

            if (!TextUtils.isEmpty(adTitle)) {
                JsonHelper.put(json, StringDecoder.pageConfig(new byte[]{}, 213), adTitle);
            }
            JsonHelper.put(json,  StringDecoder2.decodeBytes(new byte[]{}, 80),  String.valueOf(adNum));
            if (json.length() > 0) {
                jsonArray.put(json);
            }
            arr = joinPermissionParams(item);
        }
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 245), StringDecoder2.decodeBytes(new byte[]{}, 57));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 142), winnum + "");
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 53), code);
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 220), String.valueOf(1));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 71), String.valueOf(needadnum));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 183), String.valueOf(sourceType));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 254), String.valueOf(isCushion));
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 148), String.valueOf(num));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 131), String.valueOf(position));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 75), jsonArray.toString());
        textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 63), String.valueOf(System.currentTimeMillis() - parseStartTime(requestId)));
        textMap.put(StringDecoder.pageConfig(new byte[]{}, 163), String.valueOf(getEventDelay(code)));
        if (arr != null) {
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 173), arr[0]);
            textMap.put(StringDecoder2.decodeBytes(new byte[]{}, 245), arr[1]);
        }

        ReportPayload payload = new ReportPayload();
        payload.setSource(StringDecoder.pageConfig(new byte[]{}, 29));
        payload.setContent(String.valueOf(-99));
        payload.setType(String.valueOf(adNum));
        payload.setExtra("");

        reportWithExtras(requestId, sessionId, Extra, payload.toJson(), textMap);
    }
}
