/*
 * Combines an image's width and height with a validity flag and scale bounds taken from an
 * AdStyle. The style constructor uses hasGroupC as the flag and the SizeConfig's base and max
 * sizes as min and max scale; width and height are set later, and isValid needs both to be
 * positive.
 */
package com.vivo.ad.model;

import protect.strings.util.codec.impl.StringDecoder;
import protect.strings.util.codec.impl.TextDecoder;

/**
 * 图片尺寸
 */
public class AdDimensions {

    /**
     * 是否合法 （后端配置）
     */
    private boolean valid;

    /**
     * 图片最小比例 （后端配置）
     */
    private double minScale;

    /**
     * 图片最大比例 （后端配置）
     */
    private double maxScale;

    /**
     * 图片宽 （图片）
     */
    private double width;

    /**
     * 图片高 （图片）
     */
    private double height;

    /**
     * A null style leaves the flag false and both scales 0; a style without a config leaves only
     * the scales at 0.
     */
    public AdDimensions(AdStyle style) {
        if (style != null) {
            this.valid = style.hasGroupC();
            SizeConfig config = style.getConfig();
            if (config != null) {
                this.minScale = config.getBaseSize();
                this.maxScale = config.getMaxSize();
            }
        }
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isValid() {
        // Even with the flag set this stays false until setWidth and setHeight give positive
        // values; a width of 0 gives false.
        return valid && width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 89) + valid + TextDecoder.decode(new byte[]{}, 168) + width + StringDecoder.decode(new byte[]{}, 205) + height
                + StringDecoder.decode(new byte[]{}, 180) + minScale + StringDecoder.decode(new byte[]{}, 249) + maxScale + '}';
    }

    public double getMinScale() {
        return minScale;
    }

    public double getMaxScale() {
        return maxScale;
    }

    public AdDimensions(boolean valid, double minScale, double maxScale, double width, double height) {
        this.valid = valid;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.width = width;
        this.height = height;
    }
}
