/*
 * Builds a snapshot of an ad slot's settings from one server JSON object. The constructor fills
 * each field from a key, falling back to a fixed default when the key is absent. It turns nested
 * arrays and objects into AdRecord, AdLinks, AdMaterial, AdTemplate, AdTag and AdTypeInfo
 * instances, and parses two JSON-encoded strings into maps through JsonHelper. Building an
 * instance also sets the expiry on the shared AdConfigManager singleton. Later, handleEvent
 * forwards close and dismiss events to that same singleton, using values taken from this config.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.JsonHelper;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.UsageTracker;

/**
 * 广告的配置信息
 */
public class AdConfig implements Serializable {
    private boolean inAppMode;
    private int directOpenFlag;
    private int directOpenScene;
    private int retainStyle;
    private int interactType;
    private AdTypeInfo suggestConfig;
    private AdTypeInfo networkInfo;
    private int reportFlag;
    private int materialType;
    private int viewType;
    private int closeTime;

    private AdMaterial videoConfig;

    /**
     * Stays null when the source string is empty or absent; getClickUrl is written to tolerate
     * that.
     */
    private Map<String, Object> extras;

    private int skipType;
    private int skipTime;
    private int timeout;

    private int maxWidth;

    private int frequency;
    private int delayTime;
    private int splashStyle;

    private int showMode;

    /**
     * Null when the config has no array, or an empty one, so callers of getMaterials and getLinks
     * must check for null.
     */
    private List<AdLinks> materials;
    private AdTag extraConfig;

    private int maxCount;
    private int bannerCount;
    /**
     * Never null once the constructor finishes, even when the source string is absent or parsing
     * yields null.
     */
    private Map<String, Object> reportParams;

    private int adType;

    private int limitSize;
    private int enableDownload;

    private int fullScreen;

    private int adStatus;
    private int autoClose;
    private int adSource;
    private int requestCount;
    private int sdkVersion;
    private int adPlacement;

    /**
     * Maps a material id to its AdMaterial; stays null unless the config carries a non-empty array
     * for it.
     */
    private HashMap<Integer, AdMaterial> materialMap;
    private int playMode;

    private int nativeType;
    private int loadTimeout;
    private int retryInterval;

    private int pageSize;
    private int loopCount;
    private int bidFloor;

    /**
     * Never null after construction; holds one fallback record when the source array is missing or
     * empty.
     */
    private List<AdRecord> adItems;
    /**
     * Keyed by each template's getType(); always allocated, so it is empty rather than null when
     * no templates arrive.
     */
    private HashMap<Integer, AdTemplate> subTemplates;

    private int closeAction;

    private int maxCache;

    private int preloadSize;

    private int autoPlay;

    private int sortType;

    private int cacheTime;

    private String deeplink;
    private int maxRetry;
    private int reqTimeout;

    private long duration;

    private int adLimit;
    private int retryCount;
    private int clickInterval;
    private int showInterval;
    private int dismissTime;
    private int trackMode;

