/*
 * Wraps HttpRequest.request, turning its LoadCallback results into DataLoadListener calls with
 * net-package types.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.LoadResult;

import java.util.Map;

/** 经 {@link HttpRequest} 发请求，结果转给 {@link DataLoadListener}。 */
public class DataRequester {

    /**
     * A null listener is allowed, and the request still runs, but its outcome is dropped.
     */
    public static void request(String url, Map params, final DataLoadListener listener, DataParser parser) {
        HttpRequest.request(url, params, new LoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                if (listener != null) {
                    // The cast holds because DataParser.parseData returns ParsedEntity, as long as
                    // the result comes from the given parser.
                    listener.onDataLoadSucceeded((ParsedEntity) result);
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                if (listener != null) {
                    // Only the code is carried over. A null error becomes code -1.
                    listener.onDataLoadFailed(new DataLoadError(error == null ? -1 : error.getCode()));
                }
            }
        }, parser);
    }
}
