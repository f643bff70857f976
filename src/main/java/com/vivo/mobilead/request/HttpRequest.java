/*
 * Sends one HTTP request described by a BaseRequest and turns a 200 response into a parsed object.
 * requestWithRetry wraps execute in repeated attempts. execute first checks network restriction
 * and cancellation. For type 2 it writes a form-encoded body built from the request's header map,
 * and for type 1 it only sets a method. It then opens the connection with fixed timeouts and
 * passes the response stream and flattened headers to baseRequest.parse. Any other status, or a
 * caught exception, ends in RequestException 40216 after the finally block releases whatever
 * streams and connection remain open.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import runtime.util.text.codec.decode.StringDecoder;
import runtime.util.text.codec.decode.UsageTracker;

public class HttpRequest extends AbstractTask {
    /**
     * Set once by the constructor; it supplies the URL, type, header map, body charset name,
     * cancellation flags and the parse and dispatch hooks.
     */
    private BaseRequest baseRequest;

    public HttpRequest(BaseRequest request) {
        baseRequest = request;
    }

    /**
     * Returns the first successful execute result. Each RequestException is logged and the next
     * attempt starts at once, with no delay. With retry 3 and three failures, three attempts run
     * and then 40216 is thrown; a retry of 0 or less makes no attempt and throws at once.
     */
    public Object requestWithRetry(int retry) throws RequestException {
        for (int i = 0; i < retry; i++) {
            LogUtil.logInfo(UsageTracker.decodeBytes(new byte[]{}, 13), StringDecoder.pageConfig(new byte[]{}, 79) + i);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 228), StringDecoder.pageConfig(new byte[]{}, 58));
            }
        }
        throw new RequestException(40216, UsageTracker.decodeBytes(new byte[]{}, 170));
    }

    @Override
    public Object execute() throws RequestException {
        // A null context skips the restriction check instead of failing the request.
        if (ContextManager.getInstance().getContext() != null
                && NetworkUtils.isRestricted(ContextManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoder.pageConfig(new byte[]{}, 74));
        }
        String url = baseRequest.getUrl();
        // A request that is cancelled but not yet finished is rejected with 402127 before any
        // connection opens; one that is cancelled and finished goes ahead.
        if (baseRequest.isCancelled() && !baseRequest.isFinished()) {
            throw new RequestException(402127, UsageTracker.decodeBytes(new byte[]{}, 170));
        }
        LogUtil.logInfo(UsageTracker.decodeBytes(new byte[]{}, 190), UsageTracker.decodeBytes(new byte[]{}, 245) + url + StringDecoder.pageConfig(new byte[]{}, 40));
        // Type 2 sends a body and type 1 only sets a method; any other type sets neither, so the
        // connection keeps its default method.
        int type = baseRequest.getType();
        Uri.Builder uri = new Uri.Builder();

        String contentLength;
        // Each header map entry becomes an encoded query parameter, and a null map yields an empty
        // body. For example, {a=1, b=x y} gives "a=1&b=x%20y".
        if (type == 2) {
            Map<String, String> heads = baseRequest.getHeaders();
            if (heads == null) {
                heads = new HashMap<>();
            }

            Iterator iterator = heads.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                uri.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // The type 2 branch is the only one that uses this value.
        contentLength = uri.build().getEncodedQuery();
        LogUtil.logInfo(StringDecoder.pageConfig(new byte[]{}, 93), UsageTracker.decodeBytes(new byte[]{}, 102) + url);

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        try {
            connection = this.openConnection(url);
            // Both limits are 10 000 ms, which is 10 seconds each.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (type == 2) {

                connection.setDoOutput(true);
                // Declaring the body size up front lets the body stream without being buffered
                // whole.
                connection.setFixedLengthStreamingMode(contentLength.getBytes().length);
                connection.setRequestMethod(StringDecoder.pageConfig(new byte[]{}, 59));

                outputStream = connection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                // The getEndpoint value serves as the charset name for encoding the body bytes.
                bufferedOutputStream.write(contentLength.getBytes(baseRequest.getEndpoint()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // already closed, so the cleanup below leaves it alone
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
            } else if (type == 1) {
                connection.setRequestMethod(UsageTracker.decodeBytes(new byte[]{}, 58));
            }

            // Reading the header fields triggers the request; HttpUtils.mapListToMap flattens them
            // into single values.
            Map<String, String> headers = HttpUtils.mapListToMap(connection.getHeaderFields());
            LogUtil.logInfo(UsageTracker.decodeBytes(new byte[]{}, 47), UsageTracker.decodeBytes(new byte[]{}, 146) + connection.getResponseCode());
            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // falls through to the final throw.
            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                Object parse;
                try {
                    Response response = new Response(inputStream, headers);
                    // A null parse result is not dispatched but is still returned, so a caller can
                    // receive null.
                    parse = this.baseRequest.parse(response);
                    if (parse != null) {
                        this.baseRequest.dispatch(parse);
                    }
                } catch (RequestException e) {
                    throw e;
                }

                // A failure to close is only logged, so it never undoes a parse that succeeded.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtil.logWarn(UsageTracker.decodeBytes(new byte[]{}, 81), StringDecoder.pageConfig(new byte[]{}, 154) + e);
                    }
                }
                // already released here, so the finally block does not release them again
                inputStream = null;

                if (connection != null) {
                    connection.disconnect();
                }
                connection = null;

                return parse;
            }
            LogUtil.logInfo(StringDecoder.pageConfig(new byte[]{}, 225), StringDecoder.pageConfig(new byte[]{}, 167) + "false");
        } catch (EOFException e) {
            LogUtil.logWarn(UsageTracker.decodeBytes(new byte[]{}, 29), StringDecoder.pageConfig(new byte[]{}, 241), e);
        } catch (IOException e) {
            LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 239), UsageTracker.decodeBytes(new byte[]{}, 21), e);
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 205), UsageTracker.decodeBytes(new byte[]{}, 50), e);
        } finally {
            // Releases only what is still non-null; the success and write paths null their
            // references so nothing is closed twice.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoder.pageConfig(new byte[]{}, 185), UsageTracker.decodeBytes(new byte[]{}, 139) + e);
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtil.logWarn(UsageTracker.decodeBytes(new byte[]{}, 91), StringDecoder.pageConfig(new byte[]{}, 14) + e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.logWarn(UsageTracker.decodeBytes(new byte[]{}, 142), UsageTracker.decodeBytes(new byte[]{}, 8) + e);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }

        }

        // Reached on a non-200 status or a caught exception, with the same code that retry
        // exhaustion uses.
        throw new RequestException(40216, UsageTracker.decodeBytes(new byte[]{}, 63));
    }

    /**
     * HTTPS connections get their socket setup from HttpUtils.useDefaultSslFactory, while plain
     * HTTP is returned unchanged. A malformed URL throws an IOException that execute catches.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) connection);
        }

        return connection;
    }
}
