package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.ad.model.AppConfig;
import com.vivo.ad.model.RichMediaInfo;
import com.vivo.mobilead.report.AdInfo;

import obfuscation.strings.runtime.decode.core.AltStringDecoder;
import obfuscation.strings.runtime.decode.core.StringDecoder;

public class AdReporter {


    public static void reportStats(String str, String str2, int i, int i2, int i3, int i4, long j) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 133), StringDecoder.decodeBytes(new byte[]{}, 68));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 127), str2);
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 62), String.valueOf(i));
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 154), String.valueOf(i2));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 250), String.valueOf(i3));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 243), String.valueOf(i4));
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 42), str);
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 252), String.valueOf(j));
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 212), hashMap), StringDecoder.decodeBytes(new byte[]{}, 129));
        dispatchReport(adInfo);
    }

    public static void reportAdModel(AdItem adItem, String str, String str2, String str3, String str4) {
        int i;
        if (adItem == null) {
            return;
        }
        AdNameCount adNameCount = adItem.getImageConfig();
        if (adNameCount != null && 1 == adNameCount.getCount()) {
            i = 1;
        } else {
            i = 0;
        }
        AppConfig appConfig = adItem.getAppConfig();
        RichMediaInfo richMedia = adItem.getRichMedia();
        String title = appConfig != null ? appConfig.getTitle() : "";
        if (richMedia != null) {
            title = richMedia.getTitle();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 235), AltStringDecoder.decodeBytes(new byte[]{}, 21));
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 39), adItem.getStyleName());
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 0), str2);
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 116), adItem.getPosId());
        hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 51), adItem.getClickUrl());
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 75), title);
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 78), String.valueOf(adItem.getAdMode()));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 3), String.valueOf(i));
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 217), str3);
        hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 85), str4);
        reportWithExtras(adItem.getExtraString(), adItem.getTitle(), str, null, hashMap);
    }

    public static void reportTimedEvent(final String str, final String str2, final String str3, final int i, final int i2, final int i3, final int i4, final int i5, final int i6, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String decodeBytes;
                String valueOf;
                Map hashMap = new HashMap();
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 178), StringDecoder.decodeBytes(new byte[]{}, 66));
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 137), str3);
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 88), String.valueOf(i));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 54), String.valueOf(i3));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 81), String.valueOf(i2));
                if (z) {
                    decodeBytes = StringDecoder.decodeBytes(new byte[]{}, 238);
                    valueOf = String.valueOf(i4);
                } else {
                    decodeBytes = StringDecoder.decodeBytes(new byte[]{}, 80);
                    valueOf = String.valueOf(i4);
                }
                hashMap.put(decodeBytes, valueOf);
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 71), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 25), String.valueOf(i5));
                int i7 = i6;
                if (-1 != i7) {
                    hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 233), String.valueOf(i7));
                }
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 249), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(str2)));
                AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.decodeBytes(new byte[]{}, 125), hashMap), AltStringDecoder.decodeBytes(new byte[]{}, 122));
                adInfo.setImageUrl(str);
                adInfo.setLandingUrl(str2);
                AdReporter.dispatchEvent(adInfo);
            }
        });
    }

    public static void reportDurationEvent(final String str, final String str2, final String str3, final int i, final int i2, final int i3, final int i4, final int i5, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String decodeBytes;
                String valueOf;
                Map hashMap = new HashMap();
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 94), AltStringDecoder.decodeBytes(new byte[]{}, 7));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 127), str3);
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 254), String.valueOf(i));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 200), String.valueOf(i3));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 131), String.valueOf(i2));
                if (z) {
                    decodeBytes = AltStringDecoder.decodeBytes(new byte[]{}, 16);
                    valueOf = String.valueOf(i4);
                } else {
                    decodeBytes = StringDecoder.decodeBytes(new byte[]{}, 1);
                    valueOf = String.valueOf(i4);
                }
                hashMap.put(decodeBytes, valueOf);
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 254), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 44), String.valueOf(i5));
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 51), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(str2)));
                AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 251), hashMap), StringDecoder.decodeBytes(new byte[]{}, 44));
                adInfo.setImageUrl(str);
                adInfo.setLandingUrl(str2);
                AdReporter.dispatchEvent(adInfo);
            }
        });
    }

    public static void reportAdTimedEvent(final String str, final String str2, final String str3, final String str4, final int i, final int i2, final int i3, final int i4, final int i5, final int i6, final int i7, final int i8, final boolean z) {
        ThreadUtils.executeInPostPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String decodeBytes;
                String valueOf2;
                Map map = new HashMap();
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 80), AltStringDecoder.decodeBytes(new byte[]{}, 122));
                map.put(StringDecoder.decodeBytes(new byte[]{}, 18), str);
                map.put(StringDecoder.decodeBytes(new byte[]{}, 217), i4 + "");
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 72), String.valueOf(i3));
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 224), String.valueOf(i2));
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 20), String.valueOf(i5));
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 49), String.valueOf(AdConfigManager.getInstance().getConfigValue()));
                if (z) {
                    decodeBytes = AltStringDecoder.decodeBytes(new byte[]{}, 65);
                    valueOf2 = String.valueOf(i8);
                } else {
                    decodeBytes = StringDecoder.decodeBytes(new byte[]{}, 152);
                    valueOf2 = String.valueOf(i8);
                }
                map.put(decodeBytes, valueOf2);
                map.put(AltStringDecoder.decodeBytes(new byte[]{}, 8), String.valueOf(i6));
                int i9 = i7;
                if (-1 != i9) {
                    map.put(AltStringDecoder.decodeBytes(new byte[]{}, 119), String.valueOf(i9));
                }
                int i10 = i;
                if (-1 != i10) {
                    map.put(AltStringDecoder.decodeBytes(new byte[]{}, 40), String.valueOf(i10));
                }
                map.put(StringDecoder.decodeBytes(new byte[]{}, 70), String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(str2)));
                AdReporter.sendReport(str2, str3, str4, null, map);
            }
        });
    }

    public static void reportAdExposure(AdItem adItem, String str, String str2, long j, long j2, String str3, int i) {
        if (adItem == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 224), StringDecoder.decodeBytes(new byte[]{}, 35));
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 115), str);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 197), String.valueOf(i));
            if (1 == i) {
                hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 159), j + "");
                hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 26), j2 + "");
            }
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 119), String.valueOf(adItem.getAdStyle()));
            hashMap.put(StringDecoder.decodeBytes(new byte[]{}, 64), str3);
            hashMap.put(AltStringDecoder.decodeBytes(new byte[]{}, 214), str2);
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(AltStringDecoder.decodeBytes(new byte[]{}, 205), hashMap), AltStringDecoder.decodeBytes(new byte[]{}, 46));
            adInfo.setImageUrl(adItem.getTitle());
            adInfo.setLandingUrl(adItem.getExtraString());
            dispatchReport(adInfo);
        } catch (Exception unused) {
        }
    }
}
