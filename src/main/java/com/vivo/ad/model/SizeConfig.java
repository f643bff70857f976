/*
 * Holds text sizing and timing values for a style: two delays as longs, and font sizes and
 * paddings as floats. Each field has a default that the JSON constructor also uses when its key is
 * missing. sizeScale is never parsed; once a caller sets it to 0.01 or more, the scaled min and
 * max getters multiply by it, and otherwise they return the raw sizes.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.util.codec.impl.StringDecoder;
import protect.strings.util.codec.impl.TextDecoder;

public class SizeConfig implements Serializable {

    /**
     * Defaults of 500 and 100, the same values the JSON constructor falls back to; no unit is
     * fixed here.
     */
    private long startDelay = 500l;
    private long repeatDelay = 100l;

    /**
     * 基础字号
     */
    private float baseSize = 15;

    /**
     * 最小字号
     */
    private float minSize = 10;

    /**
     * 最大字号
     */
    private float maxSize = 10;

    /**
     * 内边距
     */
    private float innerPadding = 5;

    /**
     * 外边距
     */
    private float outerPadding = 5;

    /**
     * Starts at 0, so the scaled getters return raw sizes until setSizeScale is called with 0.01
     * or more.
     */
    private float sizeScale = 0;

    public SizeConfig() {}

    public SizeConfig(JSONObject json) {
        startDelay = JsonParserUtil.getLong(TextDecoder.decode(new byte[]{}, 103), json, 500l);
        repeatDelay = JsonParserUtil.getLong(TextDecoder.decode(new byte[]{}, 0), json, 100l);
        baseSize = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 170), json, 15);
        minSize = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 28), json, 10);
        maxSize = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 54), json, 10);
        innerPadding = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 155), json, 5);
        outerPadding = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 113), json, 5);
    }

    public float getBaseSize() {
        return baseSize;
    }


    public void setRepeatDelay(long repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
    }

    /**
     * minSize 10 with sizeScale 1.5 gives 15; a scale of 0.005, or any negative scale, counts as
     * unset and gives 10.
     */
    public float getScaledMinSize() {
        if (sizeScale < 0.01) {
            return minSize;
        }
        return minSize * sizeScale;
    }

    public float getOuterPadding() {
        return outerPadding;
    }

    public float getInnerPadding() {
        return innerPadding;
    }

    /**
     * Same rule as getScaledMinSize: maxSize 10 with sizeScale 2 gives 20.
     */
    public float getScaledMaxSize() {
        if (sizeScale < 0.01) {
            return maxSize;
        }
        return maxSize * sizeScale;
    }

    public float getMaxSize() {
        return maxSize;
    }

    public float getMinSize() {
        return minSize;
    }

    public long getRepeatDelay() {
        return repeatDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setInnerPadding(float innerPadding) {
        this.innerPadding = innerPadding;
    }

    public void setMaxSize(float maxSize) {
        this.maxSize = maxSize;
    }

    public void setOuterPadding(float outerPadding) {
        this.outerPadding = outerPadding;
    }


    public void setBaseSize(float baseSize) {
        this.baseSize = baseSize;
    }

    public void setMinSize(float minSize) {
        this.minSize = minSize;
    }
}
