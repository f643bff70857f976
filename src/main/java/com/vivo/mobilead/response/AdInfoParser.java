/*
 * Turns a single-ad response into an AdInfo: a status code of 1 hands the nested ad object to
 * AdManager, and any other code becomes a RequestException.
 */
package com.vivo.mobilead.response;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import util.strings.codec.text.decode.StringDecoder;
import util.strings.codec.text.decode.UsageTracker;

public class AdInfoParser extends ResponseParser {
    @Override
    public Object parseResponse(JSONObject resultJson) throws RequestException, JSONException {
        // Stays null when resultJson is null, so a null input returns null here instead of
        // throwing.
        AdInfo adInfo = null;
        if(resultJson != null) {
            LogUtil.logInfo(StringDecoder.pageConfig(new byte[]{}, 23), UsageTracker.decodeString(new byte[]{}, 95) + resultJson);

            int code = JsonParserUtil.getInt(UsageTracker.decodeString(new byte[]{}, 39), resultJson);

            String msg = JsonParserUtil.getString(StringDecoder.pageConfig(new byte[]{}, 36), resultJson);

            LogUtil.logInfo(StringDecoder.pageConfig(new byte[]{}, 77), UsageTracker.decodeString(new byte[]{}, 175) + code + StringDecoder.pageConfig(new byte[]{}, 244) + msg);

            // Only code 1 counts as success; for example, code 0 with a message goes to the
            // exception branch.
            if (code == 1) {
                JSONObject adInfoJson = JsonParserUtil.getObject(UsageTracker.decodeString(new byte[]{}, 29), resultJson);

                // A missing ad object is only logged, and null is still passed on to parseAdInfo,
                // which decides the result.
                if (adInfoJson == null) {
                    LogUtil.logInfo(UsageTracker.decodeString(new byte[]{}, 147), StringDecoder.pageConfig(new byte[]{}, 115));
                } else {
                    LogUtil.logInfo(UsageTracker.decodeString(new byte[]{}, 27), UsageTracker.decodeString(new byte[]{}, 70));
                }

                adInfo = AdManager.getInstance().parseAdInfo(adInfoJson);

            } else {
                // The thrown code comes from ErrorMessages.parseCodeD(code), and the message from
                // getMessageOrDefault, which is given both the code and the server message.
                throw new RequestException(ErrorMessages.parseCodeD(code), ErrorMessages.getMessageOrDefault(code, msg));
            }
        }
        return adInfo;
    }
}
