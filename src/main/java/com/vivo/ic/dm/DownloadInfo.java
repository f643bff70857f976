package com.vivo.ic.dm;

/**
 * One download of the download manager and its state.
 */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String hint;
    private final String fileName;
    private final String title;
    /**
     * These fields are volatile because worker threads write them while callers read them through
     * the getters.
     */
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    /**
     * -1 means the total size is unknown, for example when the response gives no length.
     */
    volatile long totalBytes = -1;
    /**
     * Set at creation, then refreshed on each status change and each chunk written.
     */
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String hint, String fileName, String title) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.fileName = fileName;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    String getUri() {
        return uri;
    }

    /** The file name hint the download was started with. */
    public String getHint() {
        return hint;
    }

    /** Path of the file the download writes. */
    public String getFileName() {
        return fileName;
    }

    /** Time of the last change, in milliseconds. */
    public long getLastMod() {
        return lastMod;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DownloadInfo{id=" + id + ", title=" + title + ", status=" + status + ", bytes=" + currentBytes
                + "/" + totalBytes + "}";
    }
}
