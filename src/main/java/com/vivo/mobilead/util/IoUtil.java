package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Stream helpers of the ad SDK.
 */
public class IoUtil {

    /** Closes the streams, ignoring null ones and any error. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // A null array and null entries are skipped, and one failing close does not stop the rest.
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
