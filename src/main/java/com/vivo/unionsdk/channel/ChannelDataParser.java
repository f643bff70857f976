/*
 * Turns a channel-info JSON response into a ChannelInfoResult. It reads a channel string, a
 * message string and a boolean from keys produced by the string decoders, then copies them into
 * the result's channel, message and success fields.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import util.strings.codec.decode.text.StringDecoder;
import util.strings.codec.decode.text.StringDecoder2;

/**
 * Parser for the channel info JSON response.
 */
public final class ChannelDataParser extends BaseParser {

    @Override
    public LoadResult parseData(JSONObject data) {
        ChannelInfoResult result = new ChannelInfoResult();

        String channel = JsonUtils.getString(data, StringDecoder.pageConfig(new byte[]{}, 88));
        String message = JsonUtils.getOptString(data, StringDecoder.pageConfig(new byte[]{}, 71));
        Boolean success = JsonUtils.getBoolean(data, StringDecoder2.decodeBytes(new byte[]{}, 170));

        result.setChannel(channel);
        result.setMessage(message);
        // The Boolean is unboxed here, so the result holds a primitive success flag.
        result.setSuccess(success.booleanValue());
        return result;
    }
}
