/*
 * Failure type for DataLoadListener. Its only content is the numeric code kept by LoadError.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.request.LoadError;

/** 请求失败的原因。 */
public class DataLoadError extends LoadError {

    public DataLoadError(int code) {
        super(code);
    }
}
