// Stand-in for the GDT (Tencent) ad SDK's network callback.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

public interface NetworkCallback {
    void onResponse(Request request, Response response);

    void onException(Exception exception);
}
