/*
 * Carries an error code and a message together. The message also goes to Exception, so
 * getMessage() and getErrorMessage() return the same text.
 */
package com.vivo.mobilead.request;

/**
 * A failed ad SDK request: error code and message.
 */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public RequestException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
