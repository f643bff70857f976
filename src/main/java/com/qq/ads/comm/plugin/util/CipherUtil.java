/*
 * Packs byte payloads into a framed format and unpacks them. encodeData gzips the data, encrypts
 * it with a cipher built from a fixed key, and prefixes a four-byte header: two magic bytes, then
 * 1 and 2. decodeData checks that header and undoes the steps in reverse order. One encrypt and
 * one decrypt Cipher are created lazily and then reused under the class lock, because a Cipher
 * keeps state between calls. Cipher errors surface as CryptoException, and the public methods wrap
 * every failure in CodecException.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.decode.decode.table.table.StringPool;
import strings.decode.decode.table.table.TextPool;

public class CipherUtil {

    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    /**
     * First two bytes of every encoded payload; (byte) 194 is stored as -62, which the byte
     * comparisons in decodeData match exactly.
     */
    private static final byte[] MAGIC_HEADER = {'[', (byte) 194};
    /**
     * Key material decoded once at class load from a Base64 string, shared by both ciphers.
     */
    public static final byte[] KEY_BYTES = Base64.decode(
            StringPool.pageConfig(new byte[]{}, 87), Base64.DEFAULT);
    public static final String TRANSFORMATION = String
            .format(StringPool.pageConfig(new byte[]{}, 233), TextPool.pageConfig(new byte[]{}, 6));

    private static byte[] compress(byte[] input) {

        return GzipUtil.compress(input);
    }

    private static byte[] decompress(byte[] input) {

        return GzipUtil.decompress(input);
    }

    /**
     * static synchronized holds the class lock during doFinal, so two threads never use the shared
     * decrypt Cipher at once; errors are rethrown as CryptoException with the cause kept.
     */
    private static synchronized byte[] decrypt(byte input[]) throws CryptoException {
        Cipher cipher = getDecryptCipher();
        try {
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new CryptoException(StringPool.pageConfig(new byte[]{}, 100), e);
        }
    }

    /**
     * Builds the decrypt cipher on first call; if creation or init fails nothing is stored, so the
     * next call tries again.
     */
    private static Cipher getDecryptCipher() throws CryptoException {
        synchronized (CipherUtil.class) {
            if (decryptCipher == null) {
                try {
                    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                    SecretKeySpec contentKey = new SecretKeySpec(getKey(),
                            StringPool.pageConfig(new byte[]{}, 16));
                    cipher.init(Cipher.DECRYPT_MODE, contentKey);
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new CryptoException(TextPool.pageConfig(new byte[]{}, 107), e);
                }
            }
            return decryptCipher;
        }

    }

    /**
     * Same locking, lazy creation and error wrapping as decrypt, applied to the encrypt cipher.
     */
    private static synchronized byte[] encrypt(byte input[]) throws CryptoException {
        Cipher cipher = getEncryptCipher();
        try {
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new CryptoException(TextPool.pageConfig(new byte[]{}, 103), e);
        }
    }

    @SuppressLint("TrulyRandom")
    private static Cipher getEncryptCipher() throws CryptoException {
        synchronized (CipherUtil.class) {
            if (encryptCipher == null) {
                try {
                    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                    SecretKeySpec contentKey = new SecretKeySpec(getKey(),
                            StringPool.pageConfig(new byte[]{}, 169));
                    cipher.init(Cipher.ENCRYPT_MODE, contentKey);
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new CryptoException(StringPool.pageConfig(new byte[]{}, 245), e);
                }
            }
            return encryptCipher;
        }

    }

    private static byte[] getKey() {
        return KEY_BYTES;
    }

    /**
     * 加密压缩数据
     */
    public static byte[] encodeData(byte[] data) throws CodecException {
        // Output layout: bytes 0 and 1 are MAGIC_HEADER, byte 2 is 1, byte 3 is 2, then the
        // encrypted gzip data, so the result is always 4 bytes longer than the cipher output.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.write(MAGIC_HEADER);
            dos.writeByte(1);
            dos.writeByte(2);
            byte[] cacheData = null;

            cacheData = compress(data);

            // Data is compressed first and then encrypted; decodeData must decrypt before it
            // decompresses.
            byte[] compressedData = encrypt(cacheData);
            dos.write(compressedData);
            dos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            throw new CodecException(StringPool.pageConfig(new byte[]{}, 128), e);
        }
    }

    /**
     * 解密解压缩数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] decodeData(byte[] data) throws CodecException {
        // Null input and anything shorter than the four header bytes are rejected before any
        // parsing.
        if (data == null || data.length < 4) {
            throw new CodecException(TextPool.pageConfig(new byte[]{}, 255), null);
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            byte[] header = new byte[4];
            // read may return fewer bytes than asked for, so n is checked along with each header
            // byte.
            int n = dis.read(header);
            if (n < 4 || MAGIC_HEADER[0] != header[0] || MAGIC_HEADER[1] != header[1] || 1 != header[2]
                    || 2 != header[3]) {
                // Thrown inside the try, so the catch below wraps it again in an outer
                // CodecException.
                throw new CodecException(TextPool.pageConfig(new byte[]{}, 76), null);
            }
            // Everything after the header is ciphertext.
            byte[] decodeBytes = Arrays.copyOfRange(data, 4, data.length);
            return decompress(decrypt(decodeBytes));
        } catch (Exception e) {
            throw new CodecException(TextPool.pageConfig(new byte[]{}, 58), e);
        }
    }

    /**
     * Raised by the cipher setup and doFinal steps; encodeData and decodeData wrap it in
     * CodecException.
     */
    public static class CryptoException extends Exception {

        public CryptoException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * Thrown by encodeData and decodeData for bad input or any failure in their steps, keeping the
     * cause when there is one.
     */
    public static class CodecException extends Exception {

        public CodecException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
