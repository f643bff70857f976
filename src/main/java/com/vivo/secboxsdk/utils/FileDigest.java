/*
 * Hashes a file's contents with a MessageDigest and renders the result as upper-case hex, and also
 * reads entries out of the text form of this class's loader. computeDigest streams the file
 * through the digest and hands the raw bytes to toHexString. Each failure it catches is logged
 * through Logger and yields an empty string.
 */
package com.vivo.secboxsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import stringguard.util.text.codec.impl.StringDecoder;
import stringguard.util.text.codec.impl.UsageTracker;

public class FileDigest {
    /**
     * Keeps the loader's string form from the first match of a marker onward, strips two patterns
     * and splits what remains; returns null when there is no loader or no marker. replaceAll and
     * split treat their arguments as regular expressions, while replace is literal.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = FileDigest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String loader = classLoader.toString();
        int start = loader.indexOf(UsageTracker.decodeBytes(new byte[0], 143));
        if (start == -1) {
            return null;
        }
        String[] result = loader.substring(start).replace(UsageTracker.decodeBytes(new byte[0], 170), "").replaceAll(StringDecoder.pageConfig(new byte[0], 96), "").split(StringDecoder.pageConfig(new byte[0], 35));
        return result;
    }

    private static String toHexString(byte[] source) {
        StringBuffer basLd = new StringBuffer();
        for (int i = 0; i < source.length; i++) {
            // Masking turns a negative byte into 0..255, e.g. byte -1 becomes 255, hex "ff", later
            // "FF"; without it toHexString would give "ffffffff".
            int v = source[i] & 255;
            String hvTmp = Integer.toHexString(v);
            // Values below 16 produce one hex digit, e.g. 10 gives "a", and get a fixed string
            // prepended.
            if (hvTmp.length() == 1) {
                basLd.append(UsageTracker.decodeBytes(new byte[0], 67));
            }
            basLd.append(hvTmp);
        }
        return basLd.toString().toUpperCase();
    }

    /**
     * Returns the upper-case hex digest of the file, or an empty string if it is not a file
     * or cannot be read.
     */
    public static String computeDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        // A 50000-byte file is read as 20480, 20480 and 9040 bytes before read returns -1.
        byte[] buffer = new byte[20480];
        FileInputStream in = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(UsageTracker.decodeBytes(new byte[0], 145));
            in = new FileInputStream(file);
            while (true) {
                int length = in.read(buffer);
                if (length == -1) {
                    break;
                }
                digest.update(buffer, 0, length);
            }
        } catch (Exception e) {
            // Also reached when getInstance fails; the stream is then still null, so no close is
            // attempted.
            Logger.errorWithCause(StringDecoder.pageConfig(new byte[0], 12), UsageTracker.decodeBytes(new byte[0], 204) + e.getMessage(), e);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    Logger.errorWithCause(UsageTracker.decodeBytes(new byte[0], 90), UsageTracker.decodeBytes(new byte[0], 240) + e1.getMessage(), e1);
                }
            }
            return "";
        } catch (Throwable throwable) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    Logger.errorWithCause(StringDecoder.pageConfig(new byte[0], 220), UsageTracker.decodeBytes(new byte[0], 223) + e1.getMessage(), e1);
                }
            }
            throw throwable;
        }
        try {
            in.close();
        } catch (IOException e1) {
            Logger.errorWithCause(UsageTracker.decodeBytes(new byte[0], 16), UsageTracker.decodeBytes(new byte[0], 144) + e1.getMessage(), e1);
        }
        return toHexString(digest.digest());
    }

    public static boolean isEmpty(byte[] content) {
        return content == null || content.length == 0;
    }
}
