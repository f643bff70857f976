/*
 * Builds analytics reports for app info, ad duration, ad clicks and ad shows. Each method fills a
 * string map whose keys, and some fixed values, come from TextDecoder and StringDecoder, and whose
 * other values come from an AdItem, the app config or the arguments. AdInfo.replaceParams puts the
 * map into a template string, the result and a second decoded string form an AdInfo, and
 * AdReporter.dispatchReport sends it. reportAdShow stamps the item's last update time, and
 * reportAdDuration later measures from that stamp, so the show report should come first for the
 * same item. joinPermissionParams packs template layouts and a type into a two-element array.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdTemplate;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager;
import sdk.config.app.info.store.AppConfigManager;
import shield.text.codec.core.impl.StringDecoder;
import shield.text.codec.core.impl.TextDecoder;

/**
 * The class has no fields and only static methods, so it keeps nothing between calls; any shared
 * state sits in AdItem and the config managers.
 */
public class ReportUtil {

    /*
     * 上报应用信息
     */
    public static void reportAppInfo(String event, int status, int showId) {
        // Any exception in the body is swallowed and no report is sent. For example, if
        // getAppInfo(showId) returned null, the chained getter would throw NullPointerException
        // and the call would end quietly.
        try {
            Map<String, String> params = new HashMap<>();

            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 225),
                    TextDecoder.decode(new byte[]{}, 103));
            params.put(
                    TextDecoder.decode(new byte[]{}, 117),
                    event);
            // getAppInfo(showId) is looked up again for each of the four fields rather than held
            // in a local, so all four values come from whatever record the manager returns on each
            // call.
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 15),
                    AppConfigManager
                            .getInstance()
                            .getAppInfo(showId)
                            .getAppId());
            // Ints become decimal text, so status 3 is stored as "3".
            params.put(StringDecoder.pageConfig(new byte[]{}, 5), String.valueOf(status));
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 88),
                    AppConfigManager
                            .getInstance()
                            .getAppInfo(showId)
                            .getPackageName());
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 92),
                    AppConfigManager
                            .getInstance()
                            .getAppInfo(showId)
                            .getVersionName());
            params.put(
                    TextDecoder.decode(new byte[]{}, 209),
                    AppConfigManager
                            .getInstance()
                            .getAppInfo(showId)
                            .getVersionCode());
            params.put(StringDecoder.pageConfig(new byte[]{}, 11), String.valueOf(showId));

            // The first decoded string is the template that replaceParams fills from the map. The
            // filled result and a second decoded string build the AdInfo.
            AdInfo adInfo = new AdInfo(AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 131), params), StringDecoder.pageConfig(new byte[]{}, 197));

            AdReporter.dispatchReport(adInfo);

        } catch (Exception ignore) {
        }


    }

    public static void reportAdDuration(AdItem adItem, long onlineDuration, int videoDuration, String sdkVer, String errorCode) {
        // A null item sends nothing. This method has no try block, so exceptions from the getters
        // reach the caller.
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put(
                TextDecoder.decode(new byte[]{}, 17),
                TextDecoder.decode(new byte[]{}, 108));
        // String.valueOf turns a null sdkVer into the text "null" instead of throwing.
        params.put(
                TextDecoder.decode(new byte[]{}, 34),
                String.valueOf(sdkVer));
        // getClickUrl() is stored as returned; HashMap accepts a null value, so a null URL does
        // not stop the report.
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 112),
                adItem.getClickUrl());
        // The package-name key is left out of the map when the item has no app config.
        if (adItem.getAppConfig() != null) {
            params.put(
                    TextDecoder.decode(new byte[]{}, 47),
                    adItem.getAppConfig().getPackageName());
        }
        params.put(
                TextDecoder.decode(new byte[]{}, 246),
                String.valueOf(adItem.getStartTime()));
        params.put(
                TextDecoder.decode(new byte[]{}, 21),
                String.valueOf(onlineDuration));
        params.put(
                TextDecoder.decode(new byte[]{}, 109),
                String.valueOf(adItem.getMinCount()));
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 202),
                adItem.getPosId());
        params.put(
                TextDecoder.decode(new byte[]{}, 250),
                String.valueOf(videoDuration));
        // Time since reportAdShow stamped the item. For example, a show at 10000 ms and this call
        // at 25000 ms gives "15000".
        params.put(
                TextDecoder.decode(new byte[]{}, 73),
                String.valueOf(
                        System.currentTimeMillis() - adItem.getLastUpdateTime()));
        // The start time is parsed from the item's extra string, and the elapsed milliseconds from
        // it to now are reported.
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 217),
                String.valueOf(System.currentTimeMillis() - AdReporter.parseStartTime(adItem.getExtraString())));

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 15), params), StringDecoder.pageConfig(new byte[]{}, 97));
        // The extra string also travels as the landing URL, and errorCode rides in the description
        // field.
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(errorCode);
        AdReporter.dispatchReport(adInfo);
    }

    public static void reportAdClick(AdItem adItem, int showId) {
        // A null item sends nothing, and exceptions from the getters reach the caller.
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put(
                TextDecoder.decode(new byte[]{}, 226),
                StringDecoder.pageConfig(new byte[]{}, 145));
        params.put(
                TextDecoder.decode(new byte[]{}, 39),
                adItem.getPosId());
        params.put(
                TextDecoder.decode(new byte[]{}, 91),
                adItem.getStyleName());
        params.put(
                TextDecoder.decode(new byte[]{}, 202),
                adItem.getClickUrl());
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 246),
                String.valueOf(adItem.getMinCount()));

        // A rich-media id takes precedence. The package name is added only when there is no rich
        // media and an app config exists, so at most one of the two keys is set.
        if (adItem.getRichMedia() != null) {
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 120),
                    adItem.getRichMedia().getId());
        } else {
            if (adItem.getAppConfig() != null) {
                params.put(
                        TextDecoder.decode(new byte[]{}, 50),
                        adItem.getAppConfig().getPackageName());
            }
        }
        // The event type and extra from the download config are added only when that config
        // exists.
        AdEvent adEvent = adItem.getDownloadConfig();
        if (adEvent != null) {
            params.put(
                    TextDecoder.decode(new byte[]{}, 79),
                    String.valueOf(adEvent.getEventType()));
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 12),
                    adEvent.getExtra());
        }
        params.put(TextDecoder.decode(new byte[]{}, 27), String.valueOf(showId));

        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 168), params), StringDecoder.pageConfig(new byte[]{}, 194));
        // The item's title is carried in the image-URL field, and the extra string in the
        // landing-URL field.
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        AdReporter.dispatchReport(adInfo);
    }

    /**
     * 上报广告展示
     *
     * @param adItem  广告对象
     */
    public static void reportAdShow(AdItem adItem, int showId, int showNum, int startX, int startY, String liveTime2, String liveTime3,
                                    int splashJumpType) {
        // A null item returns before the last-update stamp, so no timestamp is written.
        if (adItem == null) {
            return;
        }

        // The stamp is written before any params are built, so it stays updated even if a later
        // getter throws. reportAdDuration subtracts it from its own current time.
        adItem.setLastUpdateTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 13),
                TextDecoder.decode(new byte[]{}, 17));
        params.put(
                TextDecoder.decode(new byte[]{}, 34),
                liveTime2);
        params.put(
                TextDecoder.decode(new byte[]{}, 246),
                adItem.getClickUrl());
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 120),
                adItem.getPosId());

        // For rich media, the id and a fixed "1" are added. Otherwise the package name is added
        // when an app config exists.
        if (adItem.getRichMedia() != null) {
            params.put(
                    TextDecoder.decode(new byte[]{}, 21),
                    adItem.getRichMedia().getId());
            params.put(
                    TextDecoder.decode(new byte[]{}, 119),
                    String.valueOf(1));
        } else {
            if (adItem.getAppConfig() != null) {
                params.put(
                        StringDecoder.pageConfig(new byte[]{}, 16),
                        adItem.getAppConfig().getPackageName());
            }
        }
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 176),
                String.valueOf(adItem.getMinCount()));
        params.put(
                TextDecoder.decode(new byte[]{}, 219),
                String.valueOf(showId));
        params.put(
                TextDecoder.decode(new byte[]{}, 118),
                String.valueOf(showNum));
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 88),
                String.valueOf(startX));
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 169),
                String.valueOf(startY));
        // Concatenating with "" gives the same decimal text as String.valueOf.
        params.put(StringDecoder.pageConfig(new byte[]{}, 70), "" + splashJumpType);
        params.put(StringDecoder.pageConfig(new byte[]{}, 97), "" + AdConfigManager.getInstance().getReportFlags());

        // A deep-link URL is added only for deep-link ads whose info exists and is enabled. It is
        // Base64-encoded from the default-charset bytes, and NO_WRAP keeps line breaks out of the
        // value.
        if (adItem.isDeepLinkAd()) {
            DeepLinkInfo deepLink = adItem.getDeepLinkInfo();
            if (deepLink != null && deepLink.isEnabled()) {
                params.put(
                        StringDecoder.pageConfig(new byte[]{}, 4),
                        Base64.encodeToString(deepLink.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        // 跳过类型：配置为 1 或 2 时取配置值加一，否则为 1
        int skipType = 1;
        // For example, a configured 1 gives 2 and a 2 gives 3, while 0, 5 or a missing track
        // config all leave 1.
        if (adItem.getTrackConfig() != null) {
            int configSkipType = adItem.getTrackConfig().getSkipType();
            if (configSkipType == 1 || configSkipType == 2) {
                skipType = configSkipType + 1;
            }
        }
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 167),
                String.valueOf(skipType));
        params.put(
                TextDecoder.decode(new byte[]{}, 96),
                String.valueOf(adItem.getDelay()));
        // -1 stands for a missing interact config, so the key is always present.
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 34),
                String.valueOf(adItem.getInteractConfig() == null ? -1 : adItem.getInteractConfig().getType()));

        AdDetail subscriptionConfig = adItem.getSubscriptionConfig();
        // The three subscription fields are added together, and only when the config exists and is
        // both interactive and visible.
        if (subscriptionConfig != null && subscriptionConfig.isInteractive() && subscriptionConfig.isVisible()) {
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 206),
                    subscriptionConfig.getTitle());
            params.put(
                    StringDecoder.pageConfig(new byte[]{}, 36),
                    subscriptionConfig.getDesc());
            params.put(
                    TextDecoder.decode(new byte[]{}, 182),
                    subscriptionConfig.getAdType() + "");
        }

        // One captured time serves both elapsed values, so they are measured against the same
        // instant.
        long nowTime = System.currentTimeMillis();
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 188),
                String.valueOf(nowTime - AdReporter.parseStartTime(adItem.getExtraString())));
        // getCacheDuration() is subtracted from the current time exactly as returned.
        params.put(
                StringDecoder.pageConfig(new byte[]{}, 69),
                String.valueOf(nowTime - adItem.getCacheDuration()));
        // AdViewUtils.putAdInfo adds more item entries to the map. It must run before
        // replaceParams, or those entries would miss the template.
        AdViewUtils.putAdInfo(adItem, params);
        AdInfo adInfo = new AdInfo(AdInfo.replaceParams(StringDecoder.pageConfig(new byte[]{}, 117), params), TextDecoder.decode(new byte[]{}, 14));
        adInfo.setImageUrl(adItem.getTitle());
        adInfo.setLandingUrl(adItem.getExtraString());
        adInfo.setDesc(liveTime3);
        // The item's sort index is passed on as the report position.
        adInfo.setPosition(adItem.getSortIndex());
        AdReporter.dispatchReport(adInfo);
    }

    /**
     * 将各模板的布局拼接成一个字符串，并取第一个模板的类型，组成数组；没有模板时返回 null
     */
    static String[] joinPermissionParams(AdItem adItem) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbType = new StringBuilder();
        String[] retParmas = null;
        if (adItem != null && null != adItem.getTrackConfig()
                && adItem.getTrackConfig().getSubTemplates() != null) {
            // The order of layouts, and which template supplies the type, follow the iteration
            // order of the map returned by getSubTemplates.
            for (AdTemplate adTemplate : adItem.getTrackConfig().getSubTemplates().values()) {
                if (null != adTemplate) {
                    // Each non-null template appends its layout and then a decoded separator.
                    // StringBuilder writes a null layout as "null".
                    sb.append(adTemplate.getLayout()).append(StringDecoder.pageConfig(new byte[]{}, 53));
                    // Only the first non-null template's type is kept; later types are ignored.
                    if (sbType.length() == 0) {
                        sbType.append(adTemplate.getType());
                    }
                }
            }
            if (sb.length() != 0) {
                // Removes the final character, which is the end of the last separator appended, so
                // layouts A and B give A, separator, B.
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        // Null is returned for a null item, a missing track config or templates map, or when
        // nothing was appended.
        if (sb.length() != 0) {
            retParmas = new String[2];
            retParmas[0] = sb.toString();
            retParmas[1] = sbType.toString();
        }
        return retParmas;
    }

}
