/*
 * Holds the charset that LineReader requires its callers to pass, plus helpers to empty a
 * directory tree and to close streams without checked exceptions.
 */
package com.vivo.mobilead.cache4;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import util.strings.runtime.decode.impl.StringDecoder;
import util.strings.runtime.decode.impl.StringDecoder2;

public final class FileUtils {
    public static final Charset charset = Charset.forName(StringDecoder2.decodeBytes(new byte[]{}, 226));

    static {
        Charset.forName(StringDecoder.pageConfig(new byte[]{}, 54));
    }

    /**
     * Empties the directory but keeps it; each subdirectory is emptied first because File.delete
     * fails on a non-empty directory, and the first failed delete stops the walk, leaving earlier
     * deletions in place.
     */
    public static void clearDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (files == null) {
            throw new IOException(StringDecoder.pageConfig(new byte[]{}, 64) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder2.decodeBytes(new byte[]{}, 131) + file);
            }
        }
    }

    /**
     * Only checked exceptions are swallowed; runtime exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
