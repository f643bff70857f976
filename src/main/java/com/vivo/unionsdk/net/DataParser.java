/*
 * Parser base whose parseData returns ParsedEntity, so DataRequester can cast the results it gets.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.request.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/** 解析为 {@link ParsedEntity} 的解析器。 */
public abstract class DataParser extends BaseParser {

    /**
     * The covariant return type makes every subclass hand back a ParsedEntity.
     */
    @Override
    public abstract ParsedEntity parseData(JSONObject json) throws JSONException;
}
