// Stand-in for the GDT (Tencent) ad SDK's file downloader: fetches the URL into the file with URLConnection, retrying up to the given count.
package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.NetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
    private boolean success;
    private int errorCode;
    private String errorMsg;

    public FileDownloader(String url, File target, int tries, NetConfig config) {
        for (int i = 0; i < Math.max(1, tries) && !success; i++) {
            download(url, target, config);
        }
    }

    private void download(String url, File target, NetConfig config) {
        File tmp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setUseCaches(config.isCacheEnabled());
            if (conn instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) conn).getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    fail(status, "HTTP " + status);
                    return;
                }
            }
            in = conn.getInputStream();
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            out = null;
            if (!tmp.renameTo(target)) {
                fail(1, "rename failed");
                return;
            }
            success = true;
        } catch (IOException | IllegalArgumentException e) {
            fail(2, String.valueOf(e.getMessage()));
        } finally {
            close(in);
            close(out);
            tmp.delete();
        }
    }

    private void fail(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
