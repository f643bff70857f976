/*
 * Holds one ad parsed from a server JSON object, plus state that callers attach after loading, and
 * answers type questions about it. The JSON constructor reads the scalar fields first, then builds
 * each nested config object only when its sub-object is present, fills the item and sub-ad lists
 * from arrays, and applies defaults. It then derives styleName from sourceType and finally calls
 * parseReportFields for a second group of fields. Cache flags, session id, start and expire times,
 * sort and slot indexes are never read from JSON; they stay at their initial values until callers
 * use the setters. Many getters near the end are alias names that return the same fields as
 * earlier getters.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

/**
 * 广告数据信息
 *
 */
public class AdItem implements Serializable {
    /**
     * Set only through setExpireTime; both constructors leave it at 0.
     */
    private long expireTime;
    private String sessionId;
    private String extraInfo;
    private int sortIndex;
    private long timeToLive;
    /**
     * Stays 0 until setStartTime is called; neither constructor fills it from JSON.
     */
    private long startTime = 0;
    private long lastUpdateTime;
    private String clickUrl;
    private int maxShowCount;
    private AdVariantInfo imageConfig;
    private int minCount;
    private String token;
    private int delay;
    private String description;
    private int height;
    private int width;
    private String dspName;
    private String logoUrl;
    private String summary;
    private String videoUrl;
    private String posId;
    private String title;
    private int adType;
    private int sourceType;
    private int adMode;
    private int adStyle;
    private String appName;
    private String iconUrl;
    /**
     * Starts at 3, so an object from the no-arg constructor also reports 3 retries; the JSON
     * constructor uses 3 again as the default when the key is missing.
     */
    private int retryCount = 3;

    /**
     * Raw preload code; isPreloadable treats only the value 1 as true.
     */
    private int preloadFlag;

    /**
     * The JSON constructor defaults this to 1 when the key is missing, while the no-arg
     * constructor leaves it at 0.
     */
    private int bidMode;
    /**
     * Runtime marker set by callers and read by both isCached and isCachedAd.
     */
    private boolean cached = false;
    private boolean flagged = false;
    private long cacheDuration;

    /**
     * Created here and never reassigned in this class, so getExtraString always reaches its
     * getValue branch.
     */
    private TrackInfo extraConfig = new TrackInfo();
    private int slotIndex = 0;
    private int showType;
    private KeyValuePair promoConfig;
    private String styleName;
    /**
     * Null when the JSON had no sub-ad array, unlike itemList, which the JSON constructor always
     * creates.
     */
    private ArrayList<AdNode> subAds;

    /**
     * Null when the array is missing or empty, so callers must check for null rather than for
     * length 0.
     */
    private int[] intervals;
    private AdDetail subscriptionConfig;
    private ClickLimitModel materialInfo;
    private AdDetailInfo feedConfig;
    private AdAction splashConfig;
    private AppConfig appConfig;
    private DownloadConfig downloadConfig;
    private AdLanding linkConfig;
    private List<SortableRange> itemList;
    private AdStyle feedbackConfig;
    private AdButton reportConfig;

    private AdInfo richMedia;
    private AdConfig trackConfig;

    // Report fields: ids, urls and options the reports send along.
    private String adId;
    private String requestId;
    private String imageUrl;
    private String adPos;
    private String tagId;
    private List<String> tags;
    private String materialId;
    private String monitorUrl;
    private String thirdExposeUrls;
    private String sourceId;
    private String targetPackage;
    private String templateData;
    private String templateId;
    private String videoDuration;
    private String campaignId;
    private String reportSource;
    private int materialType;
    private int adCount;
    private int maxSize;
    private int biddingMode;
    private int completeMode;
    private int loadType;
    private int renderStyle;
    private int renderType;
    private int styleId;
    private int urlType;
    private int pts;
    private long newCacheTime;
    private long loadTime;
    private long requestTime;
    private boolean biddingWin;
    private boolean customStyle;
    private boolean deepLinkAd;
    private DeepLinkInfo deepLinkInfo;
    private DownloadInfo downloadInfo;
    private AppInfo appInfo;
    private DynamicClickParams dynamicClickParams;
    private BidInfo bidInfo;
    private AdTypeInfo creativeInfo;
    private AdTypeInfo category;
    private AdTypeInfo adSourceInfo;
    private AdTypeInfo mediaInfo;
    private RenderInfo renderInfo;
    private ConvertInfo convertInfo;
    private AdStyleInfo adStyleInfo;
    private AdMediaInfo media;
    private AdExtConfig adConfig;
    private AdTypeInfo interactConfig;
    private AdNameCount backupConfig;