    /**
     * Reads every setting from json. The adType and isNativeInt parameters only choose the
     * fallback placement id. The adType field is read from json itself with default 2, so the
     * parameter and the field can differ.
     */
    public AdConfig(JSONObject json, int adType, boolean isNativeInt) {
        this.adType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 248), json, 2);
        // Defaults to Integer.MAX_VALUE when the key is absent, while most other counts here fall
        // back to 0.
        maxCount = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 32), json, Integer.MAX_VALUE);

        adSource = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 167), json, 0);
        bidFloor = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 245), json, 0);
        showInterval = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 170), json, 0);
        clickInterval = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 131), json, 0);
        JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 16), json, 0);

        JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 21), json, 0);
        skipTime = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 112), json, 0);
        // The fallback is 5 * 60 * 1000 = 300000.
        timeout = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 5), json, 5 * 60 * 1000);
        JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 252), json, 0);
        JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 167), json, 0);
        JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 94), json, 0);
        frequency = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 230), json, 1);
        maxWidth = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 48), json, 80);
        retryCount = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 180), json, 5);
        closeAction = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 69), json, 0);
        // The fallbacks are 3 * 60 = 180 and 1 * 60 = 60; dismissTime is the value handleEvent
        // later passes to onDismiss.
        dismissTime = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 49), json, 3 * 60);
        cacheTime = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 236), json, 1 * 60);

        splashStyle = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 205), json, 0);
        skipType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 65), json, 0);
        bannerCount = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 252), json, 0);
        requestCount = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 57), json, 0);
        sdkVersion = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 3), json, 0);

        // If this array is missing or has no elements, the else branch adds one record built from
        // 10, a fixed type string and 6, so that path never leaves adItems empty.
        JSONArray itemJson = JsonParserUtil.getJSONArray(StringDecoder.decodeBytes(new byte[]{}, 44), json);

        this.adItems = new ArrayList<>();
        if (itemJson != null && itemJson.length() > 0) {
            for (int index = 0; index < itemJson.length(); index++) {
                // Each element supplies lever and value with defaults 10 and 6. An element that is
                // not a JSON object makes getJSONObject throw and is skipped silently, so the list
                // can end up shorter than the array, or even empty.
                try {
                    JSONObject innerItem = itemJson.getJSONObject(index);
                    int lever = innerItem.optInt(UsageTracker.decodeBytes(new byte[]{}, 150), 10);
                    int value = innerItem.optInt(UsageTracker.decodeBytes(new byte[]{}, 65), 6);
                    String type = innerItem.optString(UsageTracker.decodeBytes(new byte[]{89, 104, 86, 48, 66, 109, 73, 113, 81, 121, 49, 90, 67, 88, 115, 101, 101, 66, 70, 112, 10}, 3), UsageTracker.decodeBytes(new byte[]{}, 135));
                    AdRecord innerRecord = new AdRecord(lever, type, value);
                    adItems.add(innerRecord);
                } catch (JSONException exception) {
                    //收到异常代表构造失败
                }
            }
        } else {
            AdRecord innerRecord = new AdRecord(10, UsageTracker.decodeBytes(new byte[]{}, 238), 6);
            adItems.add(innerRecord);
        }

        // 保底ID默认是 511
        int defualtPlacementid = 511;
        // The fallback id depends on the constructor's adType parameter, not on the field read
        // from json. For example, adType 2 gives 383. adType 4 gives 447 with isNativeInt true but
        // stays 511 with false. adType 9 gives 447 whatever isNativeInt is.
        if (adType == 2) {
            defualtPlacementid = 383;
        } else if ((adType == 4 && isNativeInt) || adType == 9) {
            defualtPlacementid = 447;
        }

        this.nativeType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 7), json, 0);
        // The computed fallback is used only when json lacks this key; a value present in json
        // always wins.
        this.adPlacement = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 128), json, defualtPlacementid);

        // nativeType must be read before this branch. A value of 1 selects one pair of keys with
        // defaults 15 and 10. Anything else, including the default 0, selects a different pair of
        // keys with defaults 30 and 12.
        if (nativeType == 1) {
            loadTimeout = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 32), json, 15);
            retryInterval = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 3), json, 10);
        } else {
            loadTimeout = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 204), json, 30);
            retryInterval = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 34), json, 12);
        }
        maxRetry = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 250), json, 3);
        deeplink = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 72), json);

        // Read as a long, with a fallback of 30 * 60 = 1800.
        duration = JsonParserUtil.getLong(StringDecoder.decodeBytes(new byte[]{}, 46), json, 30 * 60);
        playMode = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 178), json, 0);

        pageSize = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 213), json, 0);
        sortType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 69), json, 0);
        JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 169), json, 200);
        loopCount = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 211), json, 0);
        // The fallback is 1, so isAutoPlay reports true when the key is missing.
        autoPlay = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 3), json, 1);
        enableDownload = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 225), json, 0);
        preloadSize = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 141), json, 0);
        maxCache = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 208), json, 1);
        reqTimeout = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 191), json, 0);

        adLimit = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 48), json, 0);

        delayTime = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 145), json, 5);

        // extraConfig stays null when this object is absent.
        JSONObject extraJson = JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 150), json);
        if (extraJson != null) {
            this.extraConfig = new AdTag(extraJson);
        }

        // The list is sized to the array length. Elements that fail to parse are logged and
        // skipped, so it may hold fewer items than the array.
        JSONArray materialArray = JsonParserUtil.getJSONArray(UsageTracker.decodeBytes(new byte[]{}, 186), json);
        if (materialArray != null && materialArray.length() > 0) {
            materials = new ArrayList<>(materialArray.length());
            for (int index = 0; index < materialArray.length(); index++) {
                try {
                    JSONObject item = materialArray.getJSONObject(index);
                    if (item == null) {
                        continue;
                    }
                    AdLinks material = new AdLinks(item);
                    materials.add(material);
                } catch (JSONException e) {
                    LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 139), "", e);
                }
            }
        }

        viewType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 117), json, 0);
        closeTime = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 153), json, 0);

        // videoConfig stays null when this object is absent.
        JSONObject videoConfigJson = JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 242), json);
        if (videoConfigJson != null) {
            videoConfig = new AdMaterial(videoConfigJson);
        }

        // Elements are fetched with optJSONObject, so non-object entries are skipped without an
        // exception. An element lacking its nested video object adds nothing. Two elements with
        // the same id keep only the later one, because HashMap.put replaces the earlier entry.
        JSONArray materialsJsonArray = JsonParserUtil.getJSONArray(StringDecoder.decodeBytes(new byte[]{},  23), json);
        if (materialsJsonArray != null && materialsJsonArray.length() > 0) {
            this.materialMap = new HashMap<>();
            for (int i = 0; i < materialsJsonArray.length(); i++) {
                JSONObject materialJson = materialsJsonArray.optJSONObject(i);
                if (materialJson != null) {
                    int materialId = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 52), materialJson);
                    JSONObject video = JsonParserUtil.getObject(UsageTracker.decodeBytes(new byte[]{},  200), materialJson);
                    if (video != null) {
                        AdMaterial material = new AdMaterial(video);
                        materialMap.put(materialId, material);
                    }
                }
            }
        }

        showMode = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 244), json, 0);
        trackMode = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json, 0);

        String extString = JsonParserUtil.getString(UsageTracker.decodeBytes(new byte[]{},  155), json);
        if (!TextUtils.isEmpty(extString)) {
            extras = JsonHelper.parseToMap(extString, 10);
        }

        String reportString = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 202), json);
        if (!TextUtils.isEmpty(reportString)) {
            reportParams = JsonHelper.parseToMap(reportString, 10);
        }
        // This covers both an empty source string and a null result from parseToMap, so
        // getReportParams never hands back null.
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }

        // Each construction overwrites the shared manager's expiry, passing -1 when the key is
        // absent. Whichever config is built last decides the value.
        AdConfigManager.getInstance().setExpire(JsonParserUtil.getLong(StringDecoder.decodeBytes(new byte[]{}, 246), json, -1));

        adStatus = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 167), json, 0);

        // autoClose defaults to 1, so isAutoClose is true when the key is missing. limitSize
        // defaults to -1. fullScreen is read again two lines below, and that later read is the
        // value kept.
        autoClose = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 15), json, 1);
        fullScreen = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 161), json, 1);
        limitSize = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{},  144), json, -1);

        fullScreen = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 225), json, 1);

        // Allocated on every path. Templates sharing a getType() value replace one another, so the
        // last in array order stays. Elements that throw JSONException are skipped silently.
        subTemplates = new HashMap<>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(UsageTracker.decodeBytes(new byte[]{}, 150), json);
        if(jsonArray != null){
            for (int index = 0, length = jsonArray.length(); index < length; index++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject != null) {
                        AdTemplate subTemplate = new AdTemplate(jsonObject);
                        subTemplates.put(subTemplate.getType(), subTemplate);
                    }
                } catch (JSONException ignore) {}
            }
        }
        // These reads use the JsonParserUtil overloads without an explicit default, so a missing
        // key yields whatever those overloads return.
        interactType = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        reportFlag = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        materialType = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json, 1);
        // AdTypeInfo.of receives the nested object exactly as getObject returns it, which can be
        // null when the key is absent.
        suggestConfig = AdTypeInfo.of(JsonParserUtil.getObject(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json));
        networkInfo = AdTypeInfo.of(JsonParserUtil.getObject(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json));
        // Only a stored value of exactly 1 makes inAppMode true.
        inAppMode = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json) == 1;
        directOpenFlag = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        directOpenScene = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        retainStyle = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public int getViewType() {
        return viewType;
    }

    public int getAdLimit() {
        return adLimit;
    }

    public int getAdType() {
        return adType;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public int getNativeType() {
        return nativeType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getSplashStyle() {
        return splashStyle;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public Map<String, Object> getReportParams() {
        return reportParams;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public int getClickInterval() {
        return clickInterval;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The boolean getters compare with 1 exactly, so a stored 2 or -1 reads as false.
     */
    public boolean isFullScreen() {
        return fullScreen == 1;
    }

    public boolean isEnableDownload() {
        return enableDownload == 1;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public boolean isShowMode() {
        return showMode == 1;
    }

    public boolean isAutoClose() {
        return autoClose == 1;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns the list instance the constructor built, or null. getLinks returns this same
     * reference.
     */
    public List<AdLinks> getMaterials() {
        return materials;
    }

    public int getPreloadSize() {
        return preloadSize;
    }

    public int getMaxCache() {
        return maxCache;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public List<AdRecord> getAdItems() {
        // Returns the same list as getRecords. No copy is made, so changes by a caller are seen by
        // every other holder.
        return adItems;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getAdPlacement() {
        return adPlacement;
    }

    public AdMaterial getVideoConfig() {
        return videoConfig;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getAdSource() {
        return adSource;
    }

    public HashMap<Integer, AdMaterial> getMaterialMap() {
        // Null when the config sent no material array, or an empty one.
        return materialMap;
    }

    public HashMap<Integer, AdTemplate> getSubTemplates() {
        // Never null; it is empty when no templates were sent.
        return subTemplates;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getReqTimeout() {
        return reqTimeout;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    /**
     * Returns the extras entry under a fixed key only when that entry is a String. A missing
     * extras map, a missing key or a non-String value all yield an empty string rather than null.
     */
    public String getClickUrl() {
        String url = "";
        if (extras != null) {
            Object value = extras.get(StringDecoder.decodeBytes(new byte[]{}, 35));
            if (value != null && value instanceof String) {
                url = (String) value;
            }
        }
        return url;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public AdTag getExtraConfig() {
        return extraConfig;
    }

    public int getSortType() {
        return sortType;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Only event types 9 and 5 are acted on. Type 9 passes closeAction (default 0) to onClose, and
     * type 5 passes dismissTime (default 180) to onDismiss. Any other type is ignored.
     */
    public void handleEvent(int eventType) {
        if (eventType == 9) {
            AdConfigManager.getInstance().onClose(closeAction);
        } else if (eventType == 5) {
            AdConfigManager.getInstance().onDismiss(dismissTime);
        }
    }

    public int getTrackMode() {
        return trackMode;
    }

    public List<AdLinks> getLinks() {
        return materials;
    }

    public List<AdRecord> getRecords() {
        return adItems;
    }

    public int getInteractType() {
        return interactType;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    /** The kind of the ad's material (1 when the config names none). */
    public int getMaterialType() {
        return materialType;
    }

    public AdTypeInfo getSuggestConfig() {
        return suggestConfig;
    }

    public AdTypeInfo getNetworkInfo() {
        return networkInfo;
    }

    public boolean isInAppMode() {
        return inAppMode;
    }

    public int getRetainStyle() {
        return retainStyle;
    }

    public int getDirectOpenFlag() {
        return directOpenFlag;
    }

    public int getDirectOpenScene() {
        return directOpenScene;
    }
}
