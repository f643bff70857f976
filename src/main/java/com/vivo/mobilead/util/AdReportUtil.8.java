package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.cachemodel.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfstrings.decoder.core.tables.runtime.StringDecoder;
import obfstrings.decoder.core.tables.runtime.UsageTracker;

public class AdReportUtil {

    public static void reportAdEvent(AdItem adItem, int eventType, String src, String extJson, String action, int viewCount, int responseCode, int errCount) {
        if (adItem == null) {
            return;
        }
        adItem.setLastUpdateTime(System.currentTimeMillis());
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 11), StringDecoder.decodeBytes(new byte[]{}, 127));
        reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 199), extJson);
        String jumpType = adItem.getClickUrl();
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 187), jumpType);
        String forwardUrl = adItem.getPosId();
        reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 84), forwardUrl);

        if (errCount >= 0 && errCount != Integer.MAX_VALUE) {
            reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 120), StringDecoder.decodeBytes(new byte[]{}, 90));
        }
        String countText = viewCount + "";
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 180), countText);
        if (responseCode != -999) {
            String costTimeText = String.valueOf(responseCode);
            reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 236), costTimeText);
        }
        if (adItem.getRichMedia() != null) {
            String richUrl = adItem.getRichMedia().getId();
            reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 112), richUrl);
            String isRichMedia = String.valueOf(1);
            reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 196), isRichMedia);
        } else if (adItem.getAppConfig() != null) {
            String packageName = adItem.getAppConfig().getPackageName();
            reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 49), packageName);
        }
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 236), action);
        int sourceType = adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType();
        String sourceTypeText = String.valueOf(sourceType);
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 205), sourceTypeText);
        String sourceFromText = String.valueOf(adItem.getMinCount());
        reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 125), sourceFromText);
        String sourceText = String.valueOf(eventType);
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 195), sourceText);

        if (adItem.getSourceType() == 9) {
            String adStyle = String.valueOf(adItem.getAdStyle());
            reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 13), adStyle);
        }
        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                String feedbackName = Base64.encodeToString(feedbackConfig.getName().getBytes(), Base64.NO_WRAP);
                reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 107), feedbackName);
            }
        }
        // defaults to 1 when no suggestion type 1 or 2 is present
        int isSuggest = 1;
        if (adItem.getTrackConfig() != null && adItem.getTrackConfig().getSuggestConfig() != null) {
            int suggestType = adItem.getTrackConfig().getSuggestConfig().getType();
            if (suggestType == 1 || suggestType == 2) {
                isSuggest = 1 + suggestType;
            }
        }
        String isSuggestText = String.valueOf(isSuggest);
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 233), isSuggestText);

        if (adItem.getSourceType() == 9) {
            AdDetail s = adItem.getSubscriptionConfig();
            if (s != null && s.isInteractive()) {
                if (s.isVisible()) {
                    reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 33), UsageTracker.decodeBytes(new byte[]{}, 202));
                } else {
                    reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 57), UsageTracker.decodeBytes(new byte[]{}, 86));
                }
            }
        }
        long localCacheTime = System.currentTimeMillis() - adItem.getCacheDuration();
        String localCacheTimeString = String.valueOf(localCacheTime);
        reportMap.put(StringDecoder.decodeBytes(new byte[]{}, 185), localCacheTimeString);

        long requestTime = System.currentTimeMillis() - parseStartTime(adItem.getExtraString());
        String requestTimeText = String.valueOf(requestTime);
        reportMap.put(UsageTracker.decodeBytes(new byte[]{}, 159), requestTimeText);
        AdViewUtils.putAdInfo(adItem, reportMap);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), src, null, reportMap);
    }

    /**
     * 加入加载时长字段
     */
    public static void reportAdEventWithParams(AdItem adItem, AdParams adParams, int eventType, int dataFromType, String reqId, long loadDuration, String extra, int errCode) {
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
        adItem.setLastUpdateTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(UsageTracker.decodeBytes(new byte[]{}, 222), StringDecoder.decodeBytes(new byte[]{}, 4));
        String uuidText = String.valueOf(width);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 49), uuidText);
        String jumpType = adItem.getClickUrl();
        params.put(StringDecoder.decodeBytes(new byte[]{}, 137), jumpType);
        String forwardUrl = adItem.getPosId();
        params.put(StringDecoder.decodeBytes(new byte[]{}, 17), forwardUrl);

        String loadDurationText = String.valueOf(loadDuration);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 156), loadDurationText);

        String loadDurationString = errCode + "";
        params.put(StringDecoder.decodeBytes(new byte[]{}, 150), loadDurationString);

        params.put(UsageTracker.decodeBytes(new byte[]{}, 118), msg);
        String reqHeightText = height + "";
        params.put(UsageTracker.decodeBytes(new byte[]{}, 28), reqHeightText);

        String sourceTypeText = String.valueOf(adItem.getExtraConfig().getType());
        params.put(StringDecoder.decodeBytes(new byte[]{}, 60), sourceTypeText);

        if (adItem.getRichMedia() != null) {
            String richMedia = String.valueOf(1);
            params.put(StringDecoder.decodeBytes(new byte[]{}, 191), richMedia);

            String richMediaId = adItem.getRichMedia().getId();
            params.put(StringDecoder.decodeBytes(new byte[]{}, 221), richMediaId);
        } else if (adItem.getAppConfig() != null) {
            String packageId = adItem.getAppConfig().getPackageName();
            params.put(StringDecoder.decodeBytes(new byte[]{}, 197), packageId);
        }

        if (adItem.getSourceType() == 2) {
            String viewState = String.valueOf(eventType);
            params.put(StringDecoder.decodeBytes(new byte[]{}, 124), viewState);
            if (eventType == 2) {
                String costTimeText = String.valueOf(dataFromType);
                params.put(UsageTracker.decodeBytes(new byte[]{}, 129), costTimeText);
            }
            String isFlagged = adItem.isFlagged() ? String.valueOf(2) : String.valueOf(1);
            params.put(UsageTracker.decodeBytes(new byte[]{}, 41), isFlagged);
        }

        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                String feedbackName = Base64.encodeToString(feedbackConfig.getName().getBytes(), Base64.NO_WRAP);
                params.put(UsageTracker.decodeBytes(new byte[]{}, 155), feedbackName);
            }
        }
        String sourceFromText = String.valueOf(adItem.getMinCount());
        params.put(StringDecoder.decodeBytes(new byte[]{}, 53), sourceFromText);
        String adStyle = String.valueOf(getAdStyle(adItem));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 23), adStyle);

        long currentTime = System.currentTimeMillis();
        long requestTime = currentTime - parseStartTime(adItem.getExtraString());

        String requestTimeText = String.valueOf(requestTime);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 96), requestTimeText);

        String localCacheTimeString = String.valueOf(currentTime - adItem.getCacheDuration());
        params.put(StringDecoder.decodeBytes(new byte[]{}, 97), localCacheTimeString);
        AdViewUtils.putAdInfo(adItem, params);

        String url = StringDecoder.decodeBytes(new byte[]{}, 182);
        url = AdInfo.replaceParams(url, params);

        AdInfo info = new AdInfo(url, StringDecoder.decodeBytes(new byte[]{}, 215));

        info.setImageUrl(adItem.getTitle());
        info.setLandingUrl(adItem.getExtraString());
        info.setDesc(src);
        dispatchReport(info);
    }

    public static void reportAdEventSimple(AdItem adItem, int eventState, String errCode, String winType) {
        reportAdEventWithDurations(adItem, eventState, errCode, winType, (List<Long>) null);
    }

    /**
     * 上报时长和请求次数
     */
    public static void reportAdEventWithDurations(AdItem adItem, int loadResult, String adToken, String reqId, List<Long> durations) {
        if (adItem == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            long duration = 0;
            for (Long item : durations) {
                duration += item;
            }
            String durationText = String.valueOf(duration);
            extMap.put(StringDecoder.decodeBytes(new byte[]{}, 54), durationText);
            String calledTimesText = String.valueOf(durations.size());
            extMap.put(UsageTracker.decodeBytes(new byte[]{}, 60), calledTimesText);
        }

        if (adItem.getSourceType() == 9) {
            if (adItem.getRichMedia() != null && !TextUtils.isEmpty(adItem.getRichMedia().getUrl())) {
                String richMediaUrl = adItem.getRichMedia().getUrl();
                CacheEntry cacheEntry = CacheManager.getInstance().getEntry(richMediaUrl);
                if (cacheEntry != null) {
                    int isCache = AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(CacheManager.getInstance().getValue(richMediaUrl)) ? 1 : 0;
                    String isCacheText = String.valueOf(isCache);
                    extMap.put(UsageTracker.decodeBytes(new byte[]{}, 231), isCacheText);
                    String cacheText = String.valueOf(cacheEntry.status);
                    extMap.put(StringDecoder.decodeBytes(new byte[]{}, 235), cacheText);
                    String originVersionText = String.valueOf(cacheEntry.version);
                    extMap.put(StringDecoder.decodeBytes(new byte[]{}, 239), originVersionText);
                    String cacheTextSize = String.valueOf(cacheEntry.size);
                    extMap.put(StringDecoder.decodeBytes(new byte[]{}, 33), cacheTextSize);
                }
            }
        }

        extMap.put(StringDecoder.decodeBytes(new byte[]{}, 1), UsageTracker.decodeBytes(new byte[]{}, 255));
        String positionText = adItem.getPosId();
        extMap.put(StringDecoder.decodeBytes(new byte[]{}, 37), positionText);
        extMap.put(UsageTracker.decodeBytes(new byte[]{}, 137), reqId);
        String urlText = adItem.getClickUrl();
        extMap.put(UsageTracker.decodeBytes(new byte[]{}, 22), urlText);
        if (adItem.getRichMedia() != null) {
            String richMediaScrollId = adItem.getRichMedia().getId();
            extMap.put(UsageTracker.decodeBytes(new byte[]{}, 37), richMediaScrollId);
        } else if (adItem.getAppConfig() != null) {
            String packageText = adItem.getAppConfig().getPackageName();
            extMap.put(UsageTracker.decodeBytes(new byte[]{}, 14), packageText);
        }
        int sourceExtText = adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType();
        String sourceExtTextString = String.valueOf(sourceExtText);
        extMap.put(UsageTracker.decodeBytes(new byte[]{}, 166), sourceExtTextString);
        String sourceText = String.valueOf(adItem.getMinCount());
        extMap.put(StringDecoder.decodeBytes(new byte[]{}, 95), sourceText);
        String sourceTypeString = String.valueOf(loadResult);
        extMap.put(UsageTracker.decodeBytes(new byte[]{}, 105), sourceTypeString);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), adToken, null, extMap);
    }

    public static void reportAdClick(AdItem adItem, int area, int downX, int downY, int upX, int upY, int rawX, int rawY, int clickType,
            String src, String reqId, String extra, int renderType, boolean isAuto) {
        reportAdClick(adItem, area, downX, downY, upX, upY, rawX, rawY, clickType, src, reqId, extra, renderType, false, "", isAuto);
    }

}
