/*
 * Holds serializable ad material parsed from one JSON object: text fields, URLs, a type, a
 * duration, a list of image files and float size and margin values. The size values are kept in dp
 * and turned into pixels with DensityUtils only when they are positive. A value of 0 means unset:
 * isInvalid rejects it, applyDefaults fills it and the OrDefault getters substitute a caller's
 * value. Setters let applyDefaults overwrite the parsed values in place, so later getters see the
 * defaults.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import com.vivo.mobilead.util.DensityUtils;

import strcodec.text.runtime.decode.core.StringDecoder;
import strcodec.text.runtime.decode.core.UsageTracker;

public class AdMaterial implements Serializable {
    private int type;
    /**
     * Starts empty and is only ever appended to by the constructor, so a material without files
     * returns an empty list rather than null.
     */
    private java.util.List<ImageFile> imageFiles = new java.util.ArrayList<>();
    private String videoUrl;
    private String videoId;
    private String sourceUrl;
    private int duration;

    private String token;
    private String title;
    private float ratio;
    /**
     * Height, width and both margins are dp values, as the pixel getters pass them to
     * DensityUtils.dpToPx.
     */
    private float height;
    private float width;
    private float rightMargin;
    private float bottomMargin;
    private String imageUrl;
    private String linkUrl;
    private String iconUrl;

    public AdMaterial(JSONObject materialObject) {
        token = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 228), materialObject);
        title = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 70), materialObject);
        // Each float uses a fallback of 0, so a missing key leaves the value at the unset marker
        // checked by isInvalid and applyDefaults.
        ratio = JsonParserUtil.getFloat(StringDecoder.decodeBytes(new byte[]{}, 224), materialObject, 0);
        height = JsonParserUtil.getFloat(StringDecoder.decodeBytes(new byte[]{}, 109), materialObject, 0);
        width = JsonParserUtil.getFloat(UsageTracker.decodeBytes(new byte[]{}, 136), materialObject, 0);
        rightMargin = JsonParserUtil.getFloat(UsageTracker.decodeBytes(new byte[]{}, 147), materialObject, 0);
        bottomMargin = JsonParserUtil.getFloat(UsageTracker.decodeBytes(new byte[]{}, 45), materialObject, 0);
        imageUrl = JsonParserUtil.getString(UsageTracker.decodeBytes(new byte[]{}, 153), materialObject);
        linkUrl = JsonParserUtil.getString(UsageTracker.decodeBytes(new byte[]{}, 251), materialObject);
        iconUrl = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 22), materialObject);
        type = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), materialObject);
        videoUrl = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), materialObject);
        videoId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), materialObject);
        sourceUrl = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), materialObject);
        duration = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), materialObject);
        org.json.JSONArray fileArray = JsonParserUtil.getJSONArray(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), materialObject);
        // The null check inside the loop condition makes a missing array give zero iterations
        // instead of a call on null.
        for (int i = 0; fileArray != null && i < fileArray.length(); i++) {
            ImageFile imageFile = ImageFile.of(fileArray.optJSONObject(i));
            // Entries for which ImageFile.of yields null are dropped, so the list holds only
            // non-null files, in array order.
            if (imageFile != null) {
                imageFiles.add(imageFile);
            }
        }
    }

    /**
     * Returns {width, height, bottomMargin, rightMargin} as ints. Each size is the larger of the
     * parent size and the material size, truncated toward zero. For example, parentWidth 300 and
     * width 320.7 give 320.
     */
    public int[] computeSize(int parentWidth, int parentHeight) {
        return new int[]{(int) Math.max(parentWidth, width), (int) Math.max(height, parentHeight), (int) bottomMargin, (int) rightMargin};
    }

    public String getTitle() {
        return title;
    }

    public float getRatio() {
        return ratio;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }


    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * True only when both margins are non-zero; a single set margin counts as none.
     */
    public boolean hasMargins() {
        return rightMargin != 0 && bottomMargin != 0;
    }

    /**
     * applyDefaults can fill width, height, ratio and title, but no code here supplies a missing
     * token, so an empty token keeps this true.
     */
    public boolean isInvalid() {
        return width == 0 || height == 0 || ratio == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(token);
    }

    /**
     * Joins decoded separator strings with the field values for a text dump.
     */
    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decodeBytes(new byte[]{}, 6) + width
                + UsageTracker.decodeBytes(new byte[]{}, 251) + width + StringDecoder.decodeBytes(new byte[]{}, 134) + bottomMargin
                + StringDecoder.decodeBytes(new byte[]{}, 231) + rightMargin + UsageTracker.decodeBytes(new byte[]{}, 16) + title + StringDecoder.decodeBytes(new byte[]{}, 253) + ratio
                + UsageTracker.decodeBytes(new byte[]{}, 25) + token + StringDecoder.decodeBytes(new byte[]{}, 148) + imageUrl + UsageTracker.decodeBytes(new byte[]{}, 49) + linkUrl
                + UsageTracker.decodeBytes(new byte[]{}, 100) + iconUrl;
    }

    /**
     * Returns the token, the same value as getToken.
     */
    public String getMaterialId() {
        return token;
    }

    public String getToken() {
        return token;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Only positive widths are converted. Zero or negative widths pass through truncated, e.g.
     * -1.5 becomes -1.
     */
    public int getWidthPixels(Context context) {
        return width > 0 ? DensityUtils.dpToPx(context, width) : (int) width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Computes an int pixel value like the other getters but returns it widened to float.
     */
    public float getBottomMarginPixels(Context context) {
        return bottomMargin > 0 ? DensityUtils.dpToPx(context, bottomMargin) : (int) bottomMargin;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getHeightPixels(Context context) {
        return height > 0 ? DensityUtils.dpToPx(context, height) : (int) height;
    }

    /**
     * A width of 0 falls back to defaultWidth, which is converted only if positive. Otherwise a
     * negative width is returned as is and a positive one converted. For example, width 0 with
     * default 50 gives dpToPx(50), and width -2 gives -2.
     */
    public int getWidthPixelsOrDefault(Context context, float defaultWidth) {

        if (width == 0) {
            return defaultWidth > 0 ? DensityUtils.dpToPx(context, defaultWidth) : (int) defaultWidth;
        } else {
            return width < 0 ? (int) width : DensityUtils.dpToPx(context, width);
        }
    }

    /**
     * Same rule as the width variant: 0 takes the default, negatives pass through, positives are
     * converted.
     */
    public int getHeightPixelsOrDefault(Context context, float defaultHeight) {

        if (height == 0) {
            return defaultHeight > 0 ? DensityUtils.dpToPx(context, defaultHeight) : (int) defaultHeight;
        } else {
            return height < 0 ? (int) height : DensityUtils.dpToPx(context, height);
        }
    }

    /**
     * Replaces only unset values: zero sizes, a zero ratio or an empty title. The int defaults
     * widen to float. Values already parsed are kept.
     */
    public void applyDefaults(int defaultWidth, int defaultHeight, float defaultRatio, String defaultTitle) {
        this.setWidth(width == 0 ? defaultWidth : width);
        this.setHeight(height == 0 ? defaultHeight : height);
        this.setRatio(ratio == 0 ? defaultRatio : ratio);
        this.setTitle(TextUtils.isEmpty(title) ? defaultTitle : title);
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public java.util.List<ImageFile> getImageFiles() {
        return imageFiles;
    }
}
