package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

public final class StringHelper {
    private StringHelper() {
    }

    /** Replaces each occurrence of the token (a URL macro) with the value; an empty token changes nothing. */
    public static String replaceToken(String text, String token, String value) {
        // A null or empty text is returned as it is.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(token)) {
            return text;
        }
        // A null value removes the token.
        return text.replace(token, value == null ? "" : value);
    }

    public static String combine(String first, String separator, String second) {
        // A null part shows as "null".
        return first + separator + second;
    }
}
