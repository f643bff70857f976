package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.BidInfo;
import com.vivo.ad.model.TouchInfo;
import com.vivo.mobilead.cache.AppStatusCache;
import com.vivo.mobilead.config.runtime.RuntimeInfo;
import com.vivo.mobilead.model.constant.ReportType;
import com.vivo.mobilead.net.UrlEncoder;
import com.vivo.mobilead.report.ReportData;

import stringcrypt.util.util.decode.decode.StringDecoder;
import stringcrypt.util.util.decode.decode.StringDecoder2;

/**
 * @description 上报数据工具类
 */
public class AdReportUtil {

    public static void reportDuration(AdItem adItem, String actionType, String actionDesc, String token,
            String requestId, long startTime, long endTime, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 144),
                StringDecoder.decode(new byte[]{}, 212));
        String adStyle = String.valueOf(adItem.getAdStyle());
        map.put(StringDecoder2.decode(new byte[]{}, 243), adStyle);
        map.put(StringDecoder2.decode(new byte[]{}, 191), actionDesc);
        map.put(StringDecoder2.decode(new byte[]{}, 24), actionType);
        String adId = adItem.getAdId();
        map.put(StringDecoder2.decode(new byte[]{}, 62), adId);
        String startTimeStr = String.valueOf(startTime);
        map.put(StringDecoder.decode(new byte[]{},
                72), startTimeStr);
        String endTimeStr = String.valueOf(endTime);
        map.put(StringDecoder.decode(new byte[]{}, 158), endTimeStr);
        String durationStr = String.valueOf(duration);
        map.put(StringDecoder.decode(new byte[]{},
                161), durationStr);
        if (adItem.getVideo() != null) {
            String videoUrl = adItem.getVideo().getVideoUrl();
            map.put(StringDecoder2.decode(new byte[]{}, 234), videoUrl);
        }
        sendReport(requestId, token, null, null, map);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, String clickScene,
            int clickArea, String sourceAppend, int position, boolean isAutoClick) {
        if (adItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 159),
                StringDecoder.decode(new byte[]{}, 204));
        map.put(StringDecoder2.decode(new byte[]{}, 94), clickScene);
        String adId = adItem.getAdId();
        map.put(StringDecoder.decode(new byte[]{}, 97), adId);
        String positionStr = "" + position;
        map.put(StringDecoder.decode(new byte[]{},
                248), positionStr);
        if (adItem.getVideo() != null) {
            String mediaUrl = adItem.getVideo().getVideoUrl();
            map.put(StringDecoder2.decode(new byte[]{}, 177), mediaUrl);
        } else if (adItem.getImage() != null) {
            String mediaUrl = adItem.getImage().getImageUrl();
            map.put(StringDecoder2.decode(new byte[]{}, 184), mediaUrl);
        }
        String positionId = adItem.getPositionId();
        map.put(StringDecoder2.decode(new byte[]{}, 251), positionId);
        String xStr = String.valueOf(x);
        map.put(StringDecoder.decode(new byte[]{}, 8), xStr);
        String yStr = String.valueOf(y);
        map.put(StringDecoder2.decode(new byte[]{}, 212),
                yStr);
        String rawXStr = String.valueOf(rawX);
        int interactionLevel = 1;
        map.put(StringDecoder.decode(new byte[]{}, 27), rawXStr);
        String rawYStr = String.valueOf(rawY);
        map.put(StringDecoder2.decode(new byte[]{}, 46), rawYStr);
        String renderType = String.valueOf(adItem.getRenderInfo() == null ? -1 : adItem.getRenderInfo().getRenderType());
        map.put(StringDecoder.decode(new byte[]{}, 142), renderType);
        String clickModeKey = StringDecoder.decode(new byte[]{}, 193);
        byte[] bytes = new byte[1];
        String clickModeValue;
        if (isAutoClick) {
            bytes[0] = 100;
            clickModeValue = StringDecoder.decode(bytes, 86);
        } else {
            bytes[0] = 119;
            clickModeValue = StringDecoder.decode(bytes, 70);
        }
        map.put(clickModeKey, clickModeValue);
        String adStyle = String.valueOf(adItem.getAdStyle());
        map.put(StringDecoder2.decode(new byte[]{}, 38), adStyle);
        map.put(StringDecoder.decode(new byte[]{},
                162), isButton ? String.valueOf(2) : String.valueOf(1));
        String clickAreaStr = String.valueOf(clickArea);
        map.put(StringDecoder.decode(new byte[]{}, 140), clickAreaStr);
        String runtimeState = "" + RuntimeInfo.state;
        map.put(StringDecoder2.decode(new byte[]{}, 49), runtimeState);
        String materialType = String.valueOf(adItem.getMaterialType());
        map.put(StringDecoder.decode(new byte[]{},
                96), materialType);
        if (adItem.getBiddingMode() == 2) {
            map.put(StringDecoder.decode(new byte[]{}, 204),
                    adItem.isBiddingWin() ? String.valueOf(2) : String.valueOf(1));
            if (adItem.isBiddingWin()) {
                BidInfo bidInfo = adItem.getBidInfo();
                if (bidInfo != null && bidInfo.hasExtra()) {
                    String encodedExtra = Base64.encodeToString(bidInfo.getExtra().getBytes(), 2);
                    map.put(StringDecoder2.decode(new byte[]{}, 245), encodedExtra);
                }
            }
        }
        String loadType = String.valueOf(adItem.getLoadType());
        map.put(StringDecoder.decode(new byte[]{}, 150), loadType);
        if (adItem.getDeeplink() != null) {
            String deeplinkUrl = adItem.getDeeplink().getUrl();
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                String deeplinkStatus = String.valueOf(AppStatusCache.getInstance().getStatus(deeplinkUrl));
                map.put(StringDecoder.decode(new byte[]{}, 237), deeplinkStatus);
            }
        }
        // 交互模式为 1 或 2 时在默认值上累加
        if (adItem.getAdConfig() != null && adItem.getAdConfig().getShakeConfig() != null) {
            int mode = adItem.getAdConfig().getShakeConfig().getMode();
            if (mode == 1 || mode == 2) {
                interactionLevel = 1 + mode;
            }
        }
        String interactionLevelStr = String.valueOf(interactionLevel);
        map.put(StringDecoder2.decode(new byte[]{}, 209), interactionLevelStr);
        String elapsed = String.valueOf(System.currentTimeMillis() - getRequestTime(adItem.getRequestId()));
        map.put(StringDecoder2.decode(new byte[]{}, 237), elapsed);
        ReportParams.appendAdInfo(adItem, map);
        sendReport(adItem.getRequestId(), adItem.getToken(), sourceAppend, null, map);
    }

    public static void reportAppStatus(String status, AdItem adItem, int resultCode, int errorCode, String errorMessage) {
        if (adItem != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 115),
                    StringDecoder.decode(new byte[]{}, 55));
            map.put(StringDecoder2.decode(new byte[]{}, 28),
                    status);
            String positionId = adItem.getPositionId();
            map.put(StringDecoder.decode(new byte[]{}, 123), positionId);
            String adId = adItem.getAdId();
            map.put(StringDecoder.decode(new byte[]{}, 247), adId);
            String resultCodeStr = String.valueOf(resultCode);
            map.put(StringDecoder2.decode(new byte[]{}, 183),
                    resultCodeStr);
            if (resultCode == 0) {
                map.put(StringDecoder2.decode(new byte[]{}, 50),
                        errorMessage);
                String errorCodeStr = String.valueOf(errorCode);
                map.put(StringDecoder.decode(new byte[]{}, 148), errorCodeStr);
            }
            AppInfo appInfo = adItem.getAppInfo();
            if (appInfo != null) {
                String appName = appInfo.getName();
                map.put(StringDecoder2.decode(new byte[]{}, 190), appName);
                String versionName = appInfo.getVersionName();
                map.put(StringDecoder2.decode(new byte[]{}, 21), versionName);
                String versionCode = "" + appInfo.getVersionCode();
                map.put(StringDecoder2.decode(new byte[]{}, 175), versionCode);
            }
            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder2.decode(new byte[]{}, 241), map),
                    StringDecoder2.decode(new byte[]{},
                    195));
            reportData.setReportToken(adItem.getToken());
            reportData.setRequestId(adItem.getRequestId());
            submitReport(reportData);
        }
    }

    public static void reportMonitorUrl(AdItem adItem, int reportType, int progress, int reason, String sourceAppend) {
        if (adItem != null && !TextUtils.isEmpty(adItem.getMonitorUrl())) {
            String url = adItem.getMonitorUrl();
            // 替换监测链接中的宏参数
            if (reportType != 1) {
                if (url.contains(StringDecoder2.decode(new byte[]{}, 128))) {
                    String encoded = UrlEncoder.encode(String.valueOf(reason < 1 || reason > 3 ? 10001 : reason));
                    url = url.replace(StringDecoder2.decode(new byte[]{}, 89), encoded);
                }
            } else if (adItem.getCompleteMode() == 2 && (progress <= 0 || progress > adItem.getDuration())
                    && url.contains(StringDecoder2.decode(new byte[]{}, 85))) {
                String encoded = UrlEncoder.encode(String.valueOf(10001));
                url = url.replace(StringDecoder2.decode(new byte[]{}, 217), encoded);
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 159))) {
                String encoded = UrlEncoder.encode(String.valueOf(progress));
                url = url.replace(StringDecoder2.decode(new byte[]{}, 181), encoded);
            }
            ReportData reportData = new ReportData(url,
                    StringDecoder2.decode(new byte[]{}, 176));
            reportData.setRetryMode(1);
            reportData.setThirdPartyFlag(1);
            reportData.setSourceAppend(sourceAppend);
            reportData.setReportType(ReportType.THIRD_PARTY);
            submitReport(reportData);
        }
    }

    public static void reportAdAction(AdItem adItem, String sourceAppend, int status) {
        if (adItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 152),
                StringDecoder.decode(new byte[]{}, 11));
        String materialId = adItem.getMaterialId();
        map.put(StringDecoder2.decode(new byte[]{}, 229), materialId);
        String statusStr = String.valueOf(status);
        map.put(StringDecoder2.decode(new byte[]{}, 237), statusStr);
        String positionId = adItem.getPositionId();
        map.put(StringDecoder2.decode(new byte[]{}, 162),
                positionId);
        String adId = adItem.getAdId();
        map.put(StringDecoder2.decode(new byte[]{}, 250), adId);
        AppInfo appInfo = adItem.getAppInfo();
        if (adItem.getAdType() != 5 && adItem.getAdType() != 12) {
            if (appInfo != null) {
                String appPackage = appInfo.getAppPackage();
                map.put(StringDecoder2.decode(new byte[]{}, 99), appPackage);
            }
        } else {
            String targetPackage = adItem.getTargetPackage();
            map.put(StringDecoder.decode(new byte[]{}, 115), targetPackage);
        }
        String adStyle = String.valueOf(adItem.getAdStyle());
        map.put(StringDecoder2.decode(new byte[]{}, 33), adStyle);
        String renderType = String.valueOf(adItem.getRenderInfo() == null ? -1 : adItem.getRenderInfo().getRenderType());
        map.put(StringDecoder.decode(new byte[]{}, 101),
                renderType);
        if (adItem.getVideo() != null) {
            String mediaUrl = adItem.getVideo().getVideoUrl();
            map.put(StringDecoder.decode(new byte[]{}, 168), mediaUrl);
        } else if (adItem.getImage() != null) {
            String mediaUrl = adItem.getImage().getImageUrl();
            map.put(StringDecoder.decode(new byte[]{},
                    2), mediaUrl);
        }
        sendReport(adItem.getRequestId(), adItem.getToken(), sourceAppend, null, map);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, String clickScene,
            int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean extraFlag) {
        reportClick(adItem, isButton, x, y, rawX, rawY, clickScene, clickArea, sourceAppend, position, isAutoClick, false, extraFlag);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, String clickScene,
            int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean secondFlag, boolean extraFlag) {
        reportClick(adItem, isButton, x, y, rawX, rawY, null, clickScene, clickArea, sourceAppend, position, isAutoClick, secondFlag, "", -1, extraFlag);
    }

    public static void reportClick(AdItem adItem, boolean isButton, int x, int y, int rawX, int rawY, TouchInfo touchInfo,
            String clickScene, int clickArea, String sourceAppend, int position, boolean isAutoClick, boolean extraFlag) {
        reportClick(adItem, isButton, x, y, rawX, rawY, null, clickScene, clickArea, sourceAppend, position, isAutoClick, false, "", -1, extraFlag);
    }
}