    /**
     * The order of steps matters: sourceType must be read before DownloadConfig and AdConfig are
     * built, because both receive it, and richMedia must be parsed before trackConfig, which is
     * told whether richMedia exists.
     */
    public AdItem(JSONObject adObj) {

        // Each scalar is read with JsonParserUtil using a key returned by a helper call; calls
        // without a third argument use the parser's own default when the key is absent.
        title = JsonParserUtil.getString(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 80), adObj);
        adType = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 251), adObj);
        clickUrl = JsonParserUtil.getString(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 133), adObj);
        sourceType = JsonParserUtil.getInt(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 174), adObj);
        adMode = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 24), adObj);
        adStyle = JsonParserUtil.getInt(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 35), adObj);
        showType = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 249), adObj);
        posId = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 50), adObj);
        appName = JsonParserUtil.getString(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 160), adObj);
        iconUrl = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 212), adObj);
        maxShowCount = JsonParserUtil.getInt(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 110), adObj);
        minCount = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 3), adObj);
        token = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 198), adObj);
        // The trailing 0 sets the value used when the key is absent; width and height below use
        // the same default.
        delay = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 92), adObj, 0);
        description = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 172), adObj);
        width = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 108), adObj, 0);
        height = JsonParserUtil.getInt(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 255), adObj, 0);
        dspName = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 21), adObj);
        logoUrl = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 250), adObj);
        // TextUtils.isEmpty is true for both null and "", so a missing or blank logo field is
        // replaced by a built-in value and getLogoUrl returns that value instead.
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 118);
        }
        summary = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 233), adObj);
        videoUrl = JsonParserUtil.getString(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 156), adObj);
        // A missing retry count falls back to 3, matching the field's initializer.
        retryCount = JsonParserUtil.getInt(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 9), adObj, 3);
        // Read as a long with no default here; the value is only made positive further down.
        timeToLive = JsonParserUtil.getLong(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 176), adObj);
        // Appends the parsed retry count to a fixed message and logs it as a warning on every
        // construction.
        String retryMessage = u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 6) + retryCount;
        LogUtil.logWarn(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 205), retryMessage);
        // Defaults to 1 when absent, so a JSON ad without this key reports getBidMode() == 1.
        bidMode = JsonParserUtil.getInt(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 119), adObj, 1);
        preloadFlag = JsonParserUtil.getInt(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 168), adObj);

        // Each nested config follows the same pattern: a config is created only when its
        // sub-object exists, otherwise the field stays null and its getter returns null.
        JSONObject splashConfigObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 106), adObj);
        if (splashConfigObj != null) {
            splashConfig = new AdAction(splashConfigObj);
        }

        JSONObject imageConfigObj = JsonParserUtil.getObject(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 137), adObj);
        if (imageConfigObj != null) {
            imageConfig = new AdVariantInfo(imageConfigObj);
        }
        JSONObject linkConfigObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 180), adObj);
        if (linkConfigObj != null) {
            linkConfig = new AdLanding(linkConfigObj);
        }

        JSONObject appConfigObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 73), adObj);
        if (appConfigObj != null) {
            appConfig = new AppConfig(appConfigObj);
        }

        JSONObject downConfigObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 199), adObj);
        if (downConfigObj != null) {
            // Passes the sourceType read earlier, so DownloadConfig can depend on it.
            downloadConfig = new DownloadConfig(downConfigObj, sourceType);
        }

        JSONObject feedConfigObj = JsonParserUtil.getObject(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 52), adObj);
        if (feedConfigObj != null) {
            feedConfig = new AdDetailInfo(feedConfigObj);
        }

        // Created even when the array is missing, so getItemList never returns null for an ad
        // built from JSON.
        itemList = new ArrayList<SortableRange>();
        JSONArray itemArray = JsonParserUtil.getJSONArray(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 177), adObj);
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                // Each entry is parsed inside its own try, so one bad entry is dropped and the
                // loop goes on; with three entries and a malformed second one, the list ends with
                // two items.
                try {
                    SortableRange trackAd = new SortableRange(itemArray.getJSONObject(i));
                    itemList.add(trackAd);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        JSONArray subAdArray = JsonParserUtil.getJSONArray(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 128), adObj);
        if (subAdArray != null) {
            // The list exists only when the array exists; an empty array still gives an empty,
            // non-null list.
            subAds = new ArrayList<AdNode>();
            for (int i = 0; i < subAdArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped rather than failing the whole parse.
                JSONObject trackAdObj = subAdArray.optJSONObject(i);
                if (trackAdObj != null) {
                    AdNode trackAd = new AdNode(trackAdObj);
                    subAds.add(trackAd);
                }
            }
        }

        JSONObject richMediaObj = JsonParserUtil.getObject(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 221), adObj);
        if (richMediaObj != null) {
            // Parsed before trackConfig because the AdConfig constructor below receives richMedia
            // != null.
            richMedia = new AdInfo(richMediaObj);
        }

        JSONObject trackConfigObj = JsonParserUtil.getObject(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 206), adObj);
        if (trackConfigObj != null) {
            trackConfig = new AdConfig(trackConfigObj, sourceType, richMedia != null);
            // handleEvent runs once, right after the track config is built, and only when that
            // config exists.
            trackConfig.handleEvent(sourceType);
        }

        System.currentTimeMillis();
        // fall back to 3 hours when no positive value was sent
        if (timeToLive <= 0) {
            // A missing, zero or negative value such as -5 becomes 3600 * 3 = 10800; any positive
            // value is kept as sent.
            timeToLive = 3600 * 3;
        }
        // Entries are read with optInt, which gives 0 for entries that cannot be read as numbers,
        // so [5, "x", 10] becomes {5, 0, 10}.
        JSONArray intervalArray = JsonParserUtil.getJSONArray(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 93), adObj);
        if (intervalArray != null && intervalArray.length() > 0) {
            intervals = new int[intervalArray.length()];
            for (int i = 0; i < intervalArray.length(); i++) {
                intervals[i] = intervalArray.optInt(i);
            }
        }

        JSONObject materialInfoObj = JsonParserUtil.getObject(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 223), adObj);
        if (materialInfoObj != null) {
            materialInfo = new ClickLimitModel(materialInfoObj);
        }

        JSONObject feedbackConfigObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 2), adObj);
        if (feedbackConfigObj != null) {
            feedbackConfig = new AdStyle(feedbackConfigObj);
        }

        JSONObject reportConfigObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 44), adObj);
        if (reportConfigObj != null) {
            reportConfig = new AdButton(reportConfigObj);
        }

        JSONObject subscriptionObj = JsonParserUtil.getObject(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 158), adObj);
        if (subscriptionObj != null) {
            subscriptionConfig = new AdDetail(subscriptionObj);
        }

        JSONObject promoConfigObj = JsonParserUtil.getObject(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 146), adObj);
        if (promoConfigObj != null) {
            promoConfig = new KeyValuePair(promoConfigObj);
        }

        // Only sourceType values 3, 4, 5, 9 and 2 set a style name; any other value leaves
        // styleName null.
        int style = sourceType;
        if (style == 3) {
            styleName = u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 42);
        } else if (style == 4) {
            styleName = u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 83);
        } else if (style == 5) {
            styleName = u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 134);
        } else if (style == 9) {
            styleName = u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 47);
        } else if (style == 2) {
            styleName = u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 52);
        }

        // Runs last, so the report fields are filled only after all the fields above are set.
        parseReportFields(adObj);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Returns the same field that isCachedAd returns.
     */
    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public TrackInfo getExtraConfig() {
        return extraConfig;
    }

    /**
     * Returns "" only when there is no extra config; otherwise it passes on whatever the config's
     * getValue returns, which may itself be null.
     */
    public String getExtraString() {
        String result = "";
        if (getExtraConfig() != null) {
            result = getExtraConfig().getValue();
        }
        return result;
    }

    public AdConfig getTrackConfig() {
        return trackConfig;
    }

    /**
     * Returns the track config's getSortType value, or 0 when the JSON carried no track config.
     */
    public int getTrackCount() {
        int result;
        if (getTrackConfig() != null) {
            result = getTrackConfig().getSortType();
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Returns the track config's getPageSize value, or 0 without a track config; getDuration
     * delegates here.
     */
    public int getTrackDuration() {
        int result;
        if (getTrackConfig() != null) {
            result = getTrackConfig().getPageSize();
        } else {
            result = 0;
        }
        return result;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to its elements are seen by
     * this ad.
     */
    public int[] getIntervals() {
        return intervals;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    /**
     * Only the code 1 counts: a preload value of 0, 2 or a missing value all give false.
     */
    public boolean isPreloadable() {
        return preloadFlag == 1;
    }

    public String getPosId() {
        return posId;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public int getDelay() {
        return delay;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDspName() {
        return dspName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the same token as getToken.
     */
    public String getAdUuid() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public int getAdType() {
        return adType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getStyleName() {
        return styleName;
    }

    public AdInfo getRichMedia() {
        return richMedia;
    }

    /**
     * True only when the image config exists and its count is exactly 1; an ad without that config
     * is never counted.
     */
    public boolean isVip(){
        return imageConfig!=null&&(imageConfig.getCount()==1);
    }

    public AdLanding getLanding() {
        return linkConfig;
    }

    /**
     * An empty list after the JSON constructor when nothing parsed, but null after the no-arg
     * constructor.
     */
    public List<SortableRange> getItemList() {
        return itemList;
    }

    public AdDetailInfo getFeedConfig() {
        return feedConfig;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public AdVariantInfo getImageConfig() {
        return imageConfig;
    }

    public AdAction getSplashConfig() {
        return splashConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AdDetail getSubscriptionConfig() {
        return subscriptionConfig;
    }

    public AdStyle getFeedbackConfig() {
        return feedbackConfig;
    }

    public AdButton getReportConfig() {
        return reportConfig;
    }

    public KeyValuePair getPromoConfig() {
        return promoConfig;
    }

    public ClickLimitModel getMaterialInfo() {
        return materialInfo;
    }

    /**
     * May be null; see the subAds field.
     */
    public ArrayList<AdNode> getSubNodes() {
        return subAds;
    }

    /**
     * Replaces the list reference directly; the passed list is stored, not copied.
     */
    public void setSubNodes(ArrayList<AdNode> subAds) {
        this.subAds = subAds;
    }

    /**
     * Modes 5 and 6 are also video modes, so every ad for which isVideoType is true also counts as
     * a template here.
     */
    public boolean isTemplateType() {
        return adMode == 2 || adMode == 5 || adMode == 6 || adMode == 12;
    }

    public boolean isVideoType() {
        return adMode == 5 || adMode == 6;
    }

    public boolean isH5Type() {
        return adMode == 8;
    }

    /**
     * Reads adStyle, which setAdStyle can change after parsing, unlike adMode.
     */
    public boolean isSpecialStyle() {
        return adStyle == 20;
    }

    public boolean isPopupType() {
        return adMode == 9;
    }

    public boolean isInteractive(){
        return adMode == 11;
    }

    public boolean isDownloadType() {
        return adMode == 1;
    }

    /**
     * Covers modes 1, 10 and 11, so every download-type (1) and interactive (11) ad is also an app
     * ad.
     */
    public boolean isAppAdType() {
        return adMode == 1 || adMode == 10 || adMode == 11;
    }

    /**
     * Hands this ad and the track config's material map, or null when there is no track config, to
     * AdDisplayUtils; a non-null result is logged at debug level and returned unchanged.
     */
    public AdMaterial resolveAd() {
        AdMaterial materialDto = AdDisplayUtils.getMaterialInfo(this, (trackConfig != null ? trackConfig.getMaterialMap() : null));
        if (materialDto != null) {
            String materialText = materialDto.toString();
            LogUtil.logDebug(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 1), materialText);
        }
        return materialDto;
    }

    /**
     * The track config's video config, or null without a track config; getVideo and getImage both
     * return this same value.
     */
    public AdMaterial getMaterial() {
        if (trackConfig != null) {
            return trackConfig.getVideoConfig();
        }
        return null;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Asks the global AdConfigManager singleton, so the answer is the same for every ad and does
     * not depend on this ad's data.
     */
    public boolean isSdkReady() {
        return AdConfigManager.getInstance().isSdkReady();
    }

    /**
     * Prints a chosen subset of fields; intervals is printed with the default array toString,
     * which shows the array reference and not its numbers, and the item and sub-ad lists are left
     * out.
     */
    @Override
    public String toString() {
        return u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 19) + title + '\'' +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 169) + adType +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 103) + clickUrl + '\'' +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 200) + sourceType +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 133) + adMode +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 116) + adStyle +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 204) + showType +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 151) + posId + '\'' +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 122) + appName + '\'' +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 148) + iconUrl + '\'' +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 5) + richMedia +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 237) + maxShowCount +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 3) + imageConfig +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 113) + downloadConfig +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 119) + startTime +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 210) + extraConfig +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 238) + retryCount +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 194) + minCount +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 96) + timeToLive +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 34) + intervals +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 236) + width +
                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 43) + height +
                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 31) + subscriptionConfig +
                '}';
    }

    public int getBidMode() {
        return bidMode;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    /**
     * Leaves every field at its initializer: retryCount 3, a fresh TrackInfo, timeToLive 0 with no
     * 3-hour fallback, bidMode 0 and itemList null.
     */
    public AdItem() {
        super();
    }

    /**
     * Fills the report fields in one pass: strings and numbers through JsonParserUtil, yes-or-no
     * flags from integer codes, and nested objects through each type's static of factory, which is
     * handed whatever getObject returned, including null.
     */
    private void parseReportFields(JSONObject adObj) {
        adId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        requestId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        imageUrl = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        adPos = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        tagId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        tags = JsonParserUtil.getStringArray(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        materialId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        monitorUrl = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        thirdExposeUrls = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        sourceId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        targetPackage = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        templateData = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        templateId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        videoDuration = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        campaignId = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        reportSource = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        materialType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        adCount = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        maxSize = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        biddingMode = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        completeMode = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        loadType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        renderStyle = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        renderType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        styleId = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        urlType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        pts = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        newCacheTime = JsonParserUtil.getLong(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        loadTime = JsonParserUtil.getLong(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        requestTime = JsonParserUtil.getLong(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        // Each of these three flags is true only when the code is exactly 1; 0, 2 or a missing
        // value give false.
        biddingWin = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj) == 1;
        customStyle = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj) == 1;
        deepLinkAd = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), adObj) == 1;
        deepLinkInfo = DeepLinkInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        downloadInfo = DownloadInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        appInfo = AppInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        dynamicClickParams = DynamicClickParams.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        bidInfo = BidInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        creativeInfo = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        category = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        adSourceInfo = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        mediaInfo = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        renderInfo = RenderInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        convertInfo = ConvertInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        adStyleInfo = AdStyleInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        media = AdMediaInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        adConfig = AdExtConfig.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        interactConfig = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj));
        JSONObject backupObj = JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), adObj);
        // Unlike the of factories above, this one is null-checked here, so backupConfig is null
        // whenever the object is missing.
        backupConfig = backupObj == null ? null : new AdNameCount(backupObj);
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdPos() {
        return adPos;
    }

    public String getTagId() {
        return tagId;
    }

    public List<String> getTags() {
        return tags;
    }

    /** Whether the ad carries tags to show under its title. */
    public boolean isShowTag() {
        // A null or empty list gives false, so callers need no null check before asking.
        return tags != null && !tags.isEmpty();
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public String getThirdExposeUrls() {
        return thirdExposeUrls;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public String getTemplateData() {
        return templateData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getReportSource() {
        return reportSource;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public int getCompleteMode() {
        return completeMode;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getPts() {
        return pts;
    }

    public long getNewCacheTime() {
        return newCacheTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isBiddingWin() {
        return biddingWin;
    }

    public boolean isCustomStyle() {
        return customStyle;
    }

    public boolean isDeepLinkAd() {
        return deepLinkAd;
    }

    public DeepLinkInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DynamicClickParams getDynamicClickParams() {
        return dynamicClickParams;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public AdTypeInfo getCreativeInfo() {
        return creativeInfo;
    }

    public AdTypeInfo getCategory() {
        return category;
    }

    public AdTypeInfo getAdSourceInfo() {
        return adSourceInfo;
    }

    public AdTypeInfo getMediaInfo() {
        return mediaInfo;
    }

    public RenderInfo getRenderInfo() {
        return renderInfo;
    }

    public ConvertInfo getConvertInfo() {
        return convertInfo;
    }

    public AdStyleInfo getAdStyleInfo() {
        return adStyleInfo;
    }

    public AdMediaInfo getMedia() {
        return media;
    }

    public AdExtConfig getAdConfig() {
        return adConfig;
    }

    // Names the reports read these values under.

    public String getPositionId() {
        // Same value as getPosId.
        return posId;
    }

    public String getReqId() {
        // Same value as getRequestId.
        return requestId;
    }

    public String getLandingUrl() {
        // Returns the plain click URL field, not the landing object that getLanding returns.
        return clickUrl;
    }

    public boolean isCachedAd() {
        return cached;
    }

    public AdInfo getRichInfo() {
        // This and getAdInfo both return the same rich media object as getRichMedia, null when the
        // JSON had none.
        return richMedia;
    }

    public AdInfo getAdInfo() {
        return richMedia;
    }

    public AppConfig getAdDetail() {
        // This, getAppDetail and getPrimaryContent all return the one appConfig object.
        return appConfig;
    }

    public AppConfig getAppDetail() {
        return appConfig;
    }

    public AppConfig getPrimaryContent() {
        return appConfig;
    }

    public AdDetail getDetail() {
        // Same object as getSubscriptionConfig.
        return subscriptionConfig;
    }

    public AdStyle getStyle() {
        // This and getStyleInfo both return the feedback config that getFeedbackConfig returns.
        return feedbackConfig;
    }

    public AdStyle getStyleInfo() {
        return feedbackConfig;
    }

    public AdMaterial getVideo() {
        return getMaterial();
    }

    public AdMaterial getImage() {
        return getMaterial();
    }

    public AdNameCount getNameCount() {
        return imageConfig;
    }

    public DeepLinkInfo getDeeplink() {
        // Same object as getDeepLinkInfo.
        return deepLinkInfo;
    }

    public AppInfo getPackageInfo() {
        // Same object as getAppInfo.
        return appInfo;
    }

    public int getDuration() {
        // Gives 0 when the JSON carried no track config.
        return getTrackDuration();
    }

    public AdTypeInfo getInteractConfig() {
        return interactConfig;
    }

    /** The fallback link tried when the ad's app can't be opened. */
    public AdNameCount getBackupConfig() {
        // Null whenever the JSON had no backup object, so callers must check before using it.
        return backupConfig;
    }
}
