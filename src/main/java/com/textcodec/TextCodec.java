package com.textcodec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Encodes a report value for a URL query (UTF-8). */
public final class TextCodec {
    private TextCodec() {
    }

    public static String encode(String text) throws UnsupportedEncodingException {
        // Form encoding: a space becomes "+", not "%20".
        return URLEncoder.encode(text, "UTF-8");
    }
}
