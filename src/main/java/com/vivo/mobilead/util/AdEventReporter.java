/*
 * Turns ad events, request results and stat values into AdInfo records and hands each one to the
 * shared ReportManager. Each public method first checks one bit of the report flags from
 * AdConfigManager and returns without reporting if that bit is not set. Methods that take an
 * AdItem also return early when the item is null. A method then fills a HashMap that maps decoded
 * keys to event fields, replacing each null or empty string with orDefault's fallback. It passes a
 * decoded template and the map to AdInfo.replaceParams and builds an AdInfo from the result and a
 * second decoded constant. The class keeps no fields of its own, so its static methods do not
 * depend on each other or on call order.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNameCount;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.exitFloat.ExcitationExitAdProp;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AdEventReporter {

    // 空值时返回默认值
    private static String orDefault(String value) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one
        // becomes the fixed fallback from TextDecoder. Any other value, including one made only of
        // spaces, is returned unchanged, so callers can pass raw getter results without checking
        // them first.
        return TextUtils.isEmpty(value) ? TextDecoder.decode(new byte[]{}, 106) : value;
    }

    /**
     * Reports a click on adItem along with the caller's error code and declaration text. Either of
     * those may be null or empty and is then sent as the fallback, so only a null item or a
     * cleared flag stops the report.
     */
    public static void reportClick(AdItem adItem, String errorCode, String declareInfo) {
        // The flag is checked before the null check, so when bit 5 is clear nothing is read from
        // adItem and even a null item returns quietly.
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        // The extra-info check runs once, up front, and its result is sent further down as the
        // text 1 or 0.
        boolean hasExtraInfo = AdUtils.hasExtraInfo(adItem);
        // The network type is read from the device-info singleton built on the global context, so
        // it reflects the state at the time of reporting, not at load time.
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        // A missing extra config yields an empty string, which orDefault below turns into the
        // fallback. Otherwise the config type is sent as its String.valueOf text.
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());

        Map<String, String> dataMap = new HashMap<String, String>();
        // In every report method the first entry pairs two decoded constants and holds no event
        // data, so it is the same for every call of that method.
        dataMap.put(TextDecoder.decode(new byte[]{}, 9), TextDecoder.decode(new byte[]{}, 207));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 97), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 30), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 100), tmpValue);
        // The boolean becomes "1" or "0". Neither is empty, so the orDefault call after it never
        // swaps in the fallback; for example, false is sent as "0".
        tmpValue = String.valueOf(hasExtraInfo ? 1 : 0);
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 63), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 173), tmpValue);
        //返回的错码
        tmpValue = errorCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 6), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 147), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 74), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 251), tmpValue);

        // AdInfo.replaceParams receives a decoded template and the filled map. The string it
        // returns becomes the content of the AdInfo built next, paired with a second decoded
        // constant.
        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 110), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, StringDecoder.decode(new byte[]{}, 240));
        // The item's extra string goes into the landing-URL slot and its title into the image-URL
        // slot. Each gets the same empty-value fallback as the map entries.
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        adInfo.setImageUrl(orDefault(tmpValue));

        // Passes the finished record to the shared ReportManager. Any return value is ignored, so
        // this method gives its caller no sign of whether reporting succeeded.
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Same flow as reportClick, but the caller's banner style takes the place of the error code.
     * No extra-info flag is sent, so the map holds eight item-derived fields plus the fixed first
     * entry.
     */
    public static void reportShow(AdItem adItem, String bannerStyle, String declareInfo) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        // Network and custom type are read exactly as in reportClick. A null extra config again
        // leads to the fallback value rather than to an exception.
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 132));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 165), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 103), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 57), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 234), tmpValue);
        //banner 样式
        tmpValue = bannerStyle;
        tmpValue = orDefault(tmpValue);
        // A null or empty bannerStyle is sent as the fallback, like every other string field here.
        dataMap.put(TextDecoder.decode(new byte[]{}, 53), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 112), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 20), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 83), tmpValue);

        // The template and the AdInfo constant are decoded separately from reportClick's, so this
        // record is built from its own pair of values even though its map has a similar shape.
        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 4), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, TextDecoder.decode(new byte[]{}, 66));
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        // The title again fills the image-URL slot and the extra string fills the landing-URL
        // slot, matching the other item-based methods.
        adInfo.setImageUrl(orDefault(tmpValue));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Builds the same fields as reportClick, extra-info flag included, but is gated on bit 4 of
     * the report flags instead of bit 5. Close reports can therefore be turned on or off apart
     * from the other item events.
     */
    public static void reportClose(AdItem adItem, String errorCode, String declareInfo) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 4)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        boolean hasExtraInfo = AdUtils.hasExtraInfo(adItem);
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 13));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 72), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 146), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 141), tmpValue);
        tmpValue = String.valueOf(hasExtraInfo ? 1 : 0);
        tmpValue = orDefault(tmpValue);
        // The extra-info flag is included here too, so a close record carries nine item-derived
        // fields plus the fixed first entry.
        dataMap.put(TextDecoder.decode(new byte[]{}, 198), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 213), tmpValue);
        //返回的错码
        tmpValue = errorCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 93), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 68), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 51), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 13), tmpValue);

        // Uses its own decoded template and constant. Any change to the field set must keep the
        // map keys and this template in step.
        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 141), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, StringDecoder.decode(new byte[]{}, 246));
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        adInfo.setImageUrl(orDefault(tmpValue));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Builds the same nine item-derived fields as reportClick, the extra-info flag among them,
     * under bit 5. Only the decoded keys, template and constant differ.
     */
    public static void reportDownload(AdItem adItem, String errorCode, String declareInfo) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        boolean hasExtraInfo = AdUtils.hasExtraInfo(adItem);
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 130));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 157), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 50), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 235), tmpValue);
        tmpValue = String.valueOf(hasExtraInfo ? 1 : 0);
        tmpValue = orDefault(tmpValue);
        // Sends the extra-info flag as "1" or "0". That value is never empty, so it never reaches
        // the fallback.
        dataMap.put(StringDecoder.decode(new byte[]{}, 130), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 224), tmpValue);
        //返回的错码
        tmpValue = errorCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 235), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 53), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 105), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 2), tmpValue);

        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 209), dataMap);
        // As in the other item methods, the AdInfo is built only after every map entry has been
        // written, because the content string is produced from the complete map.
        AdInfo adInfo = new AdInfo(pcContent, StringDecoder.decode(new byte[]{}, 159));
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        adInfo.setImageUrl(orDefault(tmpValue));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Like reportDownload but without the extra-info flag, so eight item-derived fields are sent
     * under bit 5: pos id, network, mode, click URL, error code, custom type, declaration and
     * source.
     */
    public static void reportInstall(AdItem adItem, String errorCode, String declareInfo) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 89), TextDecoder.decode(new byte[]{}, 177));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 40), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 202), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 28), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 168), tmpValue);
        //返回的错码
        tmpValue = errorCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 26), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 201), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 166), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 105), tmpValue);

        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 126), dataMap);
        // Both the extra string and the title are still copied into the URL slots, even though
        // this event does not use the extra-info flag.
        AdInfo adInfo = new AdInfo(pcContent, TextDecoder.decode(new byte[]{}, 65));
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        adInfo.setImageUrl(orDefault(tmpValue));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Sends the same eight item-derived fields as reportInstall under bit 5. Only the decoded
     * keys, template and constant differ.
     */
    public static void reportDeeplink(AdItem adItem, String errorCode, String declareInfo) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 133));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 33), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 145), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 215), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 15), tmpValue);
        //返回的错码
        tmpValue = errorCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 82), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 245), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 117), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 196), tmpValue);

        String pcContent = AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 70), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, StringDecoder.decode(new byte[]{}, 239));
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        adInfo.setImageUrl(orDefault(tmpValue));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Convenience overload that forwards every argument and an empty cost.
     */
    public static void reportRequest(String url, String id, String dt, String type, String responseCode, String uuid) {
        reportRequest(url, id, dt, type, responseCode, uuid, "");
    }

    /**
     * Reports the result of a request from plain strings, gated on bit 1 of the report flags.
     * There is no null check because every argument is a string that the steps below accept even
     * when it is null.
     */
    public static void reportRequest(String url, String id, String dt, String type, String
            responseCode, String uuid, String cost) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 1)) {
            return;
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(TextDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 21));
        String tmpValue;
        tmpValue = id;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 20), tmpValue);
        tmpValue = dt;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 176), tmpValue);
        //广告类型
        tmpValue = type;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 216), tmpValue);
        //响应码
        tmpValue = responseCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 201), tmpValue);
        //请求路径UUID
        tmpValue = uuid;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 86), tmpValue);
        // Cost is not passed through orDefault, so the empty cost from the short overload is sent
        // as an empty string. A null cost is sent as the text "null" by String.valueOf.
        tmpValue = String.valueOf(cost);
        dataMap.put(TextDecoder.decode(new byte[]{}, 130), tmpValue);

        String pcContent = AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 31), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, TextDecoder.decode(new byte[]{}, 64));

        // The request url goes into the image-URL slot, and no landing URL is set on this record.
        adInfo.setImageUrl(orDefault(url));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Overload that passes an empty ninthValue. The full method then replaces it with the
     * fallback, so it is sent the same way as a null ninthValue.
     */
    public static void reportStat(String imageUrl, String firstValue, String secondValue, String thirdValue,
            String landingUrl, String fourthValue, String fifthValue, String sixthValue, String seventhValue,
            String eighthValue) {
        reportStat(imageUrl, firstValue, secondValue, thirdValue, landingUrl, fourthValue, fifthValue, sixthValue,
                seventhValue, eighthValue, "");
    }

    /**
     * Sends nine positional values under nine decoded keys plus the fixed entry, gated on bit 2.
     * The parameter names carry no meaning, so callers must keep the argument order exactly.
     */
    public static void reportStat(String imageUrl, String firstValue, String secondValue, String thirdValue,
            String landingUrl, String fourthValue, String fifthValue, String sixthValue, String seventhValue,
            String eighthValue, String ninthValue) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 2)) {
            return;
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 77), TextDecoder.decode(new byte[]{}, 3));
        String tmpValue;
        tmpValue = firstValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 156), tmpValue);
        tmpValue = secondValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 197), tmpValue);
        tmpValue = thirdValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 84), tmpValue);
        tmpValue = fourthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 128), tmpValue);
        tmpValue = fifthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 22), tmpValue);
        tmpValue = sixthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 202), tmpValue);
        tmpValue = seventhValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 108), tmpValue);
        tmpValue = eighthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 234), tmpValue);
        tmpValue = ninthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 168), tmpValue);

        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 49), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, TextDecoder.decode(new byte[]{}, 43));
        // The landingUrl and imageUrl arguments are not put into the map. They only fill the
        // AdInfo URL slots, each with the fallback when empty.
        adInfo.setLandingUrl(orDefault(landingUrl));
        adInfo.setImageUrl(orDefault(imageUrl));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Gated on bit 3 and takes ten positional values. imageUrl is the second parameter and
     * landingUrl the sixth, unlike reportStat where they are the first and fifth, so the two
     * methods are not interchangeable at call sites.
     */
    public static void reportStatDetail(String firstValue, String imageUrl, String secondValue, String thirdValue,
            String fourthValue, String landingUrl, String fifthValue, String sixthValue, String seventhValue,
            String eighthValue, String ninthValue, String tenthValue) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 3)) {
            return;
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        // The fixed first entry comes from a different pair of decoded constants than reportStat
        // uses.
        dataMap.put(TextDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 167));
        String tmpValue;
        tmpValue = firstValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 244), tmpValue);
        tmpValue = secondValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 185), tmpValue);
        tmpValue = thirdValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 117), tmpValue);
        tmpValue = fourthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 147), tmpValue);
        tmpValue = fifthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 218), tmpValue);
        tmpValue = sixthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 5), tmpValue);
        tmpValue = seventhValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 82), tmpValue);
        tmpValue = eighthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 179), tmpValue);
        tmpValue = ninthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 89), tmpValue);
        tmpValue = tenthValue;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 117), tmpValue);

        String pcContent = AdInfo.replaceParams(StringDecoder.decode(new byte[]{}, 185), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, StringDecoder.decode(new byte[]{}, 30));
        adInfo.setLandingUrl(orDefault(landingUrl));
        // As in reportStat, the two URL arguments stay out of the map and fill only the AdInfo
        // slots.
        adInfo.setImageUrl(orDefault(imageUrl));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Builds the same fields as reportClick, extra-info flag included, under bit 5. It uses its
     * own decoded keys, template and constant.
     */
    public static void reportChannelClick(AdItem adItem, String errorCode, String declareInfo) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adItem == null) {
            return;
        }
        boolean hasExtraInfo = AdUtils.hasExtraInfo(adItem);
        String netType = DeviceInfoUtils.getInstance(ContextManager.getInstance().getContext()).getNetType();
        String customType = adItem.getExtraConfig() == null ? "" : String.valueOf(adItem.getExtraConfig().getType());


        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 107));
        String tmpValue;
        //广告位id
        tmpValue = adItem.getPosId();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 125), tmpValue);
        //网络
        tmpValue = netType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 198), tmpValue);
        //广告样式
        tmpValue = String.valueOf(adItem.getAdMode());
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 182), tmpValue);
        tmpValue = String.valueOf(hasExtraInfo ? 1 : 0);
        tmpValue = orDefault(tmpValue);
        // The extra-info flag is sent as "1" or "0", so this record has nine item-derived fields
        // like reportClick.
        dataMap.put(StringDecoder.decode(new byte[]{}, 253), tmpValue);
        tmpValue = adItem.getClickUrl();
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 242), tmpValue);
        //返回的错码
        tmpValue = errorCode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 239), tmpValue);
        tmpValue = customType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 192), tmpValue);
        //广告声明信息
        tmpValue = declareInfo;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 51), tmpValue);
        //广告来源
        tmpValue = String.valueOf(adItem.getSourceType());
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 157), tmpValue);

        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 95), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, TextDecoder.decode(new byte[]{}, 44));
        tmpValue = adItem.getExtraString();
        adInfo.setLandingUrl(orDefault(tmpValue));
        tmpValue = adItem.getTitle();
        adInfo.setImageUrl(orDefault(tmpValue));

        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Reports a batch: each usable entry of realData becomes one JSON object, and the whole array
     * is sent as text alongside seven scalar fields. The method is gated on bit 3, the same bit as
     * reportStatDetail.
     */
    public static void reportExit(List<ExcitationExitAdProp> realData,
                                  String eventType, String intervalTime, String posId, String adType, String sspType,
                                  String adCount, String errcode, String batchStr) {
        if (!DeepLinkUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 3)) {
            return;
        }
        JSONArray adJsons = new JSONArray();
        // A null or empty list leaves the array empty, and the report is still sent with that
        // empty array.
        if (realData != null && realData.size() > 0) {
            for (ExcitationExitAdProp excitationExitAdProp : realData) {
                // Null entries and entries without an AdItem are skipped, so one bad entry does
                // not stop the rest of the batch.
                if (excitationExitAdProp == null) {
                    continue;
                }
                AdItem adItem = excitationExitAdProp.getAdItem();
                if (adItem == null) {
                    continue;
                }
                JSONObject adJson = new JSONObject();
                // The pos id, extra string and click URL are written only when they are non-empty.
                // Absent values are left out of the object, unlike the map fields, which get the
                // fallback.
                if (!TextUtils.isEmpty(adItem.getPosId())) {
                    JsonHelper.put(adJson, TextDecoder.decode(new byte[]{}, 214), adItem.getPosId());
                }
                if (!TextUtils.isEmpty(adItem.getExtraString())) {
                    JsonHelper.put(adJson, StringDecoder.decode(new byte[]{}, 14), adItem.getExtraString());
                }

                // The ad mode is always written, as its string form.
                JsonHelper.put(adJson, StringDecoder.decode(new byte[]{}, 125), "" + adItem.getAdMode());
                if (!TextUtils.isEmpty(adItem.getClickUrl())) {
                    JsonHelper.put(adJson, TextDecoder.decode(new byte[]{}, 14), adItem.getClickUrl());
                }
                AdNameCount adNameCount = adItem.getImageConfig();
                // imgCount is 1 only when an image config exists and its count is exactly 1. A
                // null config or any other count gives 0; for example, a count of 3 gives 0 and a
                // count of 1 gives 1.
                int imgCount = adNameCount == null ? 0 : 1 == adNameCount.getCount() ? 1 : 0;
                JsonHelper.put(adJson, StringDecoder.decode(new byte[]{}, 185), "" + imgCount);
                // An object is appended only if it received at least one field.
                if (adJson.length() > 0) {
                    adJsons.put(adJson);
                }
            }
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 8));
        String tmpValue;
        // The scalar fields below use the same empty-value fallback as every other report,
        // independent of what happened to the list.
        tmpValue = intervalTime;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 84), tmpValue);
        tmpValue = posId;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 18), tmpValue);
        tmpValue = adType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 106), tmpValue);

        tmpValue = sspType;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 49), tmpValue);

        tmpValue = adCount;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 17), tmpValue);

        tmpValue = errcode;
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 211), tmpValue);

        tmpValue = batchStr;
        tmpValue = orDefault(tmpValue);
        dataMap.put(TextDecoder.decode(new byte[]{}, 80), tmpValue);

        // An empty JSONArray serializes as "[]", which is not empty, so orDefault leaves it
        // unchanged and the fallback never replaces the array text.
        tmpValue = adJsons.toString();
        tmpValue = orDefault(tmpValue);
        dataMap.put(StringDecoder.decode(new byte[]{}, 143), tmpValue);

        String pcContent = AdInfo.replaceParams(TextDecoder.decode(new byte[]{}, 79), dataMap);
        AdInfo adInfo = new AdInfo(pcContent, TextDecoder.decode(new byte[]{}, 227));
        // eventType fills the image-URL slot, no landing URL is set, and eventType does not appear
        // in the map.
        adInfo.setImageUrl(orDefault(eventType));

        // Like every method here, the record is handed to ReportManager only after the map,
        // content and URL slots are complete.
        ReportManager.getInstance().report(adInfo);
    }
}
