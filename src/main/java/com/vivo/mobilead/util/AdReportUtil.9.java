package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.util.codec.text.StringDecoder;
import com.util.codec.text.UsageTracker;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtil {
    public static void reportAdEvent(AdItem adItem, String token, int clickType, int actionType, int elementId, int anchorId, int duration, String sessionId, String contextId, String sdkVersion, int layoutType, String requestId, boolean clickSuccess, int animationType, String loadModule) {
        if (adItem == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 212), UsageTracker.decodeBytes(new byte[0], 187));
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 110), contextId);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 178), "" + layoutType);
        String clickUrl = adItem.getClickUrl();
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 236), clickUrl);
        if (adItem.getRichMedia() != null) {
            String  richMediaUrl = adItem.getRichMedia().getUrl();
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 94), richMediaUrl);
        }
        String adId = adItem.getPosId();
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 86), adId);
        String minCount = String.valueOf(adItem.getMinCount());
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 221), minCount);
        String duration1 = String.valueOf(clickType);
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 38), duration1);
        String duration2 = String.valueOf(actionType);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 104), duration2);
        String duration3 = String.valueOf(elementId);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 210), duration3);
        String duration4 = String.valueOf(anchorId);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 178), duration4);
        AdDetail subscriptionConfig= adItem.getSubscriptionConfig();
        if (subscriptionConfig != null) {
            if (subscriptionConfig.isInteractive() && subscriptionConfig.isVisible()) {
                if (!TextUtils.isEmpty(token)) {
                    reportParams.put(UsageTracker.decodeBytes(new byte[0], 68), token);
                }
                if (animationType != -1) {
                    String duration5 = "" + animationType;
                    reportParams.put(StringDecoder.decodeBytes(new byte[0], 160), duration5);
                }
                String title = subscriptionConfig.getTitle();
                reportParams.put(StringDecoder.decodeBytes(new byte[0], 119), title);
                String desc = subscriptionConfig.getDesc();
                reportParams.put(UsageTracker.decodeBytes(new byte[0], 203), desc);
                String type = "" + subscriptionConfig.getAdType();
                reportParams.put(StringDecoder.decodeBytes(new byte[0], 249), type);
            }
            if (adItem.getSourceType() == 9) {
                if (subscriptionConfig.isVisible()) {
                    reportParams.put(StringDecoder.decodeBytes(new byte[0], 83), StringDecoder.decodeBytes(new byte[0], 64));
                } else {
                    reportParams.put(StringDecoder.decodeBytes(new byte[0], 181), StringDecoder.decodeBytes(new byte[0], 225));
                }
            }
        }

        reportParams.put(StringDecoder.decodeBytes(new byte[0], 68), sdkVersion);
        String slotIndex = String.valueOf(adItem.getSlotIndex());
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 92), slotIndex);
        if (adItem.getDownloadConfig() != null) {
            String key = adItem.getDownloadConfig().getKey();
            if (!TextUtils.isEmpty(key)) {
                String cacheState = String.valueOf(com.vivo.mobilead.cache2.DownloadStateCache.getInstance().getState(key));
                reportParams.put(UsageTracker.decodeBytes(new byte[0], 126), cacheState);
            }
        }
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 99), clickSuccess ? StringDecoder.decodeBytes(new byte[]{-61}, 241) : StringDecoder.decodeBytes(new byte[]{-14}, 195));
        String requestIdStr = String.valueOf(duration);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 237), requestIdStr);
        String deliveryType = String.valueOf(adItem.getExtraConfig() != null ? adItem.getExtraConfig().getValue() : -1);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 232), deliveryType);
        if (adItem.getSourceType() == 9) {
            String adSubtype = String.valueOf(adItem.getAdStyle());
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 32), adSubtype);
        }
        if (!TextUtils.isEmpty(requestId)) {
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 113), requestId);
        }
        if (!TextUtils.isEmpty(loadModule)) {
            String encodedConfig = Base64.encodeToString(loadModule.getBytes(), Base64.NO_WRAP);
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 64), encodedConfig);
        }
        String startTime = String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getExtraString()));
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 10), startTime);
        AdViewUtils.putAdInfo(adItem, reportParams);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), sessionId, null, reportParams);
    }

    public static void reportAdEvent(AdItem item, int clickArea, int eventCode, int endTime, int downX, int downY, int upX, int upY, int clickSource, String sessionId, String reportToken, String apiVersion, int reportType, boolean clickFlag, String extraInfo, int errorCode, boolean isPassThrough) {
        reportAdEvent(item, clickArea, eventCode, endTime, downX, downY, upX, upY, clickSource, sessionId, reportToken, apiVersion, reportType, clickFlag, extraInfo, errorCode, isPassThrough, null);
    }

    public static void reportAdEvent(AdItem item, int clickArea, int eventCode, int endTime, int downX, int downY, int upX, int upY, int clickSource, String sessionId, String reportToken, String apiVersion, int reportType, boolean clickFlag, String extraInfo, int errorCode, boolean isPassThrough, Map<String, String> externalParams) {
        reportAdEvent(item, clickArea, eventCode, endTime, downX, downY, upX, upY, clickSource, sessionId, reportToken, apiVersion, reportType, clickFlag, extraInfo, errorCode, isPassThrough, externalParams, Integer.MAX_VALUE);
    }

    public static void reportAdEvent(AdItem item, int clickArea, int eventCode, int endTime, int downX, int downY, int upX, int upY, int clickSource, String sessionId, String reportToken, String apiVersion, int reportType, boolean clickFlag, String extraInfo, int errorCode, boolean isPassThrough, Map<String, String> externalParams, int positionIndex) {
        if (item == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        if (externalParams != null) {
            reportParams.putAll(externalParams);
        }
        String protocolVersion = UsageTracker.decodeBytes(new byte[0], 162);
        String protocolVersionValue = StringDecoder.decodeBytes(new byte[0], 223);
        reportParams.put(protocolVersion, protocolVersionValue);
        String requestId = StringDecoder.decodeBytes(new byte[0], 156);
        reportParams.put(requestId, reportToken);
        String protocolType = "" + reportType;
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 228), protocolType);
        String jumpUrl = item.getClickUrl();
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 248), jumpUrl);
        if (positionIndex >= 0 && positionIndex != Integer.MAX_VALUE) {
            String vivoToken = UsageTracker.decodeBytes(new byte[0], 87);
            String vivoTokenValue = UsageTracker.decodeBytes(new byte[0], 127);
            reportParams.put(vivoToken, vivoTokenValue);
        }

        if (errorCode != -1) {
            String errorCodeStr = String.valueOf(errorCode);
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 1), errorCodeStr);
        }

        if (item.getRichMedia() != null) {
            String richMediaUrl = item.getRichMedia().getUrl();
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 35), richMediaUrl);
        }

        String adUnitId1 = item.getPosId();
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 126), adUnitId1);
        String minCount2 = String.valueOf(item.getMinCount());
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 228), minCount2);
        String value4 = String.valueOf(downX);
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 111), value4);
        String adUnitId2 = String.valueOf(downY);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 146), adUnitId2);
        String upXValue = String.valueOf(upX);
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 95), upXValue);
        String upYValue = String.valueOf(upY);
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 184), upYValue);
        String value5 = String.valueOf(eventCode);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 235), value5);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 214), apiVersion);
        String value6 = String.valueOf(endTime);
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 42), value6);
        if (item.getSourceType() == 9) {
            AdDetail subscriptionConfig = item.getSubscriptionConfig();
            if (subscriptionConfig != null && subscriptionConfig.isInteractive()) {
                if (subscriptionConfig.isVisible()) {
                    String adType = StringDecoder.decodeBytes(new byte[0], 117);
                    String adTypeBg = UsageTracker.decodeBytes(new byte[0], 60);
                    reportParams.put(adType, adTypeBg);
                } else {
                    String killType = UsageTracker.decodeBytes(new byte[0], 164);
                    String killTypeValue = StringDecoder.decodeBytes(new byte[0], 185);
                    reportParams.put(killType, killTypeValue);
                }
            }
        }

        String slotIndex = String.valueOf(item.getSlotIndex());
        reportParams.put(UsageTracker.decodeBytes(new byte[0], 106), slotIndex);
        if (item.getDownloadConfig() != null) {
            String downloadUrl = item.getDownloadConfig().getKey();
            if (!TextUtils.isEmpty(downloadUrl)) {
                String loadModuleValue = String.valueOf(com.vivo.mobilead.cache2.DownloadStateCache.getInstance().getState(downloadUrl));
                reportParams.put(UsageTracker.decodeBytes(new byte[0], 112), loadModuleValue);
            }
        }
        String isPassThroughValue = isPassThrough ?
                UsageTracker.decodeBytes(new byte[0], 130) : StringDecoder.decodeBytes(new byte[0], 194);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 249), isPassThroughValue);
        String value8 = String.valueOf(clickSource);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 169), value8);
        String footerWidth = String.valueOf(item.getExtraConfig() != null ? item.getExtraConfig().getValue() : -1);
        reportParams.put(StringDecoder.decodeBytes(new byte[0], 100), footerWidth);
        if (AdDataChecker.isAdDataValid(item)) {
            String extraParams = UsageTracker.decodeBytes(new byte[0], 243);
            String extraParamsValue = clickFlag ? String.valueOf(1) : String.valueOf(0);
            reportParams.put(extraParams, extraParamsValue);
        }

        if (eventCode == 1 || eventCode == 4) {
            String value12 = String.valueOf(clickArea);
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 203), value12);
        }

        if (item.getSourceType() == 9) {
            String timeout = String.valueOf(item.getAdStyle());
            reportParams.put(StringDecoder.decodeBytes(new byte[0], 59), timeout);
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            String tagParam = UsageTracker.decodeBytes(new byte[0], 45);
            reportParams.put(tagParam, extraInfo);
        }

        if (item.isFlagged()) {
            AdStyle adStyle = item.getFeedbackConfig();
            if (adStyle != null && adStyle.isReady()) {
                String supportFeedbackValue = Base64.encodeToString(adStyle.getName().getBytes(), Base64.NO_WRAP);
                reportParams.put(StringDecoder.decodeBytes(new byte[0], 98), supportFeedbackValue);
            }
        }

        // Defaults to 1; a tracked state of 1 or 2 is reported shifted up by one
        int trackState = 1;
        if (item.getTrackConfig() != null && item.getTrackConfig().getNetworkInfo() != null) {
            int state = item.getTrackConfig().getNetworkInfo().getState();
            if (state == 1 || state == 2) {
                trackState = 1 + state;
            }
        }
        String trackTypeParam = StringDecoder.decodeBytes(new byte[0], 73);
        String trackTypeValue = String.valueOf(trackState);
        reportParams.put(trackTypeParam, trackTypeValue);
        String performanceTimeParam = StringDecoder.decodeBytes(new byte[0], 33);
        String performanceTimeValue = String.valueOf(System.currentTimeMillis() - parseStartTime(item.getExtraString()));
        reportParams.put(performanceTimeParam, performanceTimeValue);
        AdViewUtils.putAdInfo(item, reportParams);
        String serializedData = item.getExtraString();
        String extraDataKey = item.getTitle();
        reportWithExtras(serializedData, extraDataKey, sessionId, null, reportParams);
    }
}
