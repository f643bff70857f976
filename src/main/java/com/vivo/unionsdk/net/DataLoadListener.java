/*
 * Receives either a parsed entity or a DataLoadError from DataRequester.
 */
package com.vivo.unionsdk.net;

/** 请求结果的接收方。 */
public interface DataLoadListener {
    void onDataLoadFailed(DataLoadError error);

    void onDataLoadSucceeded(ParsedEntity entity);
}
