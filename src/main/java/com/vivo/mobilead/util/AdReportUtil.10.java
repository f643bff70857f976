package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache2.CacheStat;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.cachemodel.CacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strings.guard.guard.codec.codec.StringDecoder;
import strings.guard.guard.codec.codec.TextDecoder;

// Builders that assemble ad report parameter maps and send them as events.
public class AdReportUtil {

    public static void reportAdDetail(AdItem adItem, int position, int failCode, int openUrlType, int screenWidth, int screenHeight, int clickX, int clickY, int latency, String adErrInfo, String requestId, String lastTraceId, int validity, boolean matStr, String declaration, boolean tokenEmpty) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 231));
        params.put(TextDecoder.decode(new byte[]{}, 175), requestId);
        String validityStr = "" + validity;
        params.put(StringDecoder.decode(new byte[]{}, 152), validityStr);
        String clickUrl = adItem.getAdId();
        params.put(StringDecoder.decode(new byte[]{}, 69), clickUrl);
        if (adItem.getVideo() != null) {
            String clickContent = adItem.getVideo().getVideoId();
            params.put(StringDecoder.decode(new byte[]{}, 12), clickContent);
        }
        String position_id = adItem.getPositionId();
        params.put(StringDecoder.decode(new byte[]{}, 64), position_id);
        String ad_sdk_version = String.valueOf(adItem.getAdStyle());
        params.put(StringDecoder.decode(new byte[]{}, 220), ad_sdk_version);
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
        params.put(StringDecoder.decode(new byte[]{}, 102), lastTraceId);
        String position_idStr = String.valueOf(openUrlType);
        params.put(TextDecoder.decode(new byte[]{}, 182), position_idStr);
        String tokenEmptyStr = tokenEmpty ? TextDecoder.decode(new byte[]{}, 196) : StringDecoder.decode(new byte[]{}, 31);
        params.put(TextDecoder.decode(new byte[]{}, 217), tokenEmptyStr);
        String latencyStr = String.valueOf(latency);
        params.put(StringDecoder.decode(new byte[]{}, 31), latencyStr);
        String ad_category = String.valueOf(adItem.getCategory() == null ? -1 : adItem.getCategory().getType());
        params.put(TextDecoder.decode(new byte[]{}, 228), ad_category);
        boolean isAdDataValid = AdDataChecker.isAdDataValid(adItem);
        if (isAdDataValid) {
            String matStrStr = matStr ? String.valueOf(1) : String.valueOf(0);
            params.put(TextDecoder.decode(new byte[]{}, 117), matStrStr);
        }
        if (failCode == 1 || failCode == 4) {
            String badge_display_flag = String.valueOf(position);
            params.put(TextDecoder.decode(new byte[]{}, 149), badge_display_flag);
        }
        if (adItem.getAdType() == 9) {
            String url_type_code = String.valueOf(adItem.getUrlType());
            params.put(TextDecoder.decode(new byte[]{}, 245), url_type_code);
        }
        if (!TextUtils.isEmpty(declaration)) {
            params.put(TextDecoder.decode(new byte[]{}, 160), declaration);
        }
        String type = String.valueOf(adItem.getSourceType());
        params.put(StringDecoder.decode(new byte[]{}, 71), type);
        if (adItem.getConvertInfo() != null) {
            String covertType = adItem.getConvertInfo().getConvertType();
            if (!TextUtils.isEmpty(covertType)) {
                String str = String.valueOf(CacheStat.getInstance().getCount(covertType));
                params.put(StringDecoder.decode(new byte[]{}, 67), str);
            }
        }
        long getCurrentTime = System.currentTimeMillis();
        long advert_data = getCurrentTime - parseStartTime(adItem.getRequestId());
        String stay_time = String.valueOf(advert_data);
        params.put(TextDecoder.decode(new byte[]{}, 23), stay_time);
        AdViewUtils.putAdInfo(adItem, params);
        reportWithExtras(adItem.getRequestId(), adItem.getReportSource(), adErrInfo, null, params);
    }

    public static void reportAdAction(AdItem adItem, int validity, int action, int showCount, String delayedShow, String requestId) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 109));
        params.put(TextDecoder.decode(new byte[]{}, 199), delayedShow);
        String replaceUrl = adItem.getAdId();
        params.put(TextDecoder.decode(new byte[]{}, 52), replaceUrl);
        String position_id = adItem.getPositionId();
        params.put(StringDecoder.decode(new byte[]{}, 44), position_id);
        String category_type = String.valueOf(adItem.getCategory() == null ? -1 : adItem.getCategory().getType());
        params.put(StringDecoder.decode(new byte[]{}, 55), category_type);
        if (adItem.getVideo() != null) {
            if (validity == 1) {
                String clickMsg = String.valueOf(action);
                params.put(TextDecoder.decode(new byte[]{}, 28), clickMsg);
                params.put(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 140));
            } else {
                params.put(TextDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 98));
            }
            String image = String.valueOf(validity);
            params.put(StringDecoder.decode(new byte[]{}, 22), image);
            String clickContent = adItem.getVideo().getVideoId();
            params.put(StringDecoder.decode(new byte[]{}, 138), clickContent);
        } else if (adItem.getMaterial() != null) {
            String pkg = adItem.getMaterial().getMaterialId();
            params.put(TextDecoder.decode(new byte[]{}, 204), pkg);
        }
        String point_list = String.valueOf(adItem.getAdStyle());
        params.put(TextDecoder.decode(new byte[]{}, 78), point_list);
        String point = String.valueOf(showCount);
        params.put(StringDecoder.decode(new byte[]{}, 155), point);
        String failCode = String.valueOf(System.currentTimeMillis() - adItem.getLoadTime());
        params.put(StringDecoder.decode(new byte[]{}, 191), failCode);
        long getCurrentTime = System.currentTimeMillis();
        long advert_data = getCurrentTime - parseStartTime(adItem.getRequestId());
        String stay_time = String.valueOf(advert_data);
        params.put(TextDecoder.decode(new byte[]{}, 85), stay_time);
        new AdInfo(AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 232), params), TextDecoder.decode(new byte[]{}, 134));
        reportWithExtras(adItem.getRequestId(), adItem.getReportSource(), requestId, null, params);
    }

    public static void reportAdClose(AdItem adItem, String position, String requestId, int validity, int action, int showCount) {
        reportAdStatus(adItem, position, requestId, validity, action, showCount, "");
    }

    public static void reportAdPlayback(AdItem adItem, String position, String requestId, int validity, int action, int showCount, String traceId, int declaration, List<Long> delayedShow) {
        if (adItem == null) return;
        Map<String, String> params = new HashMap<>();
        if (delayedShow != null && delayedShow.size() > 0) {
            long totalTime = 0;
            for (Long t : delayedShow) {
                totalTime += t;
            }
            String total_time = String.valueOf(totalTime);
            params.put(TextDecoder.decode(new byte[]{}, 8), total_time);
            String count = String.valueOf(delayedShow.size());
            params.put(StringDecoder.decode(new byte[]{}, 85), count);
        }
        params.put(TextDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 104));
        if (adItem.getAdType() == 9 && adItem.getVideo() != null && !TextUtils.isEmpty(adItem.getVideo().getVideoUrl())) {
            String basePackageLength = adItem.getVideo().getVideoUrl();
            CacheEntry cacheStr = CacheManager.getInstance().getEntry(basePackageLength);
            if (cacheStr != null) {
                String flag = (AdConfigManager.getInstance().isVideoCacheEnabled() && !TextUtils.isEmpty(CacheManager.getInstance().getCachePath(basePackageLength))) ? String.valueOf(1) : String.valueOf(0);
                params.put(TextDecoder.decode(new byte[]{}, 154), flag);
                String currentTryTimes = String.valueOf(cacheStr.downloadedSize);
                params.put(StringDecoder.decode(new byte[]{}, 44), currentTryTimes);
                String convertType = String.valueOf(cacheStr.totalSize);
                params.put(TextDecoder.decode(new byte[]{}, 19), convertType);
                String ad_sdk_version = String.valueOf(cacheStr.downloadTime);
                params.put(StringDecoder.decode(new byte[]{}, 173), ad_sdk_version);
            }
        }
        params.put(TextDecoder.decode(new byte[]{}, 141), requestId);
        String clickUrl = adItem.getAdId();
        params.put(StringDecoder.decode(new byte[]{}, 156), clickUrl);
        String position_id = adItem.getPositionId();
        params.put(TextDecoder.decode(new byte[]{}, 210), position_id);
        String ad_category = String.valueOf(adItem.getCategory() == null ? -1 : adItem.getCategory().getType());
        params.put(TextDecoder.decode(new byte[]{}, 91), ad_category);
        String validityStr = String.valueOf(declaration);
        params.put(TextDecoder.decode(new byte[]{}, 94), validityStr);
        String keyCode = String.valueOf(adItem.getUrlType());
        params.put(TextDecoder.decode(new byte[]{}, 81), keyCode);
        String renderTypeStr = String.valueOf(adItem.getRenderType());
        params.put(TextDecoder.decode(new byte[]{}, 28), renderTypeStr);
        if (adItem.getVideo() != null) {
            if (TextUtils.isEmpty(traceId)) {
                if (validity == 1) {
                    String cacheKeyLength = String.valueOf(action);
                    params.put(StringDecoder.decode(new byte[]{}, 179), cacheKeyLength);
                    params.put(TextDecoder.decode(new byte[]{}, 232), TextDecoder.decode(new byte[]{}, 46));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 188), TextDecoder.decode(new byte[]{}, 66));
                }
            } else if (TextDecoder.decode(new byte[]{}, 173).equals(traceId)) {
                String statusCode = String.valueOf(action);
                params.put(TextDecoder.decode(new byte[]{}, 102), statusCode);
                params.put(StringDecoder.decode(new byte[]{}, 230), TextDecoder.decode(new byte[]{}, 177));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 188));
            }
            String msg = String.valueOf(validity);
            params.put(TextDecoder.decode(new byte[]{}, 173), msg);
            String clickType = adItem.getVideo().getVideoId();
            params.put(TextDecoder.decode(new byte[]{}, 35), clickType);
        } else if (adItem.getMaterial() != null) {
            String width = adItem.getMaterial().getMaterialId();
            params.put(StringDecoder.decode(new byte[]{}, 34), width);
        }
        String resultCode = String.valueOf(adItem.getAdStyle());
        params.put(TextDecoder.decode(new byte[]{}, 254), resultCode);
        String videoTotalTime = String.valueOf(showCount);
        params.put(TextDecoder.decode(new byte[]{}, 170), videoTotalTime);
        String currentTryTimes = String.valueOf(System.currentTimeMillis() - adItem.getLoadTime());
        params.put(TextDecoder.decode(new byte[]{}, 17), currentTryTimes);
        String videoSpeed = String.valueOf(System.currentTimeMillis() - parseStartTime(adItem.getRequestId()));
        params.put(StringDecoder.decode(new byte[]{}, 100), videoSpeed);
        reportWithExtras(adItem.getRequestId(), adItem.getReportSource(), position, null, params);
    }
}
