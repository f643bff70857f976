// Stand-in for the GDT (Tencent) ad SDK's HTTP response (status code and body).
package com.qq.e.comm.plugin.network.http;

public class Response {
    private final int statusCode;
    private final byte[] body;

    public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
