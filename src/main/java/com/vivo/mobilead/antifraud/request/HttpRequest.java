/*
 * Sends one POST per attempt to VivoOption's url on the calling thread and blocks until the answer
 * or the timeout. send resets the retry state kept in the callback's RequestData, and execute
 * builds the request from that state and the AppContext. A success goes to onResponse; a failure
 * goes to handleError, which may post execute again on the callback's HandlerManager thread. Each
 * attempt reads the current timeout from RetrySettings.
 */
package com.vivo.mobilead.antifraud.request;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.common.retry.RetrySettings;
import com.vivo.mobilead.antifraud.thread.HandlerManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a body to the anti-fraud server (VivoOption's url) and hands the answer to a Callback.
 * Failure codes given to Callback.handleError: 1 request could not be built, 2 network, 3 timeout, else the HTTP status.
 */
public final class HttpRequest {
    /**
     * One shared client: each attempt derives its client from this one, so they share its
     * connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private AppContext context;

    public HttpRequest setContext(AppContext context) {
        this.context = context;
        return this;
    }

    public void send(byte[] body, boolean plainText, Map<String, String> headers, Callback<?> callback) {
        RequestData data = callback.data;
        data.request = this;
        data.body = body;
        data.plainText = plainText;
        data.headers = headers;
        data.retryCount = 0;
        // Retry state is reset here, so a Callback that is sent again starts counting from zero.
        data.maxRetry = RetrySettings.getInstance().getMaxRetry();
        execute(callback);
    }

    /**
     * Called once by send and again for each retry; the state it needs is the callback's
     * RequestData, not fields of this request.
     */
    void execute(Callback<?> callback) {
        RequestData data = callback.data;
        int code;
        String message;
        try {
            // callTimeout covers the whole call. Going past it throws InterruptedIOException,
            // which is caught as code 3.
            OkHttpClient client = CLIENT.newBuilder().callTimeout(RetrySettings.getInstance().getTimeout(), TimeUnit.MILLISECONDS).build();
            MediaType type = MediaType.parse(data.plainText ? "text/plain; charset=utf-8" : "application/octet-stream");
            Request.Builder builder = new Request.Builder().url(VivoAntiFraud.option.getUrl()).post(RequestBody.create(type, data.body));
            if (context != null) {
                // header replaces any earlier value of the same name, so an appId or appKey in the
                // caller's headers below overrides these. A null value is skipped and no header is
                // sent.
                if (context.appId != null) builder.header("appId", context.appId);
                if (context.appKey != null) builder.header("appKey", context.appKey);
            }
            if (data.headers != null) {
                for (Map.Entry<String, String> header : data.headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // try-with-resources closes the response and frees its connection; the body is read
            // with string() before that.
            try (Response response = client.newCall(builder.build()).execute()) {
                // Success means a 2xx status. A 2xx answer with no body falls through and is
                // reported as an error with its status code.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onResponse(response.body().string());
                    return;
                }
                code = response.code();
                message = response.message();
            }
        } catch (InterruptedIOException e) {
            code = 3;
            message = e.toString();
        } catch (IOException e) {
            code = 2;
            message = e.toString();
        } catch (RuntimeException e) {
            code = 1;
            message = e.toString();
        }
        callback.handleError(message, code);
    }

    /**
     * Per-callback request state. Because a Callback owns one instance, two requests that share a
     * callback overwrite each other's state.
     */
    public static final class RequestData {
        public byte[] body;
        public String tag;
        public int retryCount;
        public int maxRetry;
        public boolean cancelled;
        boolean plainText;
        Map<String, String> headers;
        HttpRequest request;
    }

    public abstract static class Callback<T> {
        public final RequestData data = new RequestData();
        private final boolean retry;
        /**
         * The HandlerManager thread key on which retries are posted.
         */
        private final int key;

        public Callback(boolean retry, int key) {
            this.retry = retry;
            this.key = key;
        }

        public abstract void onResponse(String response);

        /** True when the request has failed for good; otherwise it is sent again on the callback's thread. */
        public boolean handleError(String message, int code) {
            final HttpRequest request = data.request;
            // Example with maxRetry 3: the first failure has retryCount 0, 0+1 < 3, so it retries
            // (count 1); the second has 1+1 < 3 and retries (count 2); the third has 2+1 = 3 and
            // is final. That makes three attempts in all. A maxRetry of 1 or less never retries.
            if (retry && request != null && data.retryCount + 1 < data.maxRetry) {
                data.retryCount++;
                HandlerManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        request.execute(Callback.this);
                    }
                }, key);
                return false;
            }
            return true;
        }
    }
}
