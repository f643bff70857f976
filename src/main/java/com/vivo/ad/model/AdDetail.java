/*
 * Holds one ad's display texts and flags, read once from a JSON object, along with the JSON's text
 * form. The constructor reads each field with JsonParserUtil, using 0 for missing duration and
 * click count and 5 for a missing countdown; integer flags become true only when equal to 1.
 * adType is not read from JSON: it starts at 1 and changes only through setAdType, and
 * getDisplayTitle and getDisplayDesc use it to choose between primary and secondary texts. Click
 * state is a counter that markClicked sets and isClicked tests.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.util.codec.impl.StringDecoder;
import protect.strings.util.codec.impl.TextDecoder;

public class AdDetail implements Serializable {
    private boolean supported;
    private boolean enabled;
    private String state;
    private String requestId;
    private int buttonIndex;
    private String titleId;
    private String descriptionId;
    private boolean appInfo;
    private String url;

    /**
     * A string copy of the JSON taken at construction, so later edits to the JSONObject do not
     * show up here.
     */
    private String rawJson;

    /**
     * 广告标题（后台配置）
     */
    private String title;

    /**
     * 描述文案（后台配置）
     */
    private String desc;

    /**
     * 主标题（大化广告详情页）
     */
    private String primaryTitle;

    /**
     * 副标题
     */
    private String secondaryTitle;

    /**
     * 视频时长
     */
    private long duration;

    /**
     * 二级副标题（小化二级）
     */
    private String secondaryDesc;

    /**
     * 二级主标题（小化二级）
     */
    private String primaryDesc;

    /**
     * 跳转按钮文字
     */
    private String buttonText = "";

    /**
     * 展示广告类型
     */
    private int adType = 1;


    /**
     * 广告来源
     */
    private String source;

    /**
     * 跳转次数，默认没有
     */
    private int clickCount;

    /**
     * 原来的跳过时间
     */
    private int countdown;

    /**
     * Like visible below, not read from JSON; only its setter changes it.
     */
    private boolean interactive = false;

    /**
     * 该值要进行初始化默认值
     */
    private boolean visible = true;

    /**
     * A null json fails on the first line with a NullPointerException, before any field is read.
     */
    public AdDetail(JSONObject json) {
        rawJson = json.toString();
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 141), json);
        desc = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 51), json);
        primaryTitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 182), json);
        secondaryTitle = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 12), json);
        duration = JsonParserUtil.getLong(TextDecoder.decode(new byte[]{}, 123), json, 0l);
        secondaryDesc = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 232), json);
        primaryDesc = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 24), json);
        buttonText = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 161), json);
        clickCount = JsonParserUtil.getInt(TextDecoder.decode(new byte[]{}, 60), json, 0);
        source = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 75), json);
        // Falls back to 5 when the key is missing, unlike the other counts, which fall back to 0.
        countdown = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 60), json, 5);
        // Flags here are true only for the integer 1; any other value reads as false.
        supported = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json) == 1;
        enabled = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json) == 1;
        state = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        requestId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        buttonIndex = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        titleId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        descriptionId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        appInfo = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json) == 1;
        url = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSource() {
        return source;
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public String getPrimaryTitle() {
        return primaryTitle;
    }

    /**
     * 标记为已点击
     */
    public int markClicked() {
        // Sets the count to 1 rather than adding to it, so repeated calls always return 1 and
        // isClicked turns true.
        clickCount = 1;
        return clickCount;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * adType 1 returns primaryTitle, 2 returns secondaryTitle, and any other type an empty string,
     * so after setAdType(3) no title is shown.
     */
    public String getDisplayTitle() {
        if (adType == 1) {
            return primaryTitle;
        } else if (adType == 2) {
            return secondaryTitle;
        } else {
            return "";
        }
    }

    /**
     * Same choice as getDisplayTitle, made between primaryDesc and secondaryDesc.
     */
    public String getDisplayDesc() {
        if (adType == 1) {
            return primaryDesc;
        } else if (adType == 2) {
            return secondaryDesc;
        } else {
            return "";
        }
    }

    public long getDuration() {
        return duration;
    }

    public int getCountdown() {
        return countdown;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getState() {
        return state;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getButtonIndex() {
        return buttonIndex;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public boolean hasAppInfo() {
        return appInfo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True once clickCount is positive, whether from the parsed JSON value or after markClicked.
     */
    public boolean isClicked() {
        return clickCount > 0;
    }
}
