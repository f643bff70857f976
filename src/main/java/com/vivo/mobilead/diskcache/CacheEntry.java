package com.vivo.mobilead.diskcache;

/**
 * What the media cache holds for one url: its state (0 nothing, 1 part, 2 all of it) and type (1 a file).
 */
public class CacheEntry {
    /**
     * getEntry sets only state and type. The report figures below stay at zero unless a caller
     * fills them.
     */
    public int state;
    public int type;
    // Figures the reports send along: cache state, count and time, file version and size, download progress and load.
    public int cacheStatus;
    public int cacheCount;
    public long cacheTime;
    public int status;
    public int version;
    public long size;
    public long downloadedSize;
    public long totalSize;
    public long downloadTime;
    public int networkType;
    public long costTime;
    public int loadType;
}
