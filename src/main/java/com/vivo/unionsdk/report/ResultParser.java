/*
 * Turns a JSON reply into a LoadResult holding an optional data string and code.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.core.decode.table.impl.StringDecoder;
import stringguard.core.decode.table.impl.UsageTracker;

public final class ResultParser extends BaseParser {
    @Override // com.vivo.unionsdk.request.BaseParser
    public LoadResult parseData(JSONObject json) throws JSONException {
        // A null body yields null, while a body lacking both keys yields a LoadResult with its
        // defaults.
        if (json == null) {
            return null;
        }
        LoadResult loadResult = new LoadResult();
        if (json.has(StringDecoder.decode(new byte[]{}, 79))) {
            loadResult.setData(json.getString(UsageTracker.decode(new byte[]{}, 132)));
        }
        if (json.has(StringDecoder.decode(new byte[]{}, 223))) {
            // getInt throws JSONException when the value is not numeric, and the exception
            // propagates to the caller.
            loadResult.setCode(json.getInt(StringDecoder.decode(new byte[]{}, 26)));
        }
        return loadResult;
    }
}
