// Stand-in for the GDT (Tencent) ad SDK's network client: sends each request with HttpURLConnection on a background thread and calls back.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();

    private final ExecutorService highPool = Executors.newCachedThreadPool();
    private final ExecutorService lowPool = Executors.newSingleThreadExecutor();

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void submit(final Request request, Priority priority, final NetworkCallback callback) {
        (priority == Priority.High ? highPool : lowPool).execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }

    private static Response execute(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            return new Response(conn.getResponseCode());
        } finally {
            conn.disconnect();
        }
    }
}
