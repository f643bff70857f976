package com.vivo.mobilead.util;
import android.text.TextUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.DownloadInfo;
import com.vivo.ad.model.DynamicClickParams;
import com.vivo.ad.model.ImageFile;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.config.constant.AdConstants;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import encoded.util.text.codec.impl.StringDecoder;
import encoded.util.text.codec.impl.UsageTracker;

/**
 * 广告事件上报管理
 */
public class AdReportUtil {

    /**
     * 事件上报统一入口
     */
    public static void sendReport(final String posId, final String reqId, final String adToken, JSONObject urls, Map props) {
        reportWithExtras(posId, reqId, adToken, urls, props);

    }

    /**
     * 广告基本信息
     */
    public static void reportAdInfo(AdItem adItem, int duplicateSet, int fwType, String ReturnCode) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 87), StringDecoder.decodeBytes(new byte[]{}, 196));
        String adPos = adItem.getAdPos();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 94), adPos);
        String tagid = adItem.getTagId();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 154), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 92), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(StringDecoder.decodeBytes(new byte[]{}, 206), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 4), pkgName);
        DynamicClickParams dynamicClickParams = adItem.getDynamicClickParams();
        if (dynamicClickParams != null) {
            if (!TextUtils.isEmpty(dynamicClickParams.getSlot())) {
                String slot = dynamicClickParams.getSlot();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 92), slot);
            }
            String url = dynamicClickParams.getUrl() + "";
            props.put(StringDecoder.decodeBytes(new byte[]{}, 114), url);
        }

        String cpd = String.valueOf(duplicateSet);
        props.put(UsageTracker.decodeBytes(new byte[]{}, 235), cpd);
        String cpdv = String.valueOf(fwType);
        props.put(StringDecoder.decodeBytes(new byte[]{}, 141), cpdv);
        props.put(StringDecoder.decodeBytes(new byte[]{}, 85), ReturnCode);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 广告基础信息
     */
    public static void reportAdBasic(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 184), UsageTracker.decodeBytes(new byte[]{}, 122));
        String adPos = adItem.getAdPos();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 192), adPos);
        String tagid = adItem.getTagId();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 91), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 166), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(UsageTracker.decodeBytes(new byte[]{}, 64), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 26), pkgName);
        DynamicClickParams dynamicClickParams = adItem.getDynamicClickParams();
        if (dynamicClickParams != null) {
            if (!TextUtils.isEmpty(dynamicClickParams.getSlot())) {
                String slot = dynamicClickParams.getSlot();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 168), slot);
            }
            String url = dynamicClickParams.getUrl() + "";
            props.put(UsageTracker.decodeBytes(new byte[]{}, 247), url);
        }
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 广告信息上报---含多个参数
     */
    public static void reportAdWithExtras2(AdItem adItem, String statusType, String statusCode, String statusMessage) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 253), StringDecoder.decodeBytes(new byte[]{}, 53));
        String adPos = adItem.getAdPos();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 202), adPos);
        String tagid = adItem.getTagId();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 158), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 148), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(StringDecoder.decodeBytes(new byte[]{}, 221), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 225), pkgName);
        String sdkVersionCode = String.valueOf(AdConstants.AdTypeIds);
        props.put(UsageTracker.decodeBytes(new byte[]{}, 27), sdkVersionCode);
        props.put(StringDecoder.decodeBytes(new byte[]{}, 61), statusType);
        props.put(StringDecoder.decodeBytes(new byte[]{}, 13), statusCode);
        props.put(StringDecoder.decodeBytes(new byte[]{}, 240), statusMessage);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 素材图片大小上报
     */
    public static void reportAdWithListSize(AdItem adItem, String from) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 235), StringDecoder.decodeBytes(new byte[]{}, 58));
        if (adItem != null && adItem.getMaterial() != null && adItem.getMaterial().getType() == 1) {
            List<ImageFile> imageFiles = adItem.getMaterial().getImageFiles();
            if (imageFiles != null && imageFiles.size() > 0) {
                String imgSize = String.valueOf(imageFiles.get(0).getSize());
                props.put(StringDecoder.decodeBytes(new byte[]{}, 239), imgSize);
            }
        }
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), from, null, props);
    }

    /**
     * 发送上报
     */
    public static void dispatchEvent(final AdInfo adInfo) {
        dispatchReport(adInfo);
    }

    /**
     * 应用信息上报，和具体的广告位无关
     */
    public static void reportDeviceInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        if (AppInstallUtils.isReportDue() && AppInstallUtils.isReportEnabled()) {
            AppInstallUtils.saveReportTime(System.currentTimeMillis());//记录本次上报的时间
            ThreadUtils.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    if (ContextManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> props = new HashMap<>();
                    props.put(UsageTracker.decodeBytes(new byte[]{}, 243), UsageTracker.decodeBytes(new byte[]{}, 198));
                    String pkgs = AppInstallUtils.getInstalledPackages(ContextManager.getInstance().getContext());
                    props.put(UsageTracker.decodeBytes(new byte[]{}, 228), pkgs);
                    sendReport(null, null, null, null, props);
                }
            });
        }
    }

    /**
     * 广告状态信息上报
     */
    public static void reportAdStatus(AdItem adItem, int statusCode, int itemCount, String statusMessage) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 158), UsageTracker.decodeBytes(new byte[]{}, 18));
        String adPos = adItem.getAdPos();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 162), adPos);
        String tagid = adItem.getTagId();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 199), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 176), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(StringDecoder.decodeBytes(new byte[]{}, 49), newCacheTime);
        DownloadInfo downloadInfo = adItem.getDownloadInfo();
        DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
        String pkgName = "";
        if (deepLinkInfo != null) {
            pkgName = deepLinkInfo.getPackageName();
        } else if (downloadInfo != null) {
            pkgName = downloadInfo.getPackageName();
        }
        props.put(StringDecoder.decodeBytes(new byte[]{}, 89), pkgName);
        DynamicClickParams dynamicClickParams = adItem.getDynamicClickParams();
        if (dynamicClickParams != null) {
            if (!TextUtils.isEmpty(dynamicClickParams.getSlot())) {
                String slot = dynamicClickParams.getSlot();
                props.put(StringDecoder.decodeBytes(new byte[]{}, 171), slot);
            }
            String url = dynamicClickParams.getUrl() + "";
            props.put(UsageTracker.decodeBytes(new byte[]{}, 109), url);
        }

        String cpdv = String.valueOf(statusCode);
        props.put(StringDecoder.decodeBytes(new byte[]{}, 211), cpdv);
        if (statusCode == 0) {
            String statics = String.valueOf(itemCount);
            props.put(UsageTracker.decodeBytes(new byte[]{}, 10), statics);
        }
        props.put(UsageTracker.decodeBytes(new byte[]{}, 193), statusMessage);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

    /**
     * 广告基础信息
     */
    public static void reportAdWithParams(AdItem adItem, String reqId, String rspId, String adToken) {
        reportAdLoad(adItem, reqId, rspId, adToken, null);
    }

    public static void reportAdEvent3(AdItem adItem, String adToken) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 162), UsageTracker.decodeBytes(new byte[]{}, 46));
        String adPos = adItem.getAdPos();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 85), adPos);
        String tagid = adItem.getTagId();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 1), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 0), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(StringDecoder.decodeBytes(new byte[]{}, 43), newCacheTime);
        if (adItem.getDeepLinkInfo() != null) {
            String pkgName = adItem.getDeepLinkInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 119), pkgName);
        } else if (adItem.getDownloadInfo() != null) {
            String pkgName = adItem.getDownloadInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 175), pkgName);
        }


        String type = String.valueOf(adItem.getAdType().getValue());
        props.put(StringDecoder.decodeBytes(new byte[]{}, 45), type);

        String nurl = UsageTracker.decodeBytes(new byte[]{}, 57);
        String url = AdInfo.replaceParams(nurl, props);
        final AdInfo adInfo = new AdInfo(url, UsageTracker.decodeBytes(new byte[]{}, 119));
        adInfo.setPosId(adItem.getPosId());
        adInfo.setAdToken(adToken);
        adInfo.setReqId(adItem.getReqId());
        CacheDbManager.getInstance().insert(adInfo);//先入库再上报
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * 异步上报
     */
    public static void reportAdAsync(final AdItem adItem, final String from, final String adToken) {
        if (adItem == null || TextUtils.isEmpty(from)) {
            return;
        }
        com.vivo.mobilead.util.thread.ThreadUtils.runSafely(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> props = new HashMap<>();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 60), StringDecoder.decodeBytes(new byte[]{}, 139));
                String adPos = adItem.getAdPos();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 56), adPos);
                String tagid = adItem.getTagId();
                props.put(UsageTracker.decodeBytes(new byte[]{}, 164), tagid);
                String thirdExposeUrls = adItem.getThirdExposeUrls();
                props.put(StringDecoder.decodeBytes(new byte[]{}, 223), thirdExposeUrls);
                String newCacheTime = String.valueOf(adItem.getNewCacheTime());
                props.put(UsageTracker.decodeBytes(new byte[]{}, 109), newCacheTime);
                props.put(StringDecoder.decodeBytes(new byte[]{}, 128), from);

                String type = String.valueOf(adItem.getAdType() == null ? -1 : adItem.getAdType().getValue());
                props.put(UsageTracker.decodeBytes(new byte[]{}, 123), type);

                String pkgName = "";
                DeepLinkInfo deepLinkInfo = adItem.getDeepLinkInfo();
                if (deepLinkInfo != null) {
                    props.put(UsageTracker.decodeBytes(new byte[]{}, 162), adItem.getDeepLinkInfo() != null ? adItem.getDeepLinkInfo().getPackageName() : pkgName);
                } else {
                    props.put(StringDecoder.decodeBytes(new byte[]{}, 65), adItem.getDownloadInfo() != null ? adItem.getDownloadInfo().getPackageName() : pkgName);
                }
                sendReport(adItem.getPosId(), adItem.getReqId(), adToken, null, props);
            }
        });
    }

    public static void reportAdWithCode(AdItem adItem, int code, String adToken) {
        if (adItem == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 182), StringDecoder.decodeBytes(new byte[]{}, 118));
        String adPos = adItem.getAdPos();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 62), adPos);
        String tagid = adItem.getTagId();
        props.put(StringDecoder.decodeBytes(new byte[]{}, 67), tagid);
        String thirdExposeUrls = adItem.getThirdExposeUrls();
        props.put(UsageTracker.decodeBytes(new byte[]{}, 19), thirdExposeUrls);
        String newCacheTime = String.valueOf(adItem.getNewCacheTime());
        props.put(StringDecoder.decodeBytes(new byte[]{}, 213), newCacheTime);

        if (adItem.getDeepLinkInfo() != null) {
            String pkgName = adItem.getDeepLinkInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 150), pkgName);
        } else if (adItem.getDownloadInfo() != null) {
            String pkgName = adItem.getDownloadInfo().getPackageName();
            props.put(UsageTracker.decodeBytes(new byte[]{}, 185), pkgName);
        }
        props.put(StringDecoder.decodeBytes(new byte[]{}, 121), adToken);

        String errorInfo = String.valueOf(code);
        props.put(UsageTracker.decodeBytes(new byte[]{}, 124), errorInfo);
        reportWithExtras(adItem.getPosId(), adItem.getReqId(), null, null, props);
    }

}
