/*
 * Posts the channel and package name as form fields to a URL produced by StringDecoder2, using
 * HttpRequest. ChannelDataParser parses the response, and the ChannelResponseListener built around
 * the given callback receives the result.
 */
package com.vivo.unionsdk.channel;

import java.util.HashMap;
import java.util.Map;

import com.vivo.unionsdk.request.HttpRequest;

import util.strings.codec.decode.text.StringDecoder;
import util.strings.codec.decode.text.StringDecoder2;

public class ChannelRequester {

    public static void requestChannelInfo(String pkgName, String channel, ChannelInfoManager.ResultCallback callback) {
        Map<String, String> formData = new HashMap<>();
        formData.put(StringDecoder2.decodeBytes(new byte[]{}, 201), channel);
        formData.put(StringDecoder.pageConfig(new byte[]{}, 94), pkgName);

        ChannelResponseListener listener = new ChannelResponseListener(callback);
        ChannelDataParser parser = new ChannelDataParser();
        String url = StringDecoder2.decodeBytes(new byte[]{}, 241);
        HttpRequest.post(url, formData, listener, parser);
    }
}
