// Stand-in for the GDT (Tencent) ad SDK's download error (code and message).
package com.qq.e.comm.plugin.net;

public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
