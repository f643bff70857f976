/*
 * Maps ad download URLs to cache file paths and keeps the download cache small. getCachePath joins
 * a storage root with encodeFileName(url), and isFileSizeMatch, deleteCacheFile and
 * getCacheFileUri all resolve files through it. trimCacheFiles and cleanExpiredDownloads first cut
 * the DownloadManager records to five, then prune files in the cache folder that no surviving
 * record names. Exceptions are swallowed throughout, so failures appear only as "", -1, false or
 * files left on disk.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.ContextManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class DownloadCacheUtils {

    /**
     * A null context or an empty url gives "", which callers turn into an empty File path rather
     * than an exception.
     */
    public static String getCachePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String path = context.getCacheDir() + StringDecoder2.decodeBytes(new byte[]{}, 190) + encodeFileName(url);
        // Before Android 7.0 the file goes to external storage instead of the cache dir
        if (Build.VERSION.SDK_INT < 24) {
            // If external storage cannot be read, the exception is dropped and the cache-dir path
            // built above stays.
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoder.pageConfig(new byte[]{}, 61) + StringDecoder.pageConfig(new byte[]{}, 173) + encodeFileName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * A null selection queries every download the manager holds, and an exception on one pause
     * ends the loop for the rest.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * URL_SAFE swaps + and / for - and _, so the result is a single file name. Padding stays, so
     * "ab" encodes to "YWI=" before the decoded suffix is added. A null name or a bad charset
     * throws inside the try, and the decoded default is returned instead.
     */
    public static String encodeFileName(String fileName) {
        String encodeName = StringDecoder.pageConfig(new byte[]{}, 1);
        try {
            String name = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE), StringDecoder.pageConfig(new byte[]{}, 121));
            encodeName = name + StringDecoder2.decodeBytes(new byte[]{}, 139);
        } catch (Exception e) {
        }
        return encodeName;
    }

    /**
     * Records are pruned first so that keepFiles holds only survivors when the folder is scanned.
     */
    public static void trimCacheFiles() {
        try {
            // These are names from surviving records, which the folder pass later compares with
            // File.getPath results by exact string.
            List<String> keepFiles = new ArrayList();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            int i;
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    keepFiles.add(downloadInfo.getFileName());
                }
                // Keep at most five downloads, dropping the oldest ones
                while (downloadInfos.size() > 5) {
                    DownloadInfo oldest = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(oldest.getId());
                    deleteFile(oldest.getFileName());
                    // The name also leaves keepFiles, so the folder pass no longer protects any
                    // leftovers under it.
                    deleteFile(oldest.getFileName() + StringDecoder.pageConfig(new byte[]{}, 109));
                    keepFiles.remove(oldest.getFileName());
                }
            }
            Context context = ContextManager.getInstance().getContext();
            if (context != null) {
                // This is the folder scanned for leftovers, switched on API 24 in the same way as
                // getCachePath.
                File cacheDir = new File(context.getCacheDir() + StringDecoder.pageConfig(new byte[]{}, 114));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.pageConfig(new byte[]{}, 171) + StringDecoder.pageConfig(new byte[]{}, 195));
                    } catch (Exception e2) {
                    }
                }
                // listFiles gives null for a missing or unreadable folder, and the guard below
                // then skips all file pruning.
                File[] files = cacheDir.listFiles();
                List<String> tsList = new ArrayList();
                List<String> ftsList = new ArrayList();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            // Paths ending in the decoded suffix go to tsList as companions, whose
                            // main file is the same path with that string removed. All other paths
                            // go to ftsList.
                            if (path.endsWith(StringDecoder.pageConfig(new byte[]{}, 6))) {
                                tsList.add(path);
                            } else {
                                ftsList.add(path);
                            }
                        }
                    }
                    int tsCount = tsList.size();
                    // The pass works from the head. An unkept companion is deleted together with
                    // its main file, and a kept one rotates to the back. It stops at five entries
                    // or after tsCount - 1 steps, so eight unkept companions lose three, while a
                    // list where every entry is kept just rotates and loses none.
                    for (i = 1; tsList.size() > 5 && i < tsCount; i++) {
                        String undownloadPath = tsList.get(0).replace(StringDecoder2.decodeBytes(new byte[]{}, 137), "");
                        if (!keepFiles.contains(undownloadPath)) {
                            new File(undownloadPath).delete();
                            new File(tsList.remove(0)).delete();
                        } else {
                            tsList.add(tsList.remove(0));
                        }
                    }
                    int ftsCount = ftsList.size();
                    // Other files get the same pass, but the file itself is deleted.
                    // remove(Object) drops the first equal entry, which is the head just read.
                    for (i = 1; ftsList.size() > 5 && i < ftsCount; i++) {
                        String notDownloadPath = ftsList.get(0);
                        if (!keepFiles.contains(notDownloadPath)) {
                            new File(notDownloadPath).delete();
                            ftsList.remove(notDownloadPath);
                        } else {
                            ftsList.add(ftsList.remove(0));
                        }
                    }
                }
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Both bounds are exclusive, so the whole-KB length must be within 9 of size. For size 100, a
     * file of 111,616 bytes gives 109 and matches, while 112,640 bytes gives 110 and fails. A
     * missing file fails on exists.
     */
    public static boolean isFileSizeMatch(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        File file = new File(getCachePath(context, url));
        // Size in KB, accepted within a tolerance of 10 KB
        long len = file.length() / 1024;
        if (!file.exists() || len <= size - 10 || len >= size + 10) {
            return false;
        }
        return true;
    }

    /**
     * An empty or null path returns before a File is built, and the result of delete is ignored.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            new File(filePath).delete();
        } catch (Exception e) {
        }
    }

    /**
     * This works like trimCacheFiles after first cancelling stale records. Those records stay in
     * downloadInfos, so they still count toward the five and the loop below may cancel them again.
     */
    public static void cleanExpiredDownloads() {
        try {
            List<String> keepFiles = new ArrayList();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            int i;
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    // Downloads untouched for more than two days are cancelled
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > 172800000) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName());
                        deleteFile(downloadInfo.getFileName() + StringDecoder.pageConfig(new byte[]{}, 169));
                    } else {
                        keepFiles.add(downloadInfo.getFileName());
                    }
                }
                while (downloadInfos.size() > 5) {
                    DownloadInfo oldest = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(oldest.getId());
                    deleteFile(oldest.getFileName());
                    deleteFile(oldest.getFileName() + StringDecoder2.decodeBytes(new byte[]{}, 234));
                    keepFiles.remove(oldest.getFileName());
                }
            }
            Context context = ContextManager.getInstance().getContext();
            if (context != null) {
                // This pass uses its own decoded folder and suffix strings, then prunes the same
                // way trimCacheFiles does.
                File cacheDir = new File(context.getCacheDir() + StringDecoder2.decodeBytes(new byte[]{}, 122));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.pageConfig(new byte[]{}, 178) + StringDecoder2.decodeBytes(new byte[]{}, 209));
                    } catch (Exception e2) {
                    }
                }
                File[] files = cacheDir.listFiles();
                List<String> tsList = new ArrayList();
                List<String> ftsList = new ArrayList();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            if (path.endsWith(StringDecoder.pageConfig(new byte[]{}, 177))) {
                                tsList.add(path);
                            } else {
                                ftsList.add(path);
                            }
                        }
                    }
                    int tsCount = tsList.size();
                    for (i = 1; tsList.size() > 5 && i < tsCount; i++) {
                        String undownloadPath = tsList.get(0).replace(StringDecoder2.decodeBytes(new byte[]{}, 241), "");
                        if (!keepFiles.contains(undownloadPath)) {
                            new File(undownloadPath).delete();
                            new File(tsList.remove(0)).delete();
                        } else {
                            tsList.add(tsList.remove(0));
                        }
                    }
                    int ftsCount = ftsList.size();
                    for (i = 1; ftsList.size() > 5 && i < ftsCount; i++) {
                        String notDownloadPath = ftsList.get(0);
                        if (!keepFiles.contains(notDownloadPath)) {
                            new File(notDownloadPath).delete();
                            ftsList.remove(notDownloadPath);
                        } else {
                            ftsList.add(ftsList.remove(0));
                        }
                    }
                }
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Queries records by url and returns the first id whose hint equals encodeFileName(path),
     * either alone or followed by the string encodeFileName returns on failure. It returns -1 for
     * an empty url, no match or any exception.
     */
    public static long findDownloadId(String url, String path) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (encodeFileName(path).equals(downloadInfo.getHint()) || (encodeFileName(path) + StringDecoder.pageConfig(new byte[]{}, 1)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
                return -1;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Without a context, getCachePath gives "" and delete is tried on an empty path.
     */
    public static void deleteCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            new File(getCachePath(ContextManager.getInstance().getContext(), url)).delete();
        } catch (Exception e) {
        }
    }

    /** The file uri that a download of the url is stored to (the download manager's file name hint). */
    public static String getCacheFileUri(String url) {
        // There is no empty-url guard here, so an empty url or a missing context builds the uri
        // from an empty File.
        return android.net.Uri.fromFile(new File(getCachePath(ContextManager.getInstance().getContext(), url))).toString();
    }
}
