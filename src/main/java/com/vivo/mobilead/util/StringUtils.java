package com.vivo.mobilead.util;

/**
 * String helpers of the ad SDK.
 */
public class StringUtils {

    /** The text cut to at most maxLength characters (null stays null). */
    public static String truncate(String text, int maxLength) {
        // Null and short text come back as they are. maxLength must not be negative, or substring
        // throws. Length counts UTF-16 chars, so a cut can split a surrogate pair.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
