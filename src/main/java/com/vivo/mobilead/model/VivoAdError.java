package com.vivo.mobilead.model;

/**
 * Failure of an image or file load of the ad SDK: message and code.
 */
public class VivoAdError {
    private final String msg;
    private final int code;

    /**
     * Message first, code second: the reverse of the unified VivoAdError(int, String) constructor.
     */
    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
