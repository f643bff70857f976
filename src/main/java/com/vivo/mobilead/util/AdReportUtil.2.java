package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.manager.ReportSequenceManager;
import com.vivo.mobilead.cache.AdInfo;

import sdk.strings.codec.table.data.StringResolver;
import sdk.strings.codec.table.data.StringDecoder;

public class AdReportUtil {

    /**
     * 部分广告上报
     * @param id
     * @param type
     * @param posId
     */
    public static void reportAppInfo2(String id , int type ,int posId) {

        try {

            Map<String, String> normalMap = new HashMap<String, String>();
            normalMap.put(StringDecoder.decode(new byte[]{}, 190),StringResolver.pageConfig(new byte[]{}, 73));
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 178),id);

            normalMap.put(StringResolver.pageConfig(new byte[]{}, 164),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getAppId());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 141),String.valueOf(type));
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 244),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getPackageName());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 230),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getVersionName());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 134),sdk.config.app.info.store.AppConfigManager.getInstance().getAppInfo(posId).getVersionCode());
            normalMap.put(StringDecoder.decode(new byte[]{}, 229),String.valueOf(posId));

            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringResolver.pageConfig(new byte[]{}, 14), normalMap), StringDecoder.decode(new byte[]{}, 15));
            dispatchReport(adInfo);
        } catch (Exception e) {

        }
    }

    public static void reportSimpleEvent(String actionType, String param) {
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringDecoder.decode(new byte[]{}, 242), StringResolver.pageConfig(new byte[]{}, 217));
        normalMap.put(StringDecoder.decode(new byte[]{}, 101),actionType);
        normalMap.put(StringDecoder.decode(new byte[]{}, 79),param);

        reportWithExtras(null, null, null, null, normalMap);
    }

    /**
     * 事件打点
     *
     * @param adType   广告类型
     * @param adId     广告id
     * @param param    上报信息
     * @param actionType
     */
    public static void reportEvent(final String adType , final String adId , final String param , final String actionType)  {
        reportTimedEvent(adType, adId, param, actionType, 1, false);
    }

    /**
     * 日志打点上报
     * @param adType
     * @param adId
     * @param param
     * @param actionType
     * @param timeDifference
     * @param spareAdId
     */
    public static void reportTimedEvent(final String adType , final String adId , final String param , final String actionType , final int timeDifference , final boolean spareAdId)  {
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringDecoder.decode(new byte[]{}, 170), StringResolver.pageConfig(new byte[]{}, 3));

        normalMap.put(StringResolver.pageConfig(new byte[]{}, 0),adType);
        if(StringDecoder.decode(new byte[]{}, 175).equals(adType)){
            String or = String.valueOf(CommonUtils.getScreenOrientation());
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 227),or);
        }
        if (spareAdId) {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 4),adId);
        } else {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 178),adId);
        }
        // 耗时usetime
        long usetime = System.currentTimeMillis() - parseStartTime(param);
        normalMap.put(StringDecoder.decode(new byte[]{}, 128),String.valueOf(usetime));

        String seq = "" + ReportSequenceManager.getInstance().getCount();
        normalMap.put(StringDecoder.decode(new byte[]{}, 88),seq);
        normalMap.put(StringDecoder.decode(new byte[]{}, 75),String.valueOf(timeDifference));

        reportWithExtras(param, actionType, null, null, normalMap);
    }

    /**
     * 广告请求数据上报
     * @param adItem  广告对象
     * @param param   上报信息
     * @param actionType  事件类型
     */
    public static void reportAdInfo(final com.vivo.ad.model.AdItem adItem, final int param ,final  String actionType) {
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 186));
        normalMap.put(StringDecoder.decode(new byte[]{}, 81),adItem.getToken());
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 148),	adItem.getPosId());
        normalMap.put(StringDecoder.decode(new byte[]{}, 80),adItem.getAdId());

        String pts = String.valueOf(adItem.getPts());

        normalMap.put(StringDecoder.decode(new byte[]{}, 86),pts);
        if (adItem.getRichMedia() != null) {
            String gc = adItem.getRichMedia().getMaterialId();
            normalMap.put(StringDecoder.decode(new byte[]{}, 23),gc);
        } else if (adItem.getMaterial() != null) {
            String gc = adItem.getMaterial().getMaterialId();
            normalMap.put(StringDecoder.decode(new byte[]{}, 177),gc);
        }
        com.vivo.ad.model.DownloadConfig configDown = adItem
                .getDownloadConfig();
        if (configDown != null) {
            String dc = String.valueOf(configDown.getDefaultLaunchState()); // 默认调起状态
            String dui = configDown.getPackageNames(); // 多包名
            normalMap.put(StringDecoder.decode(new byte[]{}, 116),dc);
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 99),dui);
        }
        normalMap.put(StringDecoder.decode(new byte[]{}, 215),String.valueOf(param));
        normalMap.put(StringDecoder.decode(new byte[]{}, 206),actionType);

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 58), normalMap), StringDecoder.decode(new byte[]{}, 61));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        dispatchReport(adInfo);
    }

    /**
     * 根据广告信息上报
     * @param adItem 广告信息
     * @param actionType 事件名称
     */
    public static void reportAdEvent(final com.vivo.ad.model.AdItem adItem,final String actionType, final String param, final String wv) {
        if (adItem == null) {
            return;
        }

        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 140), StringResolver.pageConfig(new byte[]{}, 3));
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 134),actionType);
        normalMap.put(StringDecoder.decode(new byte[]{}, 237),param);
        if (adItem.getRichMedia() != null) {
            String gc = adItem.getRichMedia().getMaterialId();
            normalMap.put(StringDecoder.decode(new byte[]{}, 199),gc);
        }
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 92),adItem.getPosId());
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 44),adItem.getAdId());
        String pts = "" + adItem.getPts();
        normalMap.put(StringDecoder.decode(new byte[]{}, 121),pts);

        String adstyle = String.valueOf((adItem.getAdStyleInfo() == null ? -1 : adItem.getAdStyleInfo().getStyle()));
        normalMap.put(StringDecoder.decode(new byte[]{}, 55),adstyle);

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 19), normalMap), StringResolver.pageConfig(new byte[]{}, 87));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(wv);
        dispatchReport(adInfo);
    }

    public static void reportAdTrack(final String tr, String pkg, final String posId, final int scene, final String aId, String pn,
                                            final String actionType, final String time, final String traceId, final boolean isBatchTrack) {

        reportAdTrackDetailed( tr,  pkg, posId,  scene,  aId,  pn,  actionType,  time,  traceId, -999, 1, isBatchTrack);
    }

    /**
     * 追踪上报
     * @param tr 上报URL
     * @param pkg 上报的包名
     * @param time 打点时间
     * @param scene 上报场景
     * @param pn 应用组件名称
     */
    public static void reportAdTrackDetailed(final String tr, String pkg, final String posId, final int scene, final String aId, String pn,
                                    final String actionType, final String time, final String traceId, int statusCode, int arrivalType, boolean isBatchTrack) {

        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringDecoder.decode(new byte[]{}, 31), StringResolver.pageConfig(new byte[]{}, 102));
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 40),tr);
        if (isBatchTrack) {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 219), String.valueOf(scene));
        } else {
            normalMap.put(StringDecoder.decode(new byte[]{}, 233), String.valueOf(scene));
            normalMap.put(StringDecoder.decode(new byte[]{}, 127), posId);
        }
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 25), pkg);
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 71),pn);
        normalMap.put(StringDecoder.decode(new byte[]{}, 35),aId);
        normalMap.put(StringDecoder.decode(new byte[]{}, 2),traceId);
        if (-999 != statusCode) {
            normalMap.put(StringResolver.pageConfig(new byte[]{}, 162),String.valueOf(statusCode));
        }

        // 打点时长
        long usetime = System.currentTimeMillis() - AdReportUtil.parseStartTime(time);
        normalMap.put(StringDecoder.decode(new byte[]{}, 4),String.valueOf(usetime));
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 91),String.valueOf(getEventDelay(tr)));
        normalMap.put(StringDecoder.decode(new byte[]{}, 120),String.valueOf(arrivalType));

        AdReportUtil.reportWithExtras(time, actionType, null, null, normalMap);
    }

    /**
     * 解析出打开的时间戳
     *
     * @param value
     * @return 时间戳，解析失败时为 -1
     */
    public static long parseStartTime(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(StringDecoder.decode(new byte[]{}, 11));
            if (parts != null && parts.length > 0) {
                if (!TextUtils.isEmpty(parts[0])) {
                    try {
                        return Long.parseLong(parts[0]);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 广告状态上报
     * @param adItem 上报对象
     * @param style
     * @param dspInteractType
     * @param interactType
     * @param adInfo
     * @param downloadUrl
     */
    public static void reportAdStatus(com.vivo.ad.model.AdItem adItem, int style, int dspInteractType, int interactType, String adInfo, String downloadUrl) {
        if (adItem == null) {
            return;
        }
        Map<String, String> normalMap = new HashMap<String, String>();
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 88));
        normalMap.put(StringDecoder.decode(new byte[]{}, 205), downloadUrl);
        normalMap.put(StringDecoder.decode(new byte[]{}, 7),adItem.getAdId());
        normalMap.put(StringDecoder.decode(new byte[]{}, 118),adItem.getPosId());
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 226),adItem.getRichMedia().getMaterialId());
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 227),String.valueOf(adItem.getPts()));

        normalMap.put(StringDecoder.decode(new byte[]{}, 182),String.valueOf(style));
        if(dspInteractType > 0){
            normalMap.put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(dspInteractType));
        }
        normalMap.put(StringResolver.pageConfig(new byte[]{}, 143),String.valueOf((adItem.getAdStyleInfo() == null ? -1 : adItem.getAdStyleInfo().getStyle())));

        normalMap.put(StringResolver.pageConfig(new byte[]{}, 56),String.valueOf(interactType));

        AdInfo adInfo2 = new AdInfo(AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 229), normalMap) , StringResolver.pageConfig(new byte[]{}, 213));
        adInfo2.setImageUrl(adItem.getTitle());
        adInfo2.setLandingUrl(adItem.getExtraString());
        adInfo2.setDesc(adInfo);
        dispatchReport(adInfo2);
    }
}
