/*
 * Result callback for a generic command, carrying the key, a code string and a data string.
 */
package com.vivo.unionsdk.open;

/** 通用命令的结果回调。 */
public interface VivoCallback {
    void onCallbackResult(String key, String code, String data);
}
