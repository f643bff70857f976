/*
 * Picks which ad settings to load for an ad position and gives out per-type names and request
 * timeouts, all read from the shared AdInfo held by AdManager. getAdsForPosition makes a weighted
 * random draw over the position's settings and falls back step by step, so its map is never empty.
 * hasAvailableAd builds on that draw and checks whether any chosen setting is active. Each method
 * reads the current AdInfo on every call and keeps no state of its own.
 */
package com.vivo.mobilead.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import com.vivo.ad.model.AdSetting;
import com.vivo.ad.model.ReportParams;
import com.vivo.mobilead.common.constants.AdStatusCode;
import com.vivo.mobilead.common.constants.AdTypeIds;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdInfo;

import stringcodec.core.internal.decode.text.StringDecoder;

public class AdConfigUtils {

    /**
     * 根据广告位id判断加载具体的广告类型
     *
     * @param idMsg 广告位id
     * @return 以广告类型id为key的map
     */
    public static HashMap<Integer, AdSetting> getAdsForPosition(String idMsg) {

        // A null AdInfo, a disabled status or an empty adTypes list skips the draw, so the
        // synthesized default below is used.
        AdInfo adInfo = AdManager.getInstance().getAdInfo();
        HashMap<Integer, AdSetting> adsMap = new HashMap();
        try {

            if (adInfo != null && adInfo.status != AdStatusCode.DISABLED &&
                    adInfo.adTypes != null && adInfo.adTypes.size() > 0) {
                HashMap<String, List<AdSetting>> adSettingMap = adInfo.positionSettings;
                if (adSettingMap != null) {
                    // 得到一个随机数
                    Random ran = new Random();

                    // A position id with no list, or an empty list, also ends with the synthesized
                    // default.
                    List<AdSetting> adSettingList = adSettingMap.get(idMsg);
                    if (adSettingList != null && adSettingList.size() > 0) {

                        AdSetting adSetting;
                        int randomNum;
                        for (int i = 0; i < adSettingList.size(); i++) {
                            adSetting = adSettingList.get(i);
                            if (adSetting.weight > 0 && adSetting.scale > 0) {
                                // randomNum is 0 to 99, so a weight of 1 or more always passes;
                                // where weight*100 is 30, draws 0 to 30 pass, which is 31 in 100.
                                randomNum = ran.nextInt(100);
                                if (randomNum <= adSetting.weight * 100) {
                                    // Keyed by setting id, so a later entry with the same id
                                    // replaces an earlier one.
                                    adsMap.put(adSetting.id, adSetting);
                                }
                            }
                        }
                        // When no setting won the draw, the first entry whose id is DEFAULT is
                        // used instead.
                        if (adsMap.isEmpty()) {
                            for (AdSetting setting : adSettingList) {
                                if (setting.id == AdTypeIds.DEFAULT) {
                                    adsMap.put(AdTypeIds.DEFAULT, setting);
                                    break;
                                }
                            }

                        }
                        // 一个都没有满足条件时取列表中的第一个
                        if (adsMap.isEmpty()) {
                            AdSetting setting = adSettingList.get(0);
                            adsMap.put(setting.id, setting);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the method goes on to the default below.
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 38), "" + e.getMessage());
        }

        // Guarantees a non-empty result: a DEFAULT setting with weight and scale 1, named after
        // the requested position id.
        if (adsMap.isEmpty()) {
            AdSetting setting = new AdSetting();
            setting.id = AdTypeIds.DEFAULT;
            setting.weight = 1;
            setting.scale = 1;
            setting.name = idMsg;
            adsMap.put(setting.id, setting);
        }

        return adsMap;
    }

    /**
     * 判断当前是否可用广告
     */
    public static boolean hasAvailableAd(String idMsg) {
        // The map is never empty, so the result depends only on whether some chosen setting
        // reports isActive().
        HashMap<Integer, AdSetting> adsMap = AdConfigUtils.getAdsForPosition(idMsg);

        if (!adsMap.isEmpty()) {
            Collection<AdSetting> collect = adsMap.values();
            Iterator<AdSetting> it = collect.iterator();
            AdSetting adSetting;
            while (it.hasNext()) {
                adSetting = it.next();
                if (adSetting != null && adSetting.isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static HashMap<Integer, String> getAdTypeNames() {
        AdInfo adInfo = AdManager.getInstance().getAdInfo();

        HashMap<Integer, String> typeNames = new HashMap<>();

        if (adInfo != null && adInfo.status != AdStatusCode.DISABLED) {
            List<ReportParams> adTypeNames = adInfo.adTypes;
            ReportParams p;
            for (int i = 0; i < adTypeNames.size(); i++) {
                p = adTypeNames.get(i);
                // Keyed by each entry's width with its label as the value; a repeated width keeps
                // the last label.
                typeNames.put(p.width, p.label);
            }
        }

        return typeNames;
    }

    public static Long getRequestTimeout(int type) {
        AdInfo adInfo = AdManager.getInstance().getAdInfo();
        // With no AdInfo or no timeouts map, DEFAULT_TIMEOUT is returned whatever the type.
        Long timeout = AdInfo.DEFAULT_TIMEOUT;
        if (adInfo != null && adInfo.timeouts != null) {
            Long longTime = adInfo.timeouts.get(type);
            // A value in the timeouts map always wins; only when the type is missing do these
            // per-type values apply, e.g. type 2 gives 1500L and type 4 gives 3000L.
            if (longTime == null) {
                switch (type) {
                    case 9:
                        timeout = 3000L;
                        break;
                    case 2:
                        timeout = 1500L;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        timeout = 3000L;
                        break;
                    default:
                        timeout = AdInfo.DEFAULT_TIMEOUT;
                        break;
                }
            } else {
                timeout = longTime;
            }
        }
        return timeout;
    }

}
