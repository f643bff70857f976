// Stand-in for the GDT (Tencent) ad SDK's network client contract.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;

public interface NetworkClient {
    enum Priority {
        High, Low
    }

    void submit(Request request, Priority priority, NetworkCallback callback);
}
