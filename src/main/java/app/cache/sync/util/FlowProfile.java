/*
 * A mutable record of one flow profile. Every field is public and also has a setter that only
 * assigns it, with no checks or conversion. Fields that are never set stay null for the strings
 * and 0 for the ints.
 */
package app.cache.sync.util;

/**
 * A flow profile made from a {@code Profile}: title, region, path, url, status, installer and flags.
 */
public class FlowProfile {
    public String title;
    public int regionId;
    public int pathId;
    public String url;
    public int status;
    public String installerName;
    public int flags;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInstallerName(String installerName) {
        this.installerName = installerName;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
