/*
 * Works out file locations under the app's cache and private data directories, creating most
 * subdirectories when first asked for, and offers small helpers to read, write, delete and measure
 * files. The cache getters mostly build on getWorkDir, which uses the external cache when it
 * exists and the internal cache otherwise, or on getAppDataRoot, which uses Context.getDir.
 * Lookups by key either hash the key with md5Key (getFileForKey, findCachedFile) or use it as
 * given (getCachedFile). On a hit, the lookups refresh modification times, so timestamps show last
 * use. Getters that take no Context read the application context from the GDTADManager singleton.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.text.TextEncoding;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import util.protect.strings.runtime.decoder.StringDecoder;
import util.protect.strings.runtime.decoder.UsageTracker;

public class CacheFileUtil {

    /**
     * Log tag shared by findCachedFile and getCachedFile.
     */
    private static final String TAG = StringDecoder.pageConfig(new byte[]{}, 82);

    /**
     * Callers treat an empty hash as failure: getFileForKey and findCachedFile return null in that
     * case.
     */
    public static String md5Key(String key) {
        return Md5Util.encode(key);
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, which is what selects
     * the internal cache instead. Both directories are looked up even though only one is returned.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir;
        }
        return cacheDir;
    }

    /**
     * Works from the given context's internal cache, not the singleton's. The result of mkdirs is
     * ignored, so the returned File may not exist if creation failed.
     */
    public static File getContextCacheSubdir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(),
                StringDecoder.pageConfig(new byte[]{}, 150));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Subdirectory of the working directory, created on first use.
     */
    public static File getApkCacheDir() {
        File dir = getWorkDir();
        if (dir != null) {
            File file = new File(dir,
                    UsageTracker.decodeString(new byte[]{}, 131));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if needed. This is the root
     * for getAppDataFileInDir, getInternalBaseDir and getPrivateSubdir.
     */
    public static File getAppDataRoot() {
        return GDTADManager.getInstance().getAppContext().getDir(
                StringDecoder.pageConfig(new byte[]{}, 178), 0);
    }

    /**
     * Unlike its sibling getters this one never creates the directory, so a caller must create it
     * before writing into it.
     */
    public static File getGlobalCacheDir() {
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                UsageTracker.decodeString(new byte[]{}, 57));
    }

    /**
     * Base of getApkCacheDir, getAdCacheDir, getRootSubdirG and getMainCacheSubdir. It sits on
     * external storage when that is available, so the path can change between calls if storage is
     * mounted or unmounted.
     */
    public static File getWorkDir() {
        File file = new File(getExternalOrInternalCacheDir(),
                UsageTracker.decodeString(new byte[]{}, 31));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getAdCacheDir() {
        File dir = getWorkDir();
        if (dir != null) {
            File file = new File(dir,
                    UsageTracker.decodeString(new byte[]{}, 164));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * Only joins the path; nothing is created. A fileName holding separators gives a nested path,
     * and a null fileName is appended by StringBuilder as the text "null".
     */
    public static File getAppDataFileInDir(String fileName) {
        return new File((new StringBuilder())
                .append(getAppDataRoot().getAbsolutePath()).append(File.separator)
                .append(fileName).toString());
    }

    /**
     * Same joining as getAppDataFileInDir but under getInternalBaseDir; neither the base directory
     * nor the file is created.
     */
    public static File getInternalFile(String fileName) {
        return new File((new StringBuilder()).append(getInternalBaseDir())
                .append(File.separator).append(fileName).toString());
    }

    public static File getVideoCacheDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder.pageConfig(new byte[]{}, 179));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Builds the path as a string and never calls mkdirs.
     */
    public static File getInternalBaseDir() {
        return new File((new StringBuilder()).append(getAppDataRoot().getAbsolutePath())
                .append(File.separator)
                .append(StringDecoder.pageConfig(new byte[]{}, 131)).toString());
    }

    /**
     * Holds the entries that getFileForKey names by hashed key; created on demand.
     */
    public static File getPrivateSubdir() {
        File file = new File(getAppDataRoot(),
                StringDecoder.pageConfig(new byte[]{}, 157));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTempDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder.pageConfig(new byte[]{}, 229));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDownloadCacheDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                UsageTracker.decodeString(new byte[]{}, 112));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns a path only, and the file may not exist yet. For example, key "a" maps to <private
     * subdir>/<Md5Util.encode("a")>.
     */
    public static File getFileForKey(String key) {
        File file = getPrivateSubdir();
        if (file != null) {
            key = md5Key(key);
            if (!TextUtils.isEmpty(key)) {
                File partFile = new File(file, key);
                return partFile;
            }
        }
        return null;
    }

    public static File getRootSubdirG() {
        File dir = getWorkDir();
        if (dir != null) {
            File file = new File(dir,
                    UsageTracker.decodeString(new byte[]{}, 40));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    public static File getMainCacheSubdir() {
        File dir = getWorkDir();
        if (dir != null) {
            File file = new File(dir,
                    StringDecoder.pageConfig(new byte[]{}, 80));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * The parameter is reused for the result path: <app data root>/<fileName>/<fixed leaf name>.
     * No directory along it is created.
     */
    public static File getAppDataFile(String fileName) {
        fileName = (new StringBuilder())
                .append(getAppDataFileInDir(fileName).getAbsolutePath()).append(File.separator)
                .append(UsageTracker.decodeString(new byte[]{}, 80)).toString();
        return new File(fileName);
    }

    /**
     * getDir already creates the directory, so the later mkdirs is a no-op when it exists.
     */
    public static File getAppDataDir() {
        File f = new File(GDTADManager.getInstance().getAppContext().getDir(
                UsageTracker.decodeString(new byte[]{}, 100), 0).getAbsolutePath());
        f.mkdirs();
        return f;
    }

    public static File getContextCacheDir(Context context) {
        File f = new File(context.getApplicationContext().getCacheDir(),
                StringDecoder.pageConfig(new byte[]{}, 204));
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * A hit needs two files in the ad cache: the entry named by the hashed key, and a marker named
     * by the hash plus a fixed suffix. If the marker exists without the entry, the marker is
     * deleted and null is returned. If the entry exists without a marker, null is returned and the
     * entry is left alone. Both timestamps are refreshed on a hit. Any exception is logged and
     * turns into null.
     */
    public static File findCachedFile(String key) {
        try {
            File f = getAdCacheDir();
            if (f != null) {
                key = md5Key(key);
                if (!TextUtils.isEmpty(key)) {
                    File markerFile = new File(f,
                            (new StringBuilder()).append(key).append(StringDecoder.pageConfig(new byte[]{}, 206))
                                    .toString());
                    File cachedFile = new File(f, key);
                    if (markerFile.exists()) {
                        if (cachedFile.exists()) {
                            cachedFile.setLastModified(System.currentTimeMillis());
                            markerFile.setLastModified(System.currentTimeMillis());
                            Logger.logTagged(TAG,
                                    StringDecoder.pageConfig(new byte[]{}, 49), new Object[]{cachedFile.getName()});
                            return cachedFile;
                        }
                        markerFile.delete();
                    }
                }
            }
        } catch (Exception exception) {
            Logger.logError(TAG,
                    UsageTracker.decodeString(new byte[]{}, 183), exception);
        }
        return null;
    }

    /**
     * Unlike findCachedFile, the key is used as given and not hashed, and the File is returned
     * even when it does not exist, so the caller must check exists(). The result is null for an
     * empty key, a missing directory or an exception.
     */
    public static File getCachedFile(String key) {
        File file;

        file = null;
        try {
            File f = getMainCacheSubdir();
            if (!TextUtils.isEmpty(key) && f != null && f.exists()) {
                file = new File(f, key);
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception exception) {
            Logger.logError(TAG,
                    StringDecoder.pageConfig(new byte[]{}, 54),
                    exception);
            return null;
        }
        return file;
    }

    /**
     * Decodes the whole file with TextEncoding.CHARSET. Returns null for a null or missing file, a
     * failed open or an IOException while reading. Any other Throwable is rethrown after the
     * stream is closed.
     */
    public static String readFileToString(@Nullable File doc) {

        String data;

        data = null;
        if (doc != null && doc.exists()) {
            FileInputStream depInputStream;
            try {
                depInputStream = new FileInputStream(doc);
            } catch (IOException exception) {
                return null;
            }

            byte[] buffer;
            try {
                // The buffer is sized by available(), and a single read fills it.
                int avi = depInputStream.available();
                buffer = new byte[avi];
                depInputStream.read(buffer);
                data = new String(buffer, TextEncoding.CHARSET);
            } catch (IOException exception1) {
                if (depInputStream != null) {
                    try {
                        depInputStream.close();
                    } catch (IOException exception) {
                    }
                }
                return null;
            } catch (Throwable t) {
                if (depInputStream != null) {
                    try {
                        depInputStream.close();
                    } catch (IOException exception) {
                    }
                }
                throw t;
            }

            if (depInputStream != null) {
                try {
                    depInputStream.close();
                } catch (IOException exception) {
                }
            }
            return data;
        }

        return data;
    }

    /**
     * Null or empty content returns early and leaves an existing file untouched rather than
     * truncating it. Otherwise FileOutputStream replaces the old content. IOExceptions are
     * swallowed.
     */
    public static void writeStringToFile(File file, String content) {
        if (file != null) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                byte bytes[] = content.getBytes(TextEncoding.CHARSET);
                fos.write(bytes);
                fos.flush();
                fos.close();
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * Children are removed depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. Failed deletes are ignored. A plain file passed in is not deleted,
     * because isDirectory is false for it.
     */
    public static void deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            File fileList[] = dir.listFiles();
            long size = ((long) (fileList.length));

            for (int itr = 0; (long) itr < size; itr++) {
                File file = fileList[itr];
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }

            dir.delete();
        }
    }

    /**
     * Returns 0 for null and for a plain file. For example, a directory holding a 100-byte file
     * and a subdirectory with a 50-byte file gives 100 + 50 = 150.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            File fileList[] = dir.listFiles();

            for (int itr = 0, len = fileList.length; itr < len; itr++) {
                File file = fileList[itr];
                long fileSize;
                if (file.isDirectory()) {
                    fileSize = getDirSize(file);
                } else {
                    fileSize = file.length();
                }
                size += fileSize;
            }
        }

        return size;
    }
}
