package com.vivo.ad.model;

/** Where a click on an ad touched down (handed to the click reports; callers pass none yet). */
public class TouchInfo {
    /**
     * Both coordinates start at 0 and are public, so callers set them directly.
     */
    public int x;
    public int y;
}
