/*
 * Receiver of a request outcome: one method gets the parsed result, the other gets the error.
 */
package com.vivo.unionsdk.request;

/**
 * 请求结果的接收方。
 */
public interface LoadCallback {
    void onDataLoadSucceeded(LoadResult result);

    void onDataLoadFailed(LoadError error);
}
