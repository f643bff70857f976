/*
 * Caches downloaded image data for the process in three size-bounded disk LRU stores (main,
 * preview, temp) and in a directory of plain files, with an in-memory LRU map from hashed key to
 * path that deletes a file when it evicts the file's entry. initCaches must run once with a
 * Context before use. Until then every store field is null: methods that test for this return
 * false, null, 1 or -1, and the others end in their catch or throw. Every caller key goes through
 * hashKey first, so entries live under a hex digest of the key and reads must hash the same way as
 * writes. Readers open a snapshot of the main store, read value index 0 and close stream and
 * snapshot on each exit, while writers stream into an editor and commit. getSampleSize computes a
 * divisor that decodeBitmap accepts, and loadAsync passes the key to a BitmapLoadTask on a handler
 * thread.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.BitmapCallback;
import com.vivo.mobilead.util.BitmapLoadTask;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import textcodec.runtime.runtime.internal.internal.StringDecoder;
import textcodec.runtime.runtime.internal.internal.UsageTracker;

public class ImageCache {
    /**
     * Log tag for every warning here; getTag exposes it to the eviction callback in the anonymous
     * LruCache subclass.
     */
    private static final String TAG = UsageTracker.decodeBytes(new byte[]{},70);

    /**
     * Maps a hashed key to the absolute path of its file in cacheDir. LruCache's default sizeOf
     * counts each entry as 1, so the maximum passed by initCaches is an entry count, not bytes:
     * with 50, the 51st put evicts the least recently used path and deletes its file.
     */
    private LruCache<String, String> memoryCache;
    /**
     * Disk store for preview images, opened by openCache type 2, checked through hasPreview and
     * getPreviewPath and written through putPreview.
     */
    private DiskLruCache previewCache;
    /**
     * Main disk store (openCache type 1) behind every lookup, size and decode method; null until
     * initCaches opens it.
     */
    private DiskLruCache mainCache;
    /**
     * Temp disk store (openCache type 3), used through hasTemp, putTempStream and getTempPath.
     */
    private DiskLruCache tempCache;
    /**
     * Directory that holds putFile's plain files, each named by its hashed key; set by openCache
     * type 4.
     */
    private File cacheDir;

    /**
     * INSTANCE is created when this nested class is first initialized, which the JVM does once, so
     * both getInstance methods return the same object.
     */
    public static class InstanceHolder {
        private static final ImageCache INSTANCE = new ImageCache();

        public static ImageCache getInstance() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static ImageCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Opens nothing; all stores stay null until initCaches is called.
     */
    private ImageCache() {
    }

    /**
     * Opens the four stores below the app cache directory, each with version 1 and one value per
     * entry: main with 20 * 1024 * 1024 = 20,971,520 bytes, preview and temp with 10,485,760 bytes
     * each, and the file directory, whose 50 is an entry count. A store that fails to open is
     * logged inside openCache, and its field keeps its previous value, which is null on the first
     * call.
     */
    public void initCaches(Context context) {
        openCache(1, context, StringDecoder.pageConfig(new byte[]{},213), 1, 1, 20 * 1024 * 1024);

        openCache(2, context, UsageTracker.decodeBytes(new byte[]{},13), 1, 1, 10 * 1024 * 1024);

        openCache(3, context, UsageTracker.decodeBytes(new byte[]{},130), 1, 1, 10 * 1024 * 1024);

        openCache(4, context, UsageTracker.decodeBytes(new byte[]{},110), 1, 1, 50);
    }

    /**
     * Masking with 0xFF makes each byte 0..255, so a negative byte such as -1 gives "ff" instead
     * of the sign-extended "ffffffff". Single digits are padded, so 10 gives "0a", and the output
     * is always twice the digest length. A null digest gives "".
     */
    private String toHex(byte[] digest) {
        if (digest == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            String hexString = Integer.toHexString((digest[i] & 0xFF));
            if (hexString.length() == 1) {
                builder.append('0');
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * Returns "" for a null or empty key. Otherwise it digests the key's bytes in the platform
     * default charset and hex-encodes them. If the algorithm is unavailable or anything throws, it
     * falls back to the decimal key.hashCode(), which may carry a leading minus sign. The result
     * names disk entries and plain files, so changing this scheme leaves everything already stored
     * unreachable.
     */
    private String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.pageConfig(new byte[]{},200));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * The dir string is appended directly to the cache directory path with no separator added, so
     * it must supply its own. mkdir creates only the last level, and the exists check after it
     * skips the open if that failed. Any type other than 1 to 4 does nothing.
     */
    private void openCache(int type, Context context, String dir, int version, int valueCount, long maxSize) {
        String cacheDirPath = context.getCacheDir().getAbsolutePath() + dir;
        File dirFile = new File(cacheDirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        if (dirFile.exists()) {
            try {
                if (type == 1) {
                    mainCache = DiskLruCache.open(dirFile, version, valueCount, maxSize);
                } else if (type == 2) {
                    previewCache = DiskLruCache.open(dirFile, version, valueCount, maxSize);
                } else if (type == 3) {
                    tempCache = DiskLruCache.open(dirFile, version, valueCount, maxSize);
                } else if (type == 4) {
                    cacheDir = dirFile;
                    // LruCache calls entryRemoved for evictions, replacements and removals, but
                    // the file is deleted only when evicted is true, so putting a new path for an
                    // existing key keeps the old file.
                    memoryCache = new LruCache<String, String>((int)maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.logWarn(ImageCache.getTag(), key + UsageTracker.decodeBytes(new byte[]{},32) + oldValue + UsageTracker.decodeBytes(new byte[]{},104) + newValue);
                            if (evicted) {
                                FileStore.delete(oldValue);
                            }
                        }
                    };
                    // Seeds the map from files already on disk; because putFile names files by
                    // hashed key, file names line up with lookup keys. If more files exist than
                    // the limit, e.g. 60 with a limit of 50, the extra puts evict 10 entries and
                    // delete their files, in whatever order listFiles returns.
                    File[] files = dirFile.listFiles();
                    for (File file: files) {
                        memoryCache.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},195) + e.getMessage());
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},225) + e.getMessage());
            }
        }
    }

    /**
     * True only when the store yields a snapshot for the hashed key. The snapshot is closed in
     * finally even after the early return, so a check does not keep the entry's files open. A null
     * store is logged and reports false, as do an empty key and any exception.
     */
    public boolean containsEntry(DiskLruCache disk, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (disk == null) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},188));
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            String cacheKey = hashKey(key);
            if (TextUtils.isEmpty(cacheKey)) {
                return false;
            }
            snapshot = disk.get(cacheKey);
            if (null != snapshot) {
                return true;
            }
        } catch (IOException e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},137) + e.getMessage());
        } catch (Exception e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},210) + e.getMessage());
        } finally {
            if (null != snapshot) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},226) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Existence checks against the preview, main and temp stores respectively, all keyed the same
     * way through containsEntry.
     */
    public boolean hasPreview(String key) {
        return containsEntry(previewCache, key);
    }

    public boolean hasMain(String key) {
        return containsEntry(mainCache, key);
    }

    public boolean hasTemp(String key) {
        return containsEntry(tempCache, key);
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns a new list,
     * in input order, of the URLs with no main entry. Duplicates are kept: [a, b, a] with only b
     * cached yields [a, a].
     */
    public ArrayList<String> filterNotCached(ArrayList<String> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }

        ArrayList<String> result = new ArrayList<>();
        for (String url: images) {
            if (!hasMain(url)) {
                result.add(url);
            }
        }

        return result;
    }

    /**
     * Copies content into value 0 of the hashed key's entry and returns whether the edit was
     * committed. A null editor writes nothing and returns false but still flushes. Because success
     * is set right after commit, a flush that then throws still returns true.
     */
    public boolean writeEntry(DiskLruCache disk, String key, InputStream content) {
        if (disk == null) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},90));
            return false;
        }
        OutputStream os = null;
        boolean success = false;
        String editKey = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedInputStream bis = null;
        try {
            editor = disk.edit(editKey);
            if (editor != null) {
                os = new BufferedOutputStream(editor.newOutputStream(0),8192);
                bis = new BufferedInputStream(content,8192);
                int read = 0;
                // Single-byte reads and writes stay cheap here only because both sides are wrapped
                // in 8192-byte buffers.
                while ((read = bis.read()) != -1) {
                    os.write(read);
                }
                editor.commit();
                success = true;
            }
            // The flush runs whether or not an editor was obtained.
            disk.flush();
        } catch (IOException e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},78) + e.getMessage());
            // On I/O failure the open edit is aborted so a partly written value is not committed.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},40) + e.getMessage());
                }
            }
            try {
                IoUtil.closeQuietly(os);
                IoUtil.closeQuietly(bis);
            } catch (Exception e1) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},41) + e1.getMessage());
            }
            return success;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},173) + e.getMessage());
            try {
                IoUtil.closeQuietly(os);
                IoUtil.closeQuietly(bis);
            } catch (Exception e1) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},110) + e1.getMessage());
            }
            return success;
        } catch (Throwable t) {
            try {
                IoUtil.closeQuietly(os);
                IoUtil.closeQuietly(bis);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},254) + e.getMessage());
            }
            // Errors are rethrown after the streams are closed, so only Exceptions become a
            // returned result.
            throw t;
        }

        try {
            IoUtil.closeQuietly(os);
            IoUtil.closeQuietly(bis);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},44) + e.getMessage());
        }

        return success;
    }

    /**
     * Thin wrappers choosing the preview, main or temp store for writeEntry.
     */
    public boolean putPreview(String key, InputStream content) {
        return writeEntry(previewCache, key, content);
    }

    public boolean putMain(String key, InputStream content) {
        return writeEntry(mainCache, key, content);
    }

    public boolean putTempStream(String key, InputStream content) {
        return writeEntry(tempCache, key, content);
    }

    /**
     * Writes content to cacheDir/<hashed key> through FileStore and records the path. If the map
     * already holds a path for the key, it returns true at once without reading content. Any
     * exception, including a null cacheDir or memoryCache before initCaches, is swallowed and
     * returns false.
     */
    public boolean putFile(String key, InputStream content) {
        boolean success = false;
        try {
            String cacheKey = hashKey(key);

            String filePath = memoryCache.get(cacheKey);
            if (!TextUtils.isEmpty(filePath)) {
                return true;
            }
            String saveFilePath = cacheDir.getAbsolutePath().concat(File.separator).concat(cacheKey);
            if (FileStore.write(saveFilePath, content)) {
                // The path is recorded only after a successful write; this put can evict the least
                // recently used entry and delete its file.
                memoryCache.put(cacheKey, saveFilePath);
                success = true;
            }
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Returns the main store's file for value 0 of the hashed key, or null if getFile throws, with
     * the exception logged.
     */
    public File getFile(String key) {
        File dest = null;
        try {
            String cacheKey = hashKey(key);
            dest = mainCache.getFile(cacheKey, 0);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},101) + e.getMessage());
        } finally {
            DiskLruCache.release((DiskLruCache.Snapshot) null);
        }
        return dest;
    }

    /**
     * Looks in the map first, which also marks the entry as recently used. On a miss it checks
     * cacheDir for a file named by the hashed key, re-registers it (possibly evicting and deleting
     * another file) and returns its path; otherwise it returns "". There is no catch here, so a
     * null cacheDir or memoryCache throws to the caller.
     */
    public String getFilePath(String key) {
        String cacheKey = hashKey(key);
        String filePath = memoryCache.get(cacheKey);
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        } else {
            String saveFilePath = cacheDir.getAbsolutePath().concat(File.separator).concat(cacheKey);
            File file = new File(saveFilePath);
            if (file.exists()) {
                filePath = file.getAbsolutePath();
                memoryCache.put(cacheKey, filePath);
                return  filePath;
            } else {
                return "";
            }
        }
    }

    /**
     * Returns "" unless the temp store has the entry. The path is assembled from the cache
     * directory, fixed segments, the hashed key and a suffix rather than asked of tempCache, so
     * changing the directory passed to openCache or the hashing scheme means changing these pieces
     * too.
     */
    public String getTempPath(Context context, String key) {
        String filePath = "";
        if (hasTemp(key)) {
            try {
                filePath = context.getCacheDir().getAbsolutePath() + StringDecoder.pageConfig(new byte[]{},116)
                        + StringDecoder.pageConfig(new byte[]{},211) + hashKey(key) + StringDecoder.pageConfig(new byte[]{},14);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},127) + e.getMessage());
            }
        }
        return filePath;
    }

    /**
     * Same as getTempPath, for the preview store; returns "" when there is no preview entry or
     * building the path throws.
     */
    public String getPreviewPath(Context context, String key) {
        String filePath = "";
        if (hasPreview(key)) {
            try {
                filePath = context.getCacheDir().getAbsolutePath() + UsageTracker.decodeBytes(new byte[]{},217)
                        + StringDecoder.pageConfig(new byte[]{},108) + hashKey(key) + StringDecoder.pageConfig(new byte[]{},170);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},110) + e.getMessage());
            }
        }
        return filePath;
    }

    /**
     * Reads all of value 0 of the main entry into a new array. A missing entry or a null mainCache
     * ends in the catch, which returns null. The snapshot is released and both streams closed on
     * every path.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        byte[] result = null;
        ByteArrayOutputStream baos = null;

        try {
            String cacheKey = hashKey(key);
            snapshot = mainCache.get(cacheKey);
            is = snapshot.getInputStream(0);
            if (is != null) {
                baos = new ByteArrayOutputStream();
                // The buffer is sized to the entry's recorded length and used as the chunk size,
                // so a 5000-byte entry is usually read in one pass before read returns -1. A
                // 0-length entry makes read return 0 at once, so the result is an empty array, not
                // null.
                int lens = (int) snapshot.getLength(0);
                byte[] buf = new byte[lens];
                is.mark(lens);
                int read = -1;
//				写出
                while ((read = is.read(buf, 0, lens)) > 0) {
                    baos.write(buf, 0, read);
                }

                baos.flush();
                result = baos.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},69) + e.getMessage());
            DiskLruCache.release(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},56) + e1.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},61) + e1.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            DiskLruCache.release(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},203) + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},249) + e.getMessage());
                }
            }
            throw t;
        }

        DiskLruCache.release(snapshot);
        if (baos != null) {
//				关闭流
            try {
                baos.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},169) + e.getMessage());
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},1) + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Returns {width, height} of the main entry's image, or null for an empty key, an unopened
     * store, a missing entry or an exception.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},226));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        int[] size = null;

        try {
            String cacheKey = hashKey(key);
            snapshot = mainCache.get(cacheKey);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads the header and allocates no pixels. If the data is
                // not a decodable image, BitmapFactory leaves outWidth and outHeight at -1, so the
                // result is {-1, -1} rather than null.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
//				宽  高
                size = new int[]{options.outWidth, options.outHeight};
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},131) + e.getMessage());
            if (is != null) {
//					关闭流
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},163) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},215) + e1.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},253) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},165) + e.getMessage());
                }
            }
            throw t;
        }

        // The stream is closed before its snapshot, in the same order as in the catch branches.
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},17) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},242) + e.getMessage());
            }
        }

        return size;
    }

    /**
     * Returns the integer down-scaling factor that keeps the decoded image at least the requested
     * size on both axes, or 1 when no reduction applies. A requested dimension of 0 is ignored for
     * that axis, and if both are 0 it returns 1 at once. An empty key, an unopened store or any
     * exception also return 1.
     */
    public int getSampleSize(String key, float actualWidth, float actualHeight) {
        if (TextUtils.isEmpty(key)) {
            return 1;
        }
        if (actualWidth == 0 && actualHeight == 0) {
            return 1;
        }
        if (mainCache == null) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},97));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        int sampleSize = 1;

        try {
            String cacheKey = hashKey(key);
            snapshot = mainCache.get(cacheKey);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
//				图片宽、高
                int intrinsicWidth = options.outWidth;
                int intrinsicHeight = options.outHeight;
                // Takes the floor on each axis, then the smaller one: a 1080x1920 image for a
                // 300x400 target gives floor(3.6) = 3 and floor(4.8) = 4, so 3. A 200x200 image
                // for the same target gives 0 and 0.
                int widthSampleSize = actualWidth == 0 ? 1 : (int)Math.floor(intrinsicWidth/actualWidth);
                int heightSampleSize = actualHeight == 0 ? 1: (int)Math.floor(intrinsicHeight/actualHeight);

                sampleSize = Math.min(widthSampleSize, heightSampleSize);
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},219) + e.getMessage());
            if (is != null) {
//					关闭流
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},92) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},177) + e1.getMessage());
                }
            }
            return 1;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},77) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},112) + e.getMessage());
                }
            }
            throw t;
        }

        // Any factor of 1 or less falls through to return 1. This includes 0 for images smaller
        // than the target and negative values from the -1 bounds of undecodable data.
        if (sampleSize > 1) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},149) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},31) + e.getMessage());
                }
            }
            return sampleSize;
        }

