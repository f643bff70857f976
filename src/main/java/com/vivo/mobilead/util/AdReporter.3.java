package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.RichMediaInfo;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.common.config.AdConstants;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;

import decoder.util.codec.core.impl.StringDecoder;
import decoder.util.codec.core.impl.StringDecoder2;

public class AdReporter {

    public static void reportAdEvent(AdItem adItem, String str, String str2) {
        if (adItem != null && !TextUtils.isEmpty(str)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 65), StringDecoder2.decodeBytes(new byte[]{}, 252));
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 215), adItem.getStyleName());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 248), adItem.getPosId());
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 74), adItem.getClickUrl());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 144), String.valueOf(adItem.getMinCount()));
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 127), str);
            String adTypeStr = String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getAdType());
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 105), adTypeStr);
            if (adItem.getRichMedia() != null) {
                hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 240), adItem.getRichMedia().getTitle());
            } else if (adItem.getAppConfig() != null) {
                hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 101), adItem.getAppConfig().getName());
            }
            reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str2, null, hashMap);
        }
    }

    public static void reportAdEventWithCode(AdItem adItem, String str, int i) {
        if (adItem == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 105), StringDecoder2.decodeBytes(new byte[]{}, 16));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 102), adItem.getStyleName());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 245), adItem.getPosId());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 187), adItem.getClickUrl());
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 161), String.valueOf(i));
        AdMaterial material = adItem.getMaterial();
        if (material != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 39), material.getMaterialId());
        }
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 109), String.valueOf(adItem.getMinCount()));
        String adTypeStr = String.valueOf(adItem.getExtraConfig() == null ? -1 : adItem.getExtraConfig().getAdType());
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 123), adTypeStr);
        if (adItem.getRichMedia() != null) {
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 196), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 192), adItem.getAppConfig().getName());
        }
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str, null, hashMap);
    }

    public static void reportAdStatus(AdItem adItem, int i, int i2, String str, String str2) {
        if (adItem == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 26), StringDecoder.decodeBytes(new byte[]{}, 101));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 50), adItem.getStyleName());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 98), adItem.getClickUrl());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 177), adItem.getPosId());
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 239), String.valueOf(i));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 151), String.valueOf(adItem.getExtraConfig().getAdType()));
        if (adItem.getRichMedia() != null) {
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 26), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 204), adItem.getAppConfig().getName());
        }
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 79), String.valueOf(i2));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 157), str);
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 164), hashMap), StringDecoder.decodeBytes(new byte[]{}, 105));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(str2);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAdWithLocation(AdItem adItem, String str, double d, double d2, double d3) {
        if (adItem == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 167), StringDecoder2.decodeBytes(new byte[]{}, 16));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 20), adItem.getStyleName());
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 201), adItem.getPosId());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 14), adItem.getClickUrl());
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 150), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 45), adItem.getRichMedia().getTitle());
        } else if (adItem.getAppConfig() != null) {
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 210), adItem.getAppConfig().getName());
        }
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getExtraConfig().getAdType()));
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 60), "" + AdConstants.adTypeIds);
        hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 149), adItem.isFlagged() ? String.valueOf(2) : String.valueOf(1));
        // Flagged ads also carry the feedback name and the three coordinates
        if (adItem.isFlagged()) {
            AdStyle feedbackConfig = adItem.getFeedbackConfig();
            if (feedbackConfig != null && feedbackConfig.isReady()) {
                hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 144), Base64.encodeToString(feedbackConfig.getName().getBytes(), 2));
            }
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 236), "" + d3);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 14), "" + d);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 110), "" + d2);
        }
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 113), hashMap), StringDecoder.decodeBytes(new byte[]{}, 116));
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(str);
        adInfo.setImageUrl(adItem.getTitle());
        CacheDbManager.getInstance().insertRecord(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAdEvent(AdItem adItem, String str, String str2, String str3) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 158), StringDecoder2.decodeBytes(new byte[]{}, 134));
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 2), str);
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 7), adItem.getStyleName());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 67), adItem.getClickUrl());
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 104), adItem.getPosId());
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 27), String.valueOf(adItem.getExtraConfig().getAdType()));
            RichMediaInfo richMedia = adItem.getRichMedia();
            if (richMedia != null) {
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 24), adItem.getRichMedia().getTitle());
            } else {
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 90), adItem.getAppConfig().getName());
            }
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 46), String.valueOf(adItem.getMinCount()));
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 57), hashMap), StringDecoder2.decodeBytes(new byte[]{}, 108));
            adInfo.setLandingUrl(adItem.getExtraString());
            adInfo.setDesc(str2);
            adInfo.setExtraData(str3);
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }

    public static void reportCodeEvent(String str, int i) {
        reportAppStatus(str, i, 1);
    }

    public static void reportErrorEvent(int i, String str, String str2, String str3, String str4) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 25), StringDecoder2.decodeBytes(new byte[]{}, 211));
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 78), str2);
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 171), str3);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 186), str4);
            hashMap.put(StringDecoder2.decodeBytes(new byte[]{}, 212), String.valueOf(i));
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 139), str);
            dispatchReport(new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 119), hashMap), StringDecoder.decodeBytes(new byte[]{}, 45)));
        } catch (Exception unused) {
        }
    }
}
