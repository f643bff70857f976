package com.vivo.mobilead.util;

/**
 * The outcome of one ad source's load, as its adapter hands it to the loader: the source, success, and on a
 * failure the SDK's error code and message.
 */
public class AdResultBuilder {
    private int adSource;
    /**
     * success defaults to false, so a builder with only a source set reads as a failure.
     */
    private boolean success;
    /**
     * 0 and null unless set; they are only set on failures.
     */
    private int errorCode;
    private String errorMessage;

    /**
     * Each setter returns this so calls can be chained.
     */
    public AdResultBuilder setAdSource(int adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResultBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AdResultBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public int getAdSource() {
        return adSource;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
