package com.vivo.mobilead.net;

import java.net.URLEncoder;

/** Encodes a value put into a report or monitor url. */
public class UrlEncoder {
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: "a b" becomes "a+b", not "a%20b". A null value becomes an empty
            // string.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