//				缩放比例不大于1时按1处理
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},70) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},215) + e.getMessage());
            }
        }

        return 1;
    }

    /**
     * Returns InputStream.available() for value 0 of the main entry, which the stream contract
     * defines as an estimate of bytes readable without blocking, not a guaranteed total. Returns
     * -1 for an empty key, an unopened store, a missing entry, a null stream or an exception.
     */
    public int getCachedSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        int available = -1;

        try {
            if (mainCache != null) {
                String cacheKey = hashKey(key);
                snapshot = mainCache.get(cacheKey);
                if (snapshot != null) {
                    is = snapshot.getInputStream(0);
                    if (is != null) {
                        available = is.available();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, UsageTracker.decodeBytes(new byte[]{},217) + e.getMessage());
            try {
                IoUtil.closeQuietly(is, snapshot);
            } catch (Exception e1) {
                LogUtil.logError(TAG, UsageTracker.decodeBytes(new byte[]{},90) + e1.getMessage());
            }
            return -1;
        } catch (Throwable t) {
            try {
                IoUtil.closeQuietly(is, snapshot);
            } catch (Exception e) {
                LogUtil.logError(TAG, UsageTracker.decodeBytes(new byte[]{},179) + e.getMessage());
            }
            throw t;
        }

        // A non-null stream means the entry was opened, so its available count is returned;
        // otherwise the fall-through returns -1.
        if (is != null) {
            try {
                IoUtil.closeQuietly(is, snapshot);
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder.pageConfig(new byte[]{},165) + e.getMessage());
            }
            return available;
        }

        try {
            IoUtil.closeQuietly(is, snapshot);
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder.pageConfig(new byte[]{},133) + e.getMessage());
        }

        return -1;
    }

    /**
     * Decodes the main entry's image, down-scaled when sampleSize is above 1; values of 1 or less
     * decode at full size. Returns null for an empty key, an unopened store, a missing entry,
     * undecodable data or an exception.
     */
    public Bitmap decodeBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},248));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        Bitmap result =  null;
        try {
            String cacheKey = hashKey(key);
            snapshot = mainCache.get(cacheKey);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    is = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3
                    // from getSampleSize decodes a 1080x1920 image at 540x960.
                    options.inSampleSize = sampleSize;
                    result = BitmapFactory.decodeStream(is, null, options);
                } else {
                    is = snapshot.getInputStream(0);

                    result = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},61) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},174) + e1.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},178) + e1.getMessage());
                }
            }
            return result;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},102) + e.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},190) + e.getMessage());
                }
            }
            throw t;
        }

        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},92) + e.getMessage());
            }
        }

        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},203) + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Full-size decode of the main entry, the same as decodeBitmap with a sampleSize of 1; null
     * when the entry is missing or cannot be decoded.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},130));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        Bitmap result =  null;
        try {
            String cacheKey = hashKey(key);
            snapshot = mainCache.get(cacheKey);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                result = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},117) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},227) + e1.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},164) + e1.getMessage());
                }
            }
            return result;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},46) + e.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},52) + e.getMessage());
                }
            }
            throw t;
        }

        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, UsageTracker.decodeBytes(new byte[]{},96) + e.getMessage());
            }
        }

        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.pageConfig(new byte[]{},13) + e.getMessage());
            }
        }

        return result;
    }

    /**
     * With an empty key or an unopened main store, the callback, if any, gets (key, null) at once
     * on the calling thread. Otherwise the key, width and callback go to a BitmapLoadTask run on a
     * handler thread, and what happens next is up to that task.
     */
    public void loadAsync(String key, int actualWidth, BitmapCallback callback) {
        if (TextUtils.isEmpty(key) || mainCache == null) {
            if (callback != null) {
                callback.onResult(key, null);
            }
            return;
        }
        ThreadUtils.runOnHandlerThreadNow(new BitmapLoadTask(key, actualWidth, callback));
    }
}
