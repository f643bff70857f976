package com.vivo.mobilead.cache4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain files of the image cache's file store.
 */
public class FileStore {

    /** Writes the stream to the file (through a temporary file, so a failed write leaves none). */
    public static boolean write(String path, InputStream content) {
        // A null path or stream writes nothing and returns false.
        if (path == null || content == null) {
            return false;
        }
        File dest = new File(path);
        File temp = new File(path + ".tmp");
        OutputStream os = null;
        try {
            os = new FileOutputStream(temp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = content.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            // Closing before the rename makes sure every byte is written. Setting os to null keeps
            // the finally block from closing it a second time.
            os.close();
            os = null;
            // The old file is removed first, because renameTo onto an existing file is
            // platform-dependent.
            dest.delete();
            return temp.renameTo(dest);
        } catch (Exception e) {
            // A failed write removes the partial temporary file.
            temp.delete();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
