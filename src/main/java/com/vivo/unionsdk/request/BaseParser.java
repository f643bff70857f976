/*
 * Base class for parsers that turn a response JSON object into a LoadResult. Subclasses must
 * implement parseData and can override the result code check.
 */
package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答 JSON 的解析器。
 */
public abstract class BaseParser {

    /** 不看应答里的结果码。 */
    public boolean ignorResultCodeCheck() {
        // Defaults to false, so the result code is checked unless a subclass overrides this.
        return false;
    }

    public abstract LoadResult parseData(JSONObject json) throws JSONException;
}
