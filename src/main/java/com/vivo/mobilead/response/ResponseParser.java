/*
 * Base for response parsers: parse rejects a null body with code 402123 and otherwise passes it to
 * the subclass's parseResponse.
 */
package com.vivo.mobilead.response;

import com.vivo.mobilead.request.RequestException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import util.strings.codec.text.decode.StringDecoder;

public abstract class ResponseParser extends AdStatus {
    public Object parse(JSONObject resultJson) throws RequestException, JSONException, UnsupportedEncodingException {
        if(resultJson == null) {
            throw new RequestException(402123, StringDecoder.pageConfig(new byte[]{}, 183));
        }
        return parseResponse(resultJson);
    }
    /**
     * Subclasses may assume a non-null argument when they are called through parse.
     */
    public abstract Object parseResponse(JSONObject resultJson) throws RequestException, JSONException;
}
