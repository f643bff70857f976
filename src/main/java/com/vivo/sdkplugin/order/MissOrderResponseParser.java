/*
 * Parses the order query response by reading an array from the response object and handing it, as
 * a JSON string, to the owning MissOrderManager's onOrdersReceived, which does the real
 * processing.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textcodec.core.common.decode.impl.StringDecoder;

public class MissOrderResponseParser extends DataParser {
    public final MissOrderManager manager;

    public MissOrderResponseParser(MissOrderManager missOrderManager) {
        this.manager = missOrderManager;
    }

    @Override // com.vivo.unionsdk.net.DataParser
    public ParsedEntity parseData(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException when the key is absent or not an array, and that
        // exception leaves parseData to its caller.
        JSONArray orderArray = jsonObject.getJSONArray(StringDecoder.decodeBytes(new byte[]{}, 156));
        if (orderArray == null) {
            LogUtils.e(StringDecoder.decodeBytes(new byte[]{}, 250), StringDecoder.decodeBytes(new byte[]{}, 12));
            return null;
        }
        this.manager.onOrdersReceived(orderArray.toString());
        // Both branches return null, so the request listener gets no entity; results travel only
        // through the manager.
        return null;
    }
}
