/*
 * Receives the numeric result code of a connection attempt to the service app.
 */
package com.vivo.unionsdk.install.listener;

/** 与服务应用的连接结果：0 为连上。 */
public interface ConnectionListener {
    void onConnectionResult(int resultCode);
}
