// Stand-in for the GDT (Tencent) ad SDK's HTTP response (its status code: the callers read no body).
package com.qq.e.comm.plugin.network.http;

public class Response {
    private final int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
