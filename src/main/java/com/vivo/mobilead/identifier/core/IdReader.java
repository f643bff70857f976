package com.vivo.mobilead.identifier.core;

/** One source of the OAID on the device. */
public interface IdReader {
    /**
     * IdReaders calls requestId only on a reader that returns true here.
     */
    boolean isAvailable();

    void requestId(IdCallback idCallback);
}
