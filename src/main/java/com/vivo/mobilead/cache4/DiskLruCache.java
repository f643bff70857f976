package com.vivo.mobilead.cache4;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A size-bounded cache of files in one directory. Each entry has valueCount values, stored as
 * "key.index" files; an edit writes "key.index.tmp" files that replace the values on commit. When the
 * cache grows past its maximum size the least recently used entries are deleted. Only the entries written
 * through this cache object count: the folder's other files, an earlier run's entries among them, are left alone.
 */
public final class DiskLruCache implements Closeable {

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /** Keys of the entries this cache wrote. */
    private final Set<String> keys = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Rejects a size or value count of zero or less, and creates the directory when it is missing.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /** Closes the snapshot if there is one, ignoring errors. */
    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    /**
     * The key goes into the file name as it is, so it must be a valid file name. Key "a", index 0
     * gives file "a.0".
     */
    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when it has none stored. */
    public synchronized Snapshot get(String key) throws IOException {
        File[] files = new File[valueCount];
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].isFile()) {
                closeAll(ins);
                return null;
            }
            try {
                ins[i] = new FileInputStream(files[i]);
            } catch (FileNotFoundException e) {
                closeAll(ins);
                return null;
            }
        }
        // The modification time is the only record of use. flush sorts on it, so a read must touch
        // the files to count as recent.
        long now = System.currentTimeMillis();
        for (File f : files) {
            f.setLastModified(now);
        }
        return new Snapshot(files, ins);
    }

    /** The file of one value of a stored entry, or null when the entry is not stored. */
    public synchronized File getFile(String key, int index) {
        File file = valueFile(key, index);
        return file.isFile() ? file : null;
    }

    /**
     * Writes go to .tmp files, so the stored values stay readable until commit.
     */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** Deletes least recently used entries until the cache fits its maximum size. */
    public synchronized void flush() {
        // Sizes are summed once, then entries are removed oldest first. With maxSize 100 and
        // entries of 60 (older) and 50, the total is 110, so the 60 goes and the 50 stays.
        List<String> order = new ArrayList<>(keys);
        long size = 0;
        for (String key : order) {
            size += entrySize(key);
        }
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Recency is read from value 0's file. If that file is missing, lastModified is 0
                // and the entry sorts first.
                return Long.compare(valueFile(a, 0).lastModified(), valueFile(b, 0).lastModified());
            }
        });
        for (String key : order) {
            if (size <= maxSize) {
                break;
            }
            size -= entrySize(key);
            for (int i = 0; i < valueCount; i++) {
                valueFile(key, i).delete();
            }
            // Once its files are deleted, the key no longer counts toward the size.
            keys.remove(key);
        }
    }

    private long entrySize(String key) {
        long size = 0;
        for (int i = 0; i < valueCount; i++) {
            size += valueFile(key, i).length();
        }
        return size;
    }

    /**
     * Only trims to size. Snapshots stay open until their owners close them.
     */
    @Override
    public void close() {
        flush();
    }

    private static void closeAll(Closeable[] closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The values of an entry at the time it was read. */
    public final class Snapshot implements Closeable {
        private final File[] files;
        private final InputStream[] ins;

        private Snapshot(File[] files, InputStream[] ins) {
            this.files = files;
            this.ins = ins;
        }

        /**
         * The stream stays open until the snapshot is closed.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return files[index].length();
        }

        @Override
        public void close() {
            closeAll(ins);
        }
    }

    /** Writes the values of an entry; they replace the stored ones on {@link #commit()}. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tempFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tempFile(index));
        }

        /**
         * Values are moved one at a time. If a rename fails, the earlier values are already
         * replaced and the later ones keep their old content.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File temp = tempFile(i);
                    // A value that was never written aborts the whole edit, which also deletes the
                    // other .tmp files.
                    if (!temp.isFile()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                    File dest = valueFile(key, i);
                    // The target is deleted first because renameTo can fail when the target
                    // exists.
                    dest.delete();
                    if (!temp.renameTo(dest)) {
                        throw new IOException("cannot store " + dest);
                    }
                }
                // Only committed keys are counted and trimmed by flush. commit itself does not
                // call flush.
                keys.add(key);
            }
        }

        /**
         * Deletes only the .tmp files; the stored values are untouched.
         */
        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tempFile(i).delete();
            }
        }
    }
}
