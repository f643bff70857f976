package com.vivo.mobilead.identifier.core;

/** A reader found no id. */
public class IdentifierException extends Exception {
    /**
     * Passed to IdCallback.onFailure, with a message saying why no id came.
     */
    public IdentifierException(String message) {
        super(message);
    }
}
