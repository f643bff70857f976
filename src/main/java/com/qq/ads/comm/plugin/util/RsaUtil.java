/*
 * Encrypts a string with a public key built from a Base64 X.509 key string and returns the
 * ciphertext as Base64. The algorithm and transformation names come from StringDecoder.pageConfig.
 * encrypt turns the text into bytes and passes them to encryptWithPublicKey, which encrypts the
 * input in chunks and joins each chunk's output in order.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import guard.util.text.decode.table.StringDecoder;
import guard.util.text.decode.table.UsageTracker;

public class RsaUtil {
    public static String encrypt(String text) {
        // Uses the platform default charset.
        byte[] content = text.getBytes();
        byte[] raw = new byte[0];
        try {
            // If any step throws, raw stays a zero-length array and the failure is only logged.
            // Callers then get the Base64 of zero bytes rather than an exception.
            raw = encryptWithPublicKey(content, StringDecoder.pageConfig(new byte[]{}, 167));
        } catch (Exception exception) {
            Logger.log(UsageTracker.timer(new byte[]{}, 255) + exception.getMessage(), new Object[0]);
        }
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
        return Base64.encodeToString(raw, 2);
    }

    private static byte[] encryptWithPublicKey(byte[] data, String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        int offset = 0;
        int i = 0;
        X509EncodedKeySpec pkcs8EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(key, 0));
        PublicKey privateK = KeyFactory.getInstance(StringDecoder.pageConfig(new byte[]{}, 148)).generatePublic(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(StringDecoder.pageConfig(new byte[]{}, 55));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, privateK);
        int length = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // encrypt in blocks of at most 245 bytes
        while (true) {
            int inputLen = length - offset;
            if (inputLen <= 0) {
                break;
            }
            byte[] cache;
            // For example, 500 bytes are encrypted as chunks of 245, 245 and 10 bytes, each
            // through its own doFinal call.
            if (inputLen > 245) {
                cache = cipher.doFinal(data, offset, 245);
            } else {
                cache = cipher.doFinal(data, offset, inputLen);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count rather than advanced by the chunk's
            // size.
            offset = 245 * i;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }
}
