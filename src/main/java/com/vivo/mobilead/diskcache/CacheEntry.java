package com.vivo.mobilead.diskcache;

/**
 * What the media cache holds for one url: its state (0 nothing, 1 part, 2 all of it) and type (1 a file).
 */
public class CacheEntry {
    public int state;
    public int type;
}
