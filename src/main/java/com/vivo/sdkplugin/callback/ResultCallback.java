/*
 * Single-method callback that reports a command's outcome as an integer code.
 */
package com.vivo.sdkplugin.callback;

/** 命令结果码。 */
public interface ResultCallback {
    void onResult(int code);
}
