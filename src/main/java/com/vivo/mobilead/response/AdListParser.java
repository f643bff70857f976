/*
 * Parses a multi-ad response into a list of AdItem objects, one per element of the response array,
 * in array order, and turns a non-success status into a RequestException. The channel and sub
 * version passed in are used only to decide whether an error response also switches the exit float
 * off.
 */
package com.vivo.mobilead.response;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.strings.codec.text.decode.StringDecoder;
import util.strings.codec.text.decode.UsageTracker;

public class AdListParser extends ResponseParser {

    private int channel;
    private int subVersion;

    public AdListParser(int channel, int subVersion) {
        this.channel = channel;
        this.subVersion = subVersion;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) throws RequestException, JSONException {
        // Unlike AdInfoParser, this parser treats a null input as an error, with the same 402121
        // code used when the array is missing.
        if (resultJson == null) {
            throw new RequestException(402121, UsageTracker.decodeString(new byte[]{}, 49));
        }

        int code = JsonParserUtil.getInt(StringDecoder.pageConfig(new byte[]{}, 136), resultJson);

        String msg = JsonParserUtil.getString(UsageTracker.decodeString(new byte[]{}, 183), resultJson);

        LogUtil.logInfo(StringDecoder.pageConfig(new byte[]{}, 108), UsageTracker.decodeString(new byte[]{}, 132) + code + StringDecoder.pageConfig(new byte[]{}, 246) + msg);

        if (code == 1) {
            JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.pageConfig(new byte[]{}, 52), resultJson);

            List<AdItem> adItems = new ArrayList<>();

            // An empty array gives an empty list, while a missing array falls through to the
            // 402121 exception at the end.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole parse and discards the items already read.
                    AdItem adItem = new AdItem(array.getJSONObject(i));
                    adItems.add(adItem);
                }
                return adItems;
            }
        } else {

            // Error code 20240401 on channel 5, sub version 43 switches the exit float off
            if (code == 20240401 && channel == 5 && subVersion == 43) {
                ExitFloatManager.getInstance().setEnabled(false);
            }

            // Thrown after the exit float check, so that side effect happens even though the call
            // fails.
            throw new RequestException(ErrorMessages.parseCodeD(code), ErrorMessages.getMessageOrDefault(code, msg));
        }
        throw new RequestException(402121,
                UsageTracker.decodeString(new byte[]{}, 49));
    }
}
