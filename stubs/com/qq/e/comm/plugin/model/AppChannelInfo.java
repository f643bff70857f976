// Stand-in for the GDT (Tencent) ad SDK's app-channel model.
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {
    private String id;
    private String name;
    private long size;
    private String url;
    private String version;
    private String md5;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
