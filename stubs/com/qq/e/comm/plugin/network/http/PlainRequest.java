// Stand-in for the GDT (Tencent) ad SDK's plain (unencrypted) HTTP request.
package com.qq.e.comm.plugin.network.http;

public class PlainRequest extends Request {
    public PlainRequest(String url, Method method, byte[] body) {
        super(url, method, body);
    }
}
