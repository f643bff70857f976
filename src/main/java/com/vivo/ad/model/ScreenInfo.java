package com.vivo.ad.model;

/**
 * Size of the device's screen in pixels, sent with the ad list request.
 */
public class ScreenInfo {
    private final int width;
    private final int height;

    /**
     * Width and height are fixed at construction; nothing rejects zero or negative sizes.
     */
    public ScreenInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
