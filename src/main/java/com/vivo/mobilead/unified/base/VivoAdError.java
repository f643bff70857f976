package com.vivo.mobilead.unified.base;

/**
 * Failure of an ad load, show or video play, handed to the media's listeners: the SDK's error code and message.
 */
public class VivoAdError extends com.vivo.mobilead.model.VivoAdError {

    /**
     * Either argument order builds the same error. The parent takes the message first.
     */
    public VivoAdError(int code, String msg) {
        super(msg, code);
    }

    public VivoAdError(String msg, int code) {
        super(msg, code);
    }
}
