/*
 * Until init is called, waveStringNet returns its text unchanged. After that, non-null text
 * becomes URL-safe Base64 of its UTF-8 bytes, with no line breaks.
 */
package com.vivo.unionsdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 网络参数的传输编码。
 */
public class Wave {
    private static boolean ready;

    public static void init() {
        ready = true;
    }

    public static String waveStringNet(String text) {
        if (!ready || text == null) {
            return text;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
