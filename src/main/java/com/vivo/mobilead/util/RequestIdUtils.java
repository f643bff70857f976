package com.vivo.mobilead.util;

import java.util.UUID;

/**
 * Ids that tie the reports of one download or request together.
 */
public class RequestIdUtils {

    /** A new id, unique for each call. */
    public static String newRequestId() {
        // 32 hex characters: the 36-character UUID text with its four dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
