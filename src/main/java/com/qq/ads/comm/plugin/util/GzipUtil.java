/*
 * Wraps byte arrays in GZIP and unwraps them through in-memory streams. Null input, or any
 * IOException such as input that is not GZIP data, returns null after logging through Logger.
 */
package com.qq.ads.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP for the payloads that {@link CipherUtil} packs; null when the data can't be (un)packed. */
public final class GzipUtil {
    private GzipUtil() {
    }

    public static byte[] compress(byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(input);
            // Closing writes the GZIP trailer. Reading the bytes before close would give an
            // incomplete stream.
            gzip.close();
            return bos.toByteArray();
        } catch (IOException e) {
            Logger.log(e.getMessage(), e);
            return null;
        }
    }

    public static byte[] decompress(byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(input));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Output grows in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[4096];
            int n;
            while ((n = gzip.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            gzip.close();
            return bos.toByteArray();
        } catch (IOException e) {
            // A truncated or corrupt stream ends here, so the caller gets null rather than partial
            // data.
            Logger.log(e.getMessage(), e);
            return null;
        }
    }
}
