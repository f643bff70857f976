/*
 * Static helpers that gzip and Base64 bytes, check a permission against the Context held by
 * ContextHolder, read a file as UTF-8 text, close streams quietly and return an ErrorReport's
 * JSON. None of them keeps state of its own.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.core.ContextHolder;
import com.vivo.mobilead.antifraud.deviceid.ErrorReport;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/** Byte, file and digest helpers of the anti-fraud module. */
public final class IoUtils {

    /** Gzips the bytes and returns them as Base64 text, the form the ids and reports are stored and sent in. */
    public static String encode(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(bytes);
        } finally {
            // The gzip stream has to be closed before toByteArray, since closing writes the
            // remaining data and the trailer; without it the output would be cut short.
            gzip.close();
        }
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Same result as encode.
     */
    public static String encodeBytes(byte[] bytes) throws IOException {
        return encode(bytes);
    }

    /** Whether the app holds the given permission. */
    public static boolean isAvailable(String permission) {
        // Before ContextHolder.context is set, every permission reads as not granted.
        Context context = ContextHolder.context;
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the file, and the loop also stops on 0, which a
            // 1024-byte buffer only gets at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Bytes that are not valid UTF-8 are replaced, not rejected.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Closing quietly means an error from close cannot replace the result or an exception
            // thrown by read.
            close(in);
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is dropped.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static JSONObject toJson(ErrorReport report) {
        // Returns the report's own object, not a copy.
        return report.toJsonObject();
    }
}
