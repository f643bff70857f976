/*
 * Parses the response to the real-name query sent by GameSdkImpl.queryRealName. It builds a
 * RealNameInfo from the JSON, with a name and an ID-card value each read by JsonUtils.getString.
 * ignorResultCodeCheck always returns true.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.utils.JsonUtils;

import protect.strings.codec.runtime.core.StringDecoder;
import protect.strings.codec.runtime.core.TextDecoder;

public class RealNameInfoParser extends BaseParser {
    public final GameSdkImpl owner;

    public RealNameInfoParser(GameSdkImpl gameSdkImpl) {
        this.owner = gameSdkImpl;
    }
    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public LoadResult parseData(JSONObject jsonData) {
        // A fresh RealNameInfo is built per response and returned as the LoadResult itself, so
        // RealNameInfo must be a LoadResult type.
        RealNameInfo realNameInfo = new RealNameInfo();
        realNameInfo.setName(JsonUtils.getString(jsonData, TextDecoder.decode(new byte[]{}, 89)));
        realNameInfo.setIdCard(JsonUtils.getString(jsonData, StringDecoder.decode(new byte[]{}, 179)));
        return realNameInfo;
    }
}
