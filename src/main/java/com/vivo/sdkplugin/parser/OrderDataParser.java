/*
 * Turns a response object into an OrderData: it looks up a nested object and, when one is found,
 * copies seven values from it through the setters, reading some as strings and some as ints
 * through JsonUtils.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.data.OrderData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import textcodec.core.common.decode.impl.StringDecoder;
import textcodec.core.common.decode.impl.TextDecoder;

public class OrderDataParser extends DataParser {
    @Override // com.vivo.unionsdk.net.DataParser
    public ParsedEntity parseData(JSONObject jsonObject) {
        // An OrderData is returned even when the nested lookup fails, with every field left at its
        // default.
        OrderData orderData = new OrderData();
        JSONObject content = JsonUtils.getJsonObject(jsonObject, StringDecoder.decodeBytes(new byte[]{}, 87));
        // When the lookup gives null, all the setters are skipped.
        if (content != null) {
            orderData.setPackageName(JsonUtils.getString(content, TextDecoder.decodeBytes(new byte[]{}, 177)));
            orderData.setTitle(JsonUtils.getInt(content, TextDecoder.decodeBytes(new byte[]{}, 11)));
            orderData.setLabel(JsonUtils.getString(content, TextDecoder.decodeBytes(new byte[]{}, 83)));
            orderData.setDisplayName(JsonUtils.getInt(content, StringDecoder.decodeBytes(new byte[]{}, 171)));
            orderData.setPackageType(JsonUtils.getInt(content, TextDecoder.decodeBytes(new byte[]{}, 121)));
            orderData.setParentPackage(JsonUtils.getString(content, TextDecoder.decodeBytes(new byte[]{}, 82)));
            orderData.setVersionCode(JsonUtils.getString(content, TextDecoder.decodeBytes(new byte[]{}, 132)));
        }
        return orderData;
    }
}
