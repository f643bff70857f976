/*
 * Wraps HttpRequest.execute in two ways. execute runs a GET on the calling thread and lets any
 * exception reach the caller. request runs the given method on a shared cached thread pool and
 * turns any failure into a response with status -1 and a null body before handing it to the
 * callback.
 */
package app.net;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client: blocking {@link #execute} and background {@link #request}.
 */
public class ApiClient {
    public static ApiClient instance;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Builds the instance on the first call and keeps it in the public static field for later
     * calls.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiResponse execute(String url) throws Exception {
        return HttpRequest.execute(url, null, "GET");
    }

    public void request(final String url, final Map<String, String> params, final HttpRequest.Callback callback, final String method) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response;
                try {
                    // The callback runs on a pool thread, not the caller's. Because a failure
                    // becomes status -1, a non-null callback is called exactly once.
                    response = HttpRequest.execute(url, params, method);
                } catch (Exception e) {
                    response = new ApiResponse(-1, null);
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
