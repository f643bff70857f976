package com.vivo.mobilead.identifier.core;

/** Told the id a reader found, or why it found none. */
public interface IdCallback {
    void onSuccess(String id);

    /**
     * IdReaders passes an IdentifierException when no source is available.
     */
    void onFailure(Exception e);
}
