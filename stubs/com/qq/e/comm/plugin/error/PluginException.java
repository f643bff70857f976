// Stand-in for the GDT (Tencent) ad SDK's plugin error: a message and a code.
package com.qq.e.comm.plugin.error;

public class PluginException extends Exception {
    private final int code;

    public PluginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
