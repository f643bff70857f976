package com.vivo.mobilead.antifraud.dfp;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reads back a device id stored by a fingerprint SDK: Base64 text XOR-ed with the bytes of its store's name. */
public final class SMSDK {
    /**
     * Base64-decodes value, then XORs it with the key's UTF-8 bytes, repeating the key. With a
     * 3-byte key, byte 4 uses k[1]. An empty key, a null argument or bad Base64 gives "".
     */
    public static String xx6(String value, String key) {
        try {
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            if (k.length == 0) {
                return "";
            }
            for (int i = 0; i < data.length; i++) {
                data[i] ^= k[i % k.length];
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
