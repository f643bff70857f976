package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.config.app.info.UsageTracker;
import adsdk.protect.strings.codec.decode.StringDecoder;
import adsdk.protect.strings.codec.decode.StringDecoder2;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdRecord;
import com.vivo.mobilead.cache.AdInfo;

public class AdReportUtil {
    public static void reportAppStatus( String pkg,int type,int feedbackAppCount ){
        try {
            Map<String,String> providerExtra = new HashMap();
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 43), StringDecoder2.decodeBytes(new byte[]{}, 169));
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 7),pkg);
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 132),UsageTracker.getInstance().getAppInfo(feedbackAppCount).getAppId());
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 179),UsageTracker.getInstance().getAppInfo(feedbackAppCount).getPackageName());
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 67),UsageTracker.getInstance().getAppInfo(feedbackAppCount).getVersionName());
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 85),UsageTracker.getInstance().getAppInfo(feedbackAppCount).getVersionCode());
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 191),String.valueOf(feedbackAppCount));
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 251),String.valueOf(type));
            AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 74), providerExtra), StringDecoder.pageConfig(new byte[]{}, 130));
            dispatchReport(itemAdInfo);
        } catch (Exception e) {
            // reporting is best effort
        }
    }


    public static void reportAdAction(int adType, int actionType, AdItem adItem, String videoDuration, String adTag, String result, int cacheError) {
        if(adItem !=null) {
            Map<String, String> providerExtra = new HashMap();
            if (adType == 0) {
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 21), StringDecoder.pageConfig(new byte[]{}, 33));
            } else if (adType == 1) {
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 88), StringDecoder.pageConfig(new byte[]{}, 252));
                String actionValue = String.valueOf(actionType);
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 19), actionValue);
            }

            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 217), adTag);
            String itemPkgName = adItem.getPosId();
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 79), itemPkgName);
            itemPkgName = adItem.getClickUrl();
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 75), itemPkgName);
            itemPkgName = cacheError + "";
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 188), itemPkgName);
            if (adItem.getRichMedia() != null) {
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 159), adItem.getRichMedia().getId());
            } else if (adItem.getAppConfig() != null) {
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 155), adItem.getAppConfig().getId());
            }

            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 188), result);
            itemPkgName = String.valueOf(adItem.getMinCount());
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 223), itemPkgName);
            int adUniqueId;
            if (adItem != null && adItem.getTrackConfig() != null && adItem.getTrackConfig().getRecords() != null) {
                List<AdRecord> records = adItem.getTrackConfig().getRecords();
                if (records != null && records.size() > 0) {
                    AdRecord record = records.get(0);
                    if (record != null) {
                        adUniqueId = record.getValue();
                        if (adUniqueId > 0 && adItem != null && adItem.getTrackConfig() != null && adItem.getTrackConfig().getReportFlag() == 1) {
                            if (adType == 0) {
                                itemPkgName = String.valueOf(adUniqueId);
                                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 137), itemPkgName);
                            } else if (adType == 1) {
                                itemPkgName = String.valueOf(10);
                                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 87), itemPkgName);
                            }
                        }
                    }
                }
            }


            reportWithExtras(adItem.getExtraString(), adItem.getTitle(), videoDuration, null, providerExtra);
        }
    }

    public static void reportAdFailure(AdItem adItem, String adTag, String detail, String requestId, int videoDuration, int shakeDegree) {
        if(adItem !=null) {
            try {
                Map<String, String> providerExtra = new HashMap();
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 6), StringDecoder2.decodeBytes(new byte[]{}, 205));
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 114), adTag);
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 6), requestId);
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 37), detail);
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 62), String.valueOf(videoDuration));
                if (videoDuration == 0) {
                    providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 101), String.valueOf(shakeDegree));
                }

                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 12), String.valueOf(adItem.getAdStyle()));
                AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 58), providerExtra), StringDecoder.pageConfig(new byte[]{}, 117));
                itemAdInfo.setImageUrl(adItem.getTitle());
                itemAdInfo.setLandingUrl(adItem.getExtraString());
                dispatchReport(itemAdInfo);
            } catch (Exception e) {
                // reporting is best effort
            }
        }
    }

    public static void reportAdExposure(AdItem adItem,  int type, int duration) {
        if(adItem !=null) {
            Map<String, String> providerExtra = new HashMap();
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 86), StringDecoder.pageConfig(new byte[]{}, 91));
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 196), adItem.getStyleName());
            String value = adItem.getPosId();
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 242), value);
            value = adItem.getClickUrl();
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 68), value);
            value = String.valueOf(adItem.getMinCount());
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 53), value);
            if (adItem.getRichMedia() != null) {
                value = adItem.getRichMedia().getId();
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 18), value);
            } else if (adItem.getAppConfig() != null) {
                value = adItem.getAppConfig().getId();
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 234), value);
            }

            AdEvent downloadEvent = adItem.getDownloadConfig();
            if (downloadEvent != null) {
                value = String.valueOf(downloadEvent.getTimestamp());
                providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 69), value);
                value = downloadEvent.getEventType();
                providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 253), value);
            }

            value = String.valueOf(type);
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 251), value);
            value = String.valueOf(duration);
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 243), value);
            AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 141), providerExtra), StringDecoder.pageConfig(new byte[]{}, 64));
            itemAdInfo.setImageUrl(adItem.getTitle());
            itemAdInfo.setLandingUrl(adItem.getExtraString());
            dispatchReport(itemAdInfo);
        }
    }

    public static void reportAdEvent(AdItem adItem, String reason) {
        Map<String, String> providerExtra = new HashMap();
        providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 150), StringDecoder2.decodeBytes(new byte[]{}, 159));
        providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 249), adItem.getStyleName());
        providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 117), adItem.getPosId());
        providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 227), adItem.getClickUrl());
        providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 5), String.valueOf(adItem.getMinCount()));
        if (adItem.getRichMedia() != null) {
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 76), adItem.getRichMedia().getId());
        } else if (adItem.getAppConfig() != null) {
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 149), adItem.getAppConfig().getId());
        }

        AdEvent ae = adItem.getDownloadConfig();
        if(ae!=null){
            providerExtra.put(StringDecoder.pageConfig(new byte[]{}, 156),String.valueOf(ae.getTimestamp()));
            providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 252),ae.getEventType());
        }
        providerExtra.put(StringDecoder2.decodeBytes(new byte[]{}, 57),reason);
        String eventTag =StringDecoder.pageConfig(new byte[]{}, 133);
        AdInfo itemAdInfo = new AdInfo(AdInfo.replaceParams(StringDecoder2.decodeBytes(new byte[]{}, 169), providerExtra), eventTag);
        itemAdInfo.setImageUrl(adItem.getTitle());
        itemAdInfo.setLandingUrl(adItem.getExtraString());
        dispatchReport(itemAdInfo);
    }

    // Maps an event type code to its configured delay; -1 when the code is unknown.
    public static long getEventDelay(String eventType){
        if(eventType ==null){
            return -1;
        }
        int index = -1;
        int hashCode = eventType.hashCode();
        if (hashCode != 57) {
            switch (hashCode) {
                case 49:
                    if (eventType.equals(StringDecoder2.decodeBytes(new byte[]{}, 200))) {
                        index = 0;
                    }
                    break;
                case 50:
                    if (eventType.equals(StringDecoder2.decodeBytes(new byte[]{}, 38))) {
                        index = 1;
                    }
                    break;
                case 51:
                    if (eventType.equals(StringDecoder.pageConfig(new byte[]{}, 17))) {
                        index = 2;
                    }
                    break;
                case 52:
                    if (eventType.equals(StringDecoder2.decodeBytes(new byte[]{}, 115))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
        } else if (eventType.equals(StringDecoder2.decodeBytes(new byte[]{}, 247))) {
            index = 4;
        }
        long reportDelay;
        switch (index){
            case 0:
                reportDelay = AdConfigUtils.getRequestTimeout(4);
                break;
            case 1:
                reportDelay = AdConfigUtils.getRequestTimeout(3);
                break;
            case 2:
                reportDelay = AdConfigUtils.getRequestTimeout(2);
                break;
            case 3:
                reportDelay = AdConfigUtils.getRequestTimeout(5);
                break;
            case 4:
                reportDelay = AdConfigUtils.getRequestTimeout(9);
                break;
            default:
                reportDelay = -1;
        }
        return reportDelay;
    }
}
