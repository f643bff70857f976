/*
 * Turns a string into a hex digest: the text's bytes, in the platform default charset, go through
 * a MessageDigest whose algorithm name is decoded at runtime, and each digest byte becomes two hex
 * characters.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.util.codec.text.internal.StringDecoder;

public class DigestUtil {
    public static final String toHexDigest(String text) throws NoSuchAlgorithmException {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = text.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.pageConfig(new byte[] {113,53,0},60));
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            // Each byte yields two characters, so a 16-byte digest gives a 32-character string.
            char[] hexOut = new char[(length * 2)];
            int i = 0;
            int pos = 0;
            while (i < length) {
                byte b = digest[i];
                int next = pos + 1;
                // The high nibble comes first, so byte 0xA7 gives 'A' then '7', and the final
                // lowercasing turns that into "a7".
                hexOut[pos] = hexChars[(b >>> 4) & 15];
                pos = next + 1;
                hexOut[next] = hexChars[b & 15];
                i++;
            }
            return new String(hexOut).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
