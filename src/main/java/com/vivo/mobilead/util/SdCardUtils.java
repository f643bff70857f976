/*
 * Finds a file under directory paths read from this class's loader description and reports the
 * file's content digest or its size. getStoragePaths takes the loader's toString text from a
 * marker onward, removes fixed text and splits the rest into paths. findSdCardFile returns the
 * first of those paths that, joined with a fixed file name, exists. getSdCardMd5 hashes that file
 * through computeFileMd5 and bytesToHex, while getSdCardFileSize returns its length; both swallow
 * every Throwable and fall back to an empty string or -1.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import decoder.strings.runtime.support.text.StringDecoder;
import decoder.strings.runtime.support.text.UsageTracker;

public class SdCardUtils {

    private SdCardUtils() {
    }

    /**
     * Returns null when there is no path list, when no candidate file exists or when anything
     * throws; blank entries are skipped and each path is trimmed first.
     */
    private static File findSdCardFile() {
        try {
            String[] paths = getStoragePaths();
            if (null != paths) {
                File file;
                for (String path : paths) {
                    if (TextUtils.isEmpty(path))
                        continue;
                    file = new File(path.trim(), StringDecoder.create(new byte[]{}, 40));
                    if (file.exists()) {
                        return file;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    // 从 ClassLoader 的描述文字中解析出路径列表
    private static String[] getStoragePaths() {

        ClassLoader classLoader = SdCardUtils.class.getClassLoader();
        if (null == classLoader) {
            return null;
        }
        String rawClassLoader = classLoader.toString();
        // When the marker is absent the method returns null, so findSdCardFile finds nothing.
        int cc = rawClassLoader.indexOf(UsageTracker.decodeString(new byte[]{}, 188));
        if (cc != -1) {
            String ss = rawClassLoader.substring(cc);
            // replace removes its text literally, while replaceAll on the next line treats its
            // first argument as a regular expression.
            ss = ss.replace(UsageTracker.decodeString(new byte[]{}, 134), "");
            ss = ss.replaceAll(UsageTracker.decodeString(new byte[]{}, 215), "");
            return ss.split(UsageTracker.decodeString(new byte[]{}, 247));
        }
        return null;
    }

    public static String getSdCardMd5() {
        try {
            File f = findSdCardFile();
            if (f != null) {
                return computeFileMd5(f);
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * 获取文件大小，找不到时返回 -1。
     */
    public static long getSdCardFileSize() {
        try {
            File f = findSdCardFile();
            if (f != null) {
                // A file that exists but is empty gives 0, which callers can tell apart from the
                // -1 for no file.
                return f.length();
            }
        } catch (Throwable e) {
        }
        return -1;

    }

    private static String computeFileMd5(File file) {
        // isFile is false for null-free paths that are missing or are directories, so both cases
        // return an empty string.
        if (null == file || !file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // Reading in 20480-byte chunks keeps memory use fixed regardless of file size.
        byte buffer[] = new byte[20480];
        int len;
        try {
            digest = MessageDigest.getInstance(StringDecoder.create(new byte[]{}, 176));
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            // The finally block still closes the stream after this early return; close errors are
            // ignored.
            return "";
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e1) {
                }
            }
        }
        // digest is non-null here, since a failed lookup has already returned from the catch.
        return bytesToHex(digest.digest());
    }

    private static String bytesToHex(byte[] bytes) {
        // A null or empty array gives an empty string.
        if (null != bytes && bytes.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // The 0xFF mask drops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff".
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    // A single digit such as "a" for byte 0x0A gets a fixed prefix before it is
                    // appended; the joined text is uppercased at the end.
                    hex = UsageTracker.decodeString(new byte[]{}, 106) + hex;
                }
                sb.append(hex);
            }
            return sb.toString().toUpperCase();
        }
        return "";
    }

}
