/*
 * Describes one ad layout style read from JSON: a name, a numeric mode, up to three AdLayoutBounds
 * areas, a SizeConfig, an image count and three optional strings. Static checks sort modes into
 * groups that overlap, with modes 4 and 7 in both group A and group C. isReady uses the mode to
 * decide which areas must be present and valid. Nested objects are built only when their key is
 * present, so each area getter and getConfig may return null.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.util.codec.impl.StringDecoder;
import protect.strings.util.codec.impl.TextDecoder;

/**
 * 广告样式
 */
public class AdStyle implements Serializable {
    /**
     * Strings read only by the JSON constructor; isValid, hasTemplate and hasExtStyle test only
     * that they are non-empty.
     */
    private String data;
    private String templateId;
    private String extStyle;

    /**
     * 样式名称，如A,B...
     */
    private String name;

    /**
     * 样式模板类型
     */
    private int mode = -1;

    /**
     * 广告主体
     */
    private AdLayoutBounds primary;

    /**
     * image主体
     */
    private AdLayoutBounds secondary;

    /**
     * 背景
     */
    private AdLayoutBounds tertiary;

    /**
     * 文字大小配置
     */
    private SizeConfig config;

    /**
     * 图片张数
     */
    private int count;

    public AdStyle() {}

    /**
     * mode falls back to -1 when its key is missing; -1 belongs to no group and makes isReady
     * false.
     */
    public AdStyle(JSONObject json) {
        name = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 149), json);
        mode = JsonParserUtil.getInt(TextDecoder.decode(new byte[]{}, 199), json, -1);

        JSONObject primaryObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 243), json);
        if (primaryObj != null) {
            primary = new AdLayoutBounds(primaryObj);
        }

        JSONObject secondaryObj = JsonParserUtil.getObject(TextDecoder.decode(new byte[]{}, 31), json);
        if (secondaryObj != null) {
            secondary = new AdLayoutBounds(secondaryObj);
        }

        JSONObject tertiaryObj = JsonParserUtil.getObject(TextDecoder.decode(new byte[]{}, 33), json);
        if (tertiaryObj != null) {
            tertiary = new AdLayoutBounds(tertiaryObj);
        }

        JSONObject config = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 7), json);
        if (config != null) {
            this.config = new SizeConfig(config);
        }

        count = JsonParserUtil.getInt(TextDecoder.decode(new byte[]{}, 186), json);
        data = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        templateId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        extStyle = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public void setName(String name) {
        this.name = name;
    }

    public AdLayoutBounds getPrimary() {
        return primary;
    }

    public AdLayoutBounds getSecondary() {
        return secondary;
    }

    public int getCount() {
        return count;
    }

    public AdLayoutBounds getTertiary() {
        return tertiary;
    }

    public SizeConfig getConfig() {
        return config;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    /**
     * Modes 0, 4 and 7; the same three modes form the first branch of isReady.
     */
    public static boolean isGroupA(int value) {
        return value == 0 || value == 4 || value == 7;
    }

    public boolean hasGroupA() {
        return isGroupA(mode);
    }


    /**
     * 是否是组
     */
    public static boolean isGroupB(int value) {
        return value == 5;
    }

    public boolean hasGroupB() {
        return isGroupB(mode);
    }

    /**
     * 是否是组
     */
    public static boolean isGroupC(int value) {
        // Modes 3, 4 and 7, overlapping group A on 4 and 7; AdDimensions uses this as its validity
        // flag.
        return value == 3 || value == 4 || value == 7;
    }

    public boolean hasGroupC() {
        return isGroupC(mode);
    }

    /**
     * 是否是组
     */
    public static boolean isGroupD(int value) {
        return value == 1 || value == 2;
    }

    public boolean hasGroupD() {
        return isGroupD(mode);
    }

    /**
     * name must be non-empty. Modes 0, 4 and 7 need a valid primary and a valid secondary; 1 and 2
     * need a valid primary and a non-null tertiary whose validity is not checked; 3, 5 and 6 need
     * only a valid primary. Any other mode, including -1, gives false, and mode 5 with a valid
     * primary but no secondary gives true.
     */
    public boolean isReady() {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (mode == 0 || mode == 4 || mode == 7) {
            return primary != null && primary.isValid() && secondary != null && secondary.isValid();
        }
        switch (mode) {
            case 1:
            case 2:
                return (primary != null && primary.isValid()) && (tertiary != null);
            case 3:
            case 5:
                return (primary != null && primary.isValid());
            case 6:
                return primary != null && primary.isValid();
            default:
                return false;
        }
    }

    public boolean isSpecialMode() {
        return mode == 6;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecondary(AdLayoutBounds secondary) {
        this.secondary = secondary;
    }

    public void setConfig(SizeConfig config) {
        this.config = config;
    }

    public String getData() {
        return data;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getExtStyle() {
        return extStyle;
    }

    /**
     * Here "valid" means only that data is non-empty, unlike isReady, which checks the layout
     * areas.
     */
    public boolean isValid() {
        return data != null && data.length() > 0;
    }

    public boolean hasTemplate() {
        return templateId != null && templateId.length() > 0;
    }

    public boolean hasExtStyle() {
        return extStyle != null && extStyle.length() > 0;
    }
}
