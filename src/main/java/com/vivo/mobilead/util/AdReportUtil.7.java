package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.cachemodel.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.report.ReportData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.runtime.text.codec.decode.StringDecoder;
import stringguard.runtime.text.codec.decode.UsageTracker;

public class AdReportUtil {

    /**
     * 缓存列表上报
     */
    public static void reportListStats(String key, String sessionId, String adPosId, String posSource, int errCode, String errMsg,
                                       String chainType, final String requestUrl, final List<Long> delays) {
        Map<String, String> params = new HashMap<>();

        long waterFallDelay = 0;
        if (delays != null && delays.size() > 0) {
            for (Long time : delays) {
                waterFallDelay = waterFallDelay + time;
            }
            params.put(StringDecoder.decodeBytes(new byte[]{}, 163), String.valueOf(waterFallDelay));
            params.put(UsageTracker.decodeBytes(new byte[]{}, 226), String.valueOf(delays.size()));
        }

        if (!TextUtils.isEmpty(key)) {
            CacheEntry entry = CacheManager.getInstance().getEntry(key);
            if (entry != null) {
                boolean hasCache = AdConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(CacheManager.getInstance().getValue(key));
                params.put(UsageTracker.decodeBytes(new byte[]{}, 50), String.valueOf(hasCache ? 1 : 0));
                params.put(UsageTracker.decodeBytes(new byte[]{}, 80), String.valueOf(entry.cacheStatus));
                params.put(StringDecoder.decodeBytes(new byte[]{}, 49), String.valueOf(entry.cacheCount));
                params.put(UsageTracker.decodeBytes(new byte[]{}, 115), String.valueOf(entry.cacheTime));
            }
        }
        params.put(UsageTracker.decodeBytes(new byte[]{}, 241), StringDecoder.decodeBytes(new byte[]{}, 186));

        params.put(StringDecoder.decodeBytes(new byte[]{}, 20), key);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 30), sessionId);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 217), adPosId);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 87), posSource);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 76), "" + errCode);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 65), errMsg);
        reportWithExtras(requestUrl, chainType, null, null, params);
    }

    public static void reportDuration(String source, final String error, String content,
                                      final String reportUrl, final String durationStr, final long duration, int reportType,
                                      boolean isSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeBytes(new byte[]{}, 130), StringDecoder.decodeBytes(new byte[]{}, 6));
        params.put(UsageTracker.decodeBytes(new byte[]{}, 115), source);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 156), content);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 146), String.valueOf(duration));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 177), "" + reportType);
        if (isSuccess) {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 181), error);
        } else {
            params.put(UsageTracker.decodeBytes(new byte[]{}, 192), error);
        }
        params.put(UsageTracker.decodeBytes(new byte[]{}, 62), String.valueOf(duration));
        long mDuration = System.currentTimeMillis() - parseStartTime(reportUrl);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 169), String.valueOf(mDuration));
        reportWithExtras(reportUrl, durationStr, null, null, params);
    }

    public static void reportWithFlags(String source, String error, String content, String reportUrl, String durationStr,
                                       int reportType, boolean enabled, boolean isSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put(UsageTracker.decodeBytes(new byte[]{}, 46), StringDecoder.decodeBytes(new byte[]{}, 248));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 218), source);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 148), content);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 225), "" + reportType);
        if (isSuccess) {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 13), error);
        } else {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 230), error);
        }
        params.put(UsageTracker.decodeBytes(new byte[]{}, 172),
                enabled ? StringDecoder.decodeBytes(new byte[]{}, 153)
                        : UsageTracker.decodeBytes(new byte[]{}, 90));
        long mDuration = System.currentTimeMillis() - parseStartTime(reportUrl);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 68), String.valueOf(mDuration));
        reportWithExtras(reportUrl, durationStr, null, null, params);
    }

    public static void reportEvent(String source, String error, String content, String requestId, String positionId,
                                   boolean isSuccess) {
        reportEventWithDuration(source, error, content, requestId, positionId, -1, isSuccess);
    }

    public static void reportEventWithDuration(String source, String error, String content, String requestId,
                                               String positionId, int duration, boolean isSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeBytes(new byte[]{}, 157), StringDecoder.decodeBytes(new byte[]{}, 11));
        params.put(StringDecoder.decodeBytes(new byte[]{}, 12), source);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 81), content);
        if (isSuccess) {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 127), error);
        } else {
            params.put(UsageTracker.decodeBytes(new byte[]{}, 141), error);
        }
        // -1 means no duration is reported
        if (duration != -1) {
            params.put(UsageTracker.decodeBytes(new byte[]{}, 146), String.valueOf(duration));
        }
        ReportData report = new ReportData(ReportData.buildUrl(UsageTracker.decodeBytes(new byte[]{}, 109), params),
                StringDecoder.decodeBytes(new byte[]{}, 32));
        report.setRequestId(requestId);
        report.setPositionId(positionId);
        sendReport(report);
    }

    public static void reportAdModel(AdItem adItem, String eventType, String eventResult,
                                     String errMsg, int retCode,
                                     String original) {
        if (adItem == null)
            return;

        adItem.setLastUpdateTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeBytes(new byte[]{}, 239), StringDecoder.decodeBytes(new byte[]{}, 145));
        params.put(UsageTracker.decodeBytes(new byte[]{}, 208), eventResult);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 63), adItem.getClickUrl());
        params.put(StringDecoder.decodeBytes(new byte[]{}, 42), adItem.getPosId());
        params.put(UsageTracker.decodeBytes(new byte[]{}, 93), "" + retCode);
        if (adItem.getRichMedia() != null) {
            params.put(UsageTracker.decodeBytes(new byte[]{}, 19), adItem.getRichMedia().getId());
            params.put(StringDecoder.decodeBytes(new byte[]{}, 25), String.valueOf(1));
        } else if (adItem.getAppConfig() != null) {
            params.put(StringDecoder.decodeBytes(new byte[]{}, 92), adItem.getAppConfig().getId());
        }
        params.put(UsageTracker.decodeBytes(new byte[]{}, 52), errMsg);
        params.put(UsageTracker.decodeBytes(new byte[]{}, 151), String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getType()));
        params.put(UsageTracker.decodeBytes(new byte[]{}, 130), String.valueOf(adItem.getMinCount()));

        if (adItem.getSourceType() == 9) {
            params.put(UsageTracker.decodeBytes(new byte[]{}, 16), String.valueOf(adItem.getAdStyle()));
        }

        if (!TextUtils.isEmpty(original)) {
            params.put(UsageTracker.decodeBytes(new byte[]{}, 14), Base64.encodeToString(original.getBytes(), Base64.NO_WRAP));
        }

        // 订阅广告上报是否点击过
        if (adItem.getSourceType() == 9){
            AdDetail adDetail = adItem.getSubscriptionConfig();
            if (null != adDetail){
                if (adDetail.isClicked()){
                    params.put(UsageTracker.decodeBytes(new byte[]{}, 3), StringDecoder.decodeBytes(new byte[]{}, 91));
                }else{
                    params.put(StringDecoder.decodeBytes(new byte[]{}, 131), StringDecoder.decodeBytes(new byte[]{}, 160));
                }
            }
        }

        // 从load开始到本次上报总耗时
        params.put(StringDecoder.decodeBytes(new byte[]{}, 226), String.valueOf(System.currentTimeMillis() - adItem.getCacheDuration()));
        long mDuration = System.currentTimeMillis() - parseStartTime(adItem.getExtraString());
        params.put(StringDecoder.decodeBytes(new byte[]{}, 100), String.valueOf(mDuration));
        AdViewUtils.putAdInfo(adItem, params);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), eventType, null, params);
    }

    public static void reportAdAction(AdItem adItem, int actionType, String eventType, String eventResult, String errMsg,
                                      int subType, int status) {
        reportAdActionWithLimit(adItem, actionType, eventType, eventResult, errMsg, subType, status, Integer.MAX_VALUE);
    }
}
