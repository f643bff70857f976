/*
 * Decrypts Base64 text with one shared Cipher object, using a key derived from a string.
 * getKeyBytes appends a fixed suffix to the given string and hashes the result into lowercase hex
 * text whose bytes become the key, or falls back to a fixed key text when hashing fails.
 * decrypt(String, String) chains that key into decrypt(String, byte[]), which Base64-decodes the
 * input, runs doCipher in decrypt mode and builds a string from the output. The Cipher is created
 * once in the singleton's constructor and reused, so doCipher is synchronized around init and
 * doFinal.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import decoder.strings.runtime.support.text.StringDecoder;
import decoder.strings.runtime.support.text.UsageTracker;

public class CipherHelper {
    /**
     * The same 16-byte IV is passed to every init in doCipher.
     */
    private static byte[] IV = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    /**
     * Stays null if the constructor's lookup throws; doCipher then throws, and decrypt turns that
     * into an empty string.
     */
    private Cipher cipher;

    private final static String TAG = StringDecoder.create(new byte[]{}, 154);

    public static class Holder {

        private static final CipherHelper INSTANCE = new CipherHelper();

        public static CipherHelper getInstance() {
            return INSTANCE;
        }
    }

    public static CipherHelper getInstance() {
        return Holder.getInstance();
    }

    /**
     * Lookup failures are only logged, so construction never fails and the singleton is still
     * created with a null cipher.
     */
    private CipherHelper() {
        try {
            cipher = Cipher.getInstance(StringDecoder.create(new byte[]{}, 152));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        } catch (NoSuchPaddingException e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        }
    }

    /**
     * Hashes the platform-charset bytes of keys and writes each digest byte as two hex digits,
     * high nibble first, then lowercases the text; a null keys or a failed digest lookup yields an
     * empty string.
     */
    private final String md5Hex(String keys) {

        char hexDig[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',

                'A', 'B', 'C', 'D', 'E', 'F'};

        try {

            byte[] btInput = keys.getBytes();

            byte[] algBytes = new byte[3];

            algBytes[0] = 81;

            algBytes[1] = 21;

            algBytes[2] = 32;

            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder.create(algBytes, 28));

            mdInst.update(btInput);

            byte[] md = mdInst.digest();

            int j = md.length;

            char str[] = new char[j * 2];

            int k = 0;

            for (int i = 0; i < j; i++) {

                byte byte0 = md[i];

                // A negative byte is sign-extended, but the 0xf mask keeps only the high nibble:
                // -89 (0xA7) gives 0x0FFFFFFA & 0xf = 10, so 'A', lowercased to 'a' later.
                str[k++] = hexDig[byte0 >>> 4 & 0xf];

                str[k++] = hexDig[byte0 & 0xf];

            }

            return new String(str).toLowerCase();

        } catch (Exception e) {

            return "";

        }
    }

    /**
     * The key is recomputed from ukey on every call through getKeyBytes.
     */
    public String decrypt(String result, String ukey) {
        return decrypt(result, getKeyBytes(ukey));
    }

    public String decrypt(String result, byte[] keyBytes) {
        try {
            // Flag 0 is Base64.DEFAULT; bad Base64, a wrong key, bad padding or a null cipher all
            // end in the catch and return an empty string.
            byte[] decrypt = doDecrypt(Base64.decode(result, 0), keyBytes);
            return new String(decrypt, UsageTracker.decodeString(new byte[]{}, 74));

        } catch (Exception e) {
            return "";
        }
    }

    private byte[] doDecrypt(byte[] input, byte[] raw) throws Exception {
        return doCipher(input, raw, Cipher.DECRYPT_MODE);
    }

    /**
     * Synchronized because every call re-initializes the one Cipher; interleaved init and doFinal
     * from two threads would mix their keys and data.
     */
    private synchronized byte[] doCipher(byte[] input, byte[] raw, int mode) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, UsageTracker.decodeString(new byte[]{}, 203));

        IvParameterSpec ivSpec = new IvParameterSpec(IV);

        cipher.init(mode, skeySpec, ivSpec);

        return cipher.doFinal(input);
    }

    /**
     * A null adId becomes the text "null" before the suffix, as Java string concatenation does;
     * the key length is twice the digest length, e.g. 32 bytes for a 16-byte digest.
     */
    public byte[] getKeyBytes(String adId) {

        adId += StringDecoder.create(new byte[]{}, 25);
        String key = md5Hex(adId);
        if (TextUtils.isEmpty(key)) {
            key = UsageTracker.decodeString(new byte[]{}, 149);
        }
        byte[] keyBytes = key.getBytes();
        return keyBytes;
    }
}
