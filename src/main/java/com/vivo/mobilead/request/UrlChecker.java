/*
 * Checks whether a URL answers with a success or redirect status. isUrlReachable gives up at once
 * when the device network is restricted. Otherwise it opens a connection through openConnection,
 * which applies HttpUtils' default SSL factory to HTTPS targets, sends one request with a header
 * value taken from AdConfigManager, and reads only the status code. Any failure is logged and
 * reported as unreachable, and a connection that was opened is disconnected afterwards.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import stringguard.util.codec.text.internal.StringDecoder;
import stringguard.util.codec.text.internal.StringDecoder2;

public class UrlChecker extends AbstractTask {

        public boolean isUrlReachable(String urlString) {
            // The restriction check runs only when ContextManager holds a context, so with no
            // context the probe still goes ahead.
            if (ContextManager.getInstance().getContext() != null) {
                if (NetworkUtils.isRestricted(ContextManager.getInstance().getContext())) {
                    return false;
                }
            }

            boolean reachable = false;
            int responseCode;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlString);
                connection = openConnection(url);
                // Ten-second limits on connecting and on reading bound how long the calling thread
                // can block on a slow host.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                connection.setRequestMethod(StringDecoder.pageConfig(new byte[] {},232));

                connection.setRequestProperty(StringDecoder.pageConfig(new byte[] {},122), AdConfigManager.getInstance().getHeaderValue());
                // getResponseCode sends the request and blocks until the status line arrives, and
                // no response body is read.
                responseCode = connection.getResponseCode();
                LogUtil.debug(StringDecoder.pageConfig(new byte[] {},140), StringDecoder2.decodeBytes(new byte[] {}, 113) + responseCode);
                // 检查响应码是否表示成功
                reachable = (responseCode >= 200 && responseCode <= 399);
            } catch (EOFException e) {
                // EOFException is a subclass of IOException, so it must be caught first to get its
                // own log entry.
                LogUtil.error( StringDecoder2.decodeBytes(new byte[] {}, 158),StringDecoder2.decodeBytes(new byte[] {}, 152), e);
            } catch (IOException e) {
                LogUtil.error(StringDecoder.pageConfig(new byte[] {},122), StringDecoder.pageConfig(new byte[] {},139), e);
            } catch (Exception e) {
                LogUtil.error(StringDecoder2.decodeBytes(new byte[] {}, 57), StringDecoder2.decodeBytes(new byte[] {}, 255), e);
            } finally {
                try {
                    IoUtil.closeQuietly((Closeable) null);
                    IoUtil.closeQuietly((Closeable) null);

                    // connection stays null if the URL is malformed or opening the connection
                    // throws, hence the check.
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decodeBytes(new byte[] {}, 105), StringDecoder2.decodeBytes(new byte[] {}, 31) + e);
                }
            }
            // This stays false after any exception, so the caller cannot tell a thrown error from
            // a failing status.
            return reachable;
        }


    /**
     * 打开到目标url的连接，https连接交由HttpUtils处理
     *
     * @param target 目标url
     * @return 连接
     * @throws IOException
     */
    private HttpURLConnection openConnection(URL target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();

        if (connection instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) connection);
        }

        return connection;
    }
}
