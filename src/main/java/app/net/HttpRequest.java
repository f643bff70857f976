/*
 * Sends one request through a single shared OkHttpClient and blocks until the response arrives. A
 * POST with non-null params sends them as a form body. Any other method, or null params, gives a
 * plain GET, because the builder defaults to GET. The response is closed by try-with-resources
 * after its body is read, and a missing body gives a null string.
 */
package app.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request over OkHttp; GET unless a body is given.
 */
public class HttpRequest {

    public interface Callback {
        void onResponse(ApiResponse response);
    }

    public static final OkHttpClient client = new OkHttpClient();

    public static ApiResponse execute(String url, Map<String, String> params, String method) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null && "POST".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.post(form.build());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            return new ApiResponse(response.code(), response.body() == null ? null : response.body().string());
        }
    }
}
