/*
 * Extracts a zip stream into a directory and deletes file trees, either directly or on a
 * background thread. unzip creates the root with createDirectories. It then checks every entry
 * path with isInsideDirectory and writes file entries through createFile and a FileOutputStream.
 * Any rejection or exception makes unzip return false without removing files already written.
 * deleteAsync runs deleteRecursively under a class-wide lock, so concurrent asynchronous deletions
 * never interleave.
 */
package com.vivo.mobilead.cache4;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.strings.runtime.decode.impl.StringDecoder;
import util.strings.runtime.decode.impl.StringDecoder2;

/**
 * zip解压
 */
public class ZipFileUtils {

    /**
     * Returns true only when every entry has been extracted; the passed stream is closed with the
     * ZipInputStream in the finally block.
     */
    public static boolean unzip(String zipFilePath, InputStream fis) {
        String rootPath = zipFilePath;
        File entriedesc = new File(rootPath);
        String fileRespository = rootPath;
        ZipInputStream zipInput = null;
        OutputStream out = null;
        try {
            if (!entriedesc.exists()) {
                createDirectories(entriedesc);
            }
            // Each output path is this prefix concatenated with the entry name.
            fileRespository = entriedesc.getAbsolutePath() + StringDecoder.pageConfig(new byte[]{}, 126);
            // The ZipInputStream constructor that takes a Charset for entry names is only
            // available from API N, so older versions use the default constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInput =
                        new ZipInputStream(fis, Charset.forName(StringDecoder2.decodeBytes(new byte[]{}, 65)));
            } else {
                zipInput = new ZipInputStream(fis);
            }
            ZipEntry entry;
            byte[] buffer = new byte[1024 * 20];
            int recordLength = 0;
            while ((entry = zipInput.getNextEntry()) != null) {
                File file = new File(fileRespository + entry.getName());
                String name = entry.getName();
                // A matching name aborts the whole extraction, not just the entry.
                if (name.contains(StringDecoder.pageConfig(new byte[]{}, 193))) {
                    return false;
                }
                // Canonical paths resolve traversal segments and links, so an entry resolving
                // outside the root also aborts extraction.
                if (!isInsideDirectory(entriedesc, file)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    createDirectories(file);
                } else {
                    try {
                        // A failed delete is ignored, because FileOutputStream truncates an
                        // existing file anyway.
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {

                    }
                    createFile(file);
                    out = new FileOutputStream(file);

                    // Reads at most 4 KiB at a time, although the buffer holds 20 KiB.
                    while (true) {
                        // a zero-length read is retried once before the entry counts as bad
                        recordLength = zipInput.read(buffer, 0, 1024 * 4);
                        if (recordLength == 0) {
                            recordLength = zipInput.read(buffer, 0, 1024 * 4);
                        }
                        // A negative count marks the end of the current entry, not of the archive.
                        if (recordLength < 0) {
                            break;
                        }

                        // Two zero-length reads in a row become an IOException, which the outer
                        // catch turns into false.
                        if (recordLength == 0) {
                            closeQuietly(out);
                            throw new IOException(StringDecoder2.decodeBytes(new byte[]{}, 219));
                        }
                        out.write(buffer, 0, recordLength);
                    }
                    closeQuietly(out);
                }
            }
        } catch (Exception e) {
            String tag = StringDecoder.pageConfig(new byte[]{}, 101);
            LogUtil.logWarn(tag, e.getMessage());
            return false;
        } finally {
            // out still references the last entry's stream, so it is flushed and closed again with
            // errors ignored.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                closeQuietly(out);
            }
            if (zipInput != null) {
                closeQuietly(zipInput);
            }
        }
        return true;
    }

    /**
     * Deletes children before their parent and ignores every delete result, so the removal is best
     * effort.
     */
    public static void deleteRecursively(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }

        dir.delete();
    }

    /**
     * Walks up to the first existing ancestor, then pops so directories are created outermost
     * first; for a/b/c with only a present, b is made before c. After the first failed mkdir, the
     * remaining mkdir calls are skipped by short-circuiting.
     */
    private static boolean createDirectories(File target) {
        try {
            Stack<File> dirQueue = new Stack<>();
            while ((target != null) && (!target.exists())) {
                dirQueue.push(target);
                target = target.getParentFile();
            }

            boolean result = true;
            while (dirQueue.size() > 0) {
                File dir = dirQueue.pop();
                if (!result || (!dir.mkdir())) {
                    result = false;
                }
            }
            return result;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Unlike FileUtils.closeQuietly, this also swallows runtime exceptions and errors.
     */
    private static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final Throwable ignored) {
        }
    }

    /**
     * 异步删除文件
     */
    public static void deleteAsync(final String path) {
        // Runs on the CPU pool; an empty or null path is skipped, and failures are only logged.
        ThreadUtils.executeCpu(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (ZipFileUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (final Throwable tr) {
                    LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 114), tr.getMessage());
                }
            }
        });
    }

    /**
     * Equal paths count as inside; otherwise the separator is appended before the prefix test, so
     * /data/app2 is not treated as inside /data/app.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && (!parent.exists())) {
            createDirectories(parent);
        }
        // Returns false if the file already exists; unzip ignores this result.
        return file.createNewFile();
    }
}
