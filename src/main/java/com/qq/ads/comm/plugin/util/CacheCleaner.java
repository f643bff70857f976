/*
 * Keeps the on-disk ad cache under a size limit read from settings. cleanCache adds up the sizes
 * of three cache directories and compares the total with the limit. When the total reaches the
 * limit, trimToSize frees the excess by walking each directory through deleteRecursive. It deletes
 * only files older than the expiry window, oldest first, until enough bytes are gone. The expiry
 * hours and the size limit are re-read from settings on each call, defaulting to 72 hours and 500
 * MB.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.codec.text.decode.StringDecoder;
import stringguard.runtime.codec.text.decode.TextDecoder;

public class CacheCleaner {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 40);

    /**
     * Returns 0 for a null or empty list; otherwise it sums CacheFileUtil.getDirSize for each
     * directory.
     */
    public long computeTotalSize(List<File> cacheDirs) {
        long total = 0;
        if (cacheDirs == null || cacheDirs.isEmpty()) {
            return 0;
        }
        for (File dir : cacheDirs) {
            total += CacheFileUtil.getDirSize(dir);
        }
        return total;
    }

    public int getExpireHours() {
        return GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 167), 72);
    }

    public long getExpireTimeMillis() {
        // With the default 72 hours, the cutoff is now minus 259,200,000 ms. Files last modified
        // before that point count as expired.
        return System.currentTimeMillis() - getExpireHours() * 60 * 60 * 1000;
    }

    public Comparator<File> getLastModifiedComparator() {
        return new Comparator<File>() {

            @Override
            public int compare(File lhs, File rhs) {
                long l = lhs.lastModified();
                long r = rhs.lastModified();
                // Compares explicitly instead of subtracting the longs, so the sign is always
                // right. Sorting with this comparator puts the oldest files first.
                return l < r ? -1 : l == r ? 0 : 1;
            }
        };
    }

    public long getMaxSizeBytes() {
        // The 1024L factors make the product a long; the default of 500 gives 524,288,000 bytes.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 8), 500)
                * 1024L * 1024L;
    }

    public List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<>();
        // The list order sets the deletion order in trimToSize: the APK cache is trimmed first and
        // the ad cache last.
        dirs.add(CacheFileUtil.getApkCacheDir());
        dirs.add(CacheFileUtil.getMainCacheSubdir());
        dirs.add(CacheFileUtil.getAdCacheDir());
        return dirs;
    }

    public long getTotalCacheSize() {
        return computeTotalSize(getCacheDirs());
    }

    public boolean isAtLeast(long current, long max) {
        // A non-positive limit is logged and treated as never reached, so cleanCache skips
        // trimming.
        if (max <= 0) {
            Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 248), new Object[]{Long.valueOf(max)});
            return false;
        } else if (current >= max) {
            return true;
        } else {
            return false;
        }
    }

    public void trimToSize(List<File> cacheDirs, long deleteSize) {
        // Does nothing for a null or empty directory list or for a non-positive amount to free.
        if (cacheDirs != null && !cacheDirs.isEmpty() && deleteSize > 0) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 94) + FileSizeFormatter.formatMb(deleteSize));
            final long expireTime = getExpireTimeMillis();
            final int expireHours = getExpireHours();
            Comparator<File> comparator = getLastModifiedComparator();
            long deletedSize = 0;
            // Only entries older than the expiry window may be deleted
            FileFilter expireFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    boolean isExpired = file.lastModified() < expireTime;
                    if (isExpired) {
                        return true;
                    }
                    Logger.log(CacheCleaner.TAG, TextDecoder.decode(new byte[]{}, 117) + expireHours + StringDecoder.decode(new byte[]{}, 63) + file.getAbsolutePath());
                    return false;
                }
            };
            for (File dir : cacheDirs) {
                // Each directory is asked only for the remaining shortfall. For example, if 100 MB
                // is requested and the first directory frees 70 MB, the next is asked for 30 MB.
                // Later directories are skipped once the target is met. Whole files are removed,
                // so the freed total can exceed the target.
                if (deletedSize < deleteSize) {
                    deletedSize += deleteRecursive(dir, deleteSize - deletedSize, expireFilter, comparator);
                }
            }
            Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 6), new Object[]{FileSizeFormatter.formatMb(deletedSize)});
        }
    }

    /**
     * Deletes accepted files, oldest first, until deleteSize bytes are freed and removes
     * directories left empty. Returns the number of bytes deleted.
     */
    public long deleteRecursive(File file, long deleteSize, FileFilter expireFilter, Comparator<File> expireSorter) {
        long deletedSize = 0;
        long fileSize = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // An empty directory is deleted outright and counts as zero bytes freed.
                if (file.listFiles().length == 0) {
                    Logger.log(TAG, StringDecoder.decode(new byte[]{}, 142) + file.getAbsolutePath());
                    file.delete();
                } else {
                    // Only children that pass the expiry filter are listed, so subdirectories are
                    // also judged by their own modified time.
                    File[] files = file.listFiles(expireFilter);
                    if (files == null) {
                        return 0;
                    }
                    Arrays.sort(files, expireSorter);
                    for (File f : files) {
                        if (deletedSize < deleteSize) {
                            deletedSize += deleteRecursive(f, deleteSize - deletedSize, expireFilter, expireSorter);
                        }
                    }
                    // The directory is listed again after its children are processed. It is
                    // removed only if nothing remains, including any unexpired files.
                    if (file.listFiles().length == 0) {
                        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 117) + file.getAbsolutePath());
                        file.delete();
                    }
                }
            } else if (file.isFile()) {
                try {
                    fileSize = file.length();
                    // The length is read before deleting; a failed delete leaves deletedSize at
                    // zero.
                    if (file.delete()) {
                        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 52) + file.getAbsolutePath());
                        deletedSize = fileSize;
                    }
                } catch (Exception e) {
                    Logger.logException(TAG, TextDecoder.decode(new byte[]{}, 48) + file.getAbsolutePath(), e);
                }
            }
        }
        return deletedSize;
    }

    public void cleanCache() {
        Logger.log(TAG, TextDecoder.decode(new byte[]{}, 159));
        try {
            List<File> cacheDirs = getCacheDirs();
            long totalSize = computeTotalSize(cacheDirs);
            long maxSize = getMaxSizeBytes();
            if (isAtLeast(totalSize, maxSize)) {
                // Requests only the excess: for example, a 620 MB total against a 500 MB limit
                // asks trimToSize to free 120 MB.
                trimToSize(cacheDirs, totalSize - maxSize);
            } else {
                Logger.logFormat(TAG, TextDecoder.decode(new byte[]{}, 63), new Object[]{FileSizeFormatter.formatMb(totalSize), FileSizeFormatter.formatMb(maxSize)});
            }
        } catch (Exception e) {
            // Any exception while listing, measuring or deleting is logged here and not rethrown.
            Logger.logException(TAG, StringDecoder.decode(new byte[]{}, 50), e);
        }
    }

    public void cleanAsync() {
        // Returns at once; the whole cleanCache pass runs on the shared background executor.
        ThreadPools.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                CacheCleaner.this.cleanCache();
            }
        });
    }

    public static String getTag() {
        return TAG;
    }
}
