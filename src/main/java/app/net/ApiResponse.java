package app.net;

/**
 * Status code and body of an HTTP response.
 */
public class ApiResponse {
    public final int statusCode;
    public final String body;

    /**
     * A statusCode of -1 means the request never completed. The body may be null.
     */
    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
