/*
 * Turns the configuration response into a flat map. It reads a nested object, takes one string
 * field from it, and parses that string as a second JSON object. Each key and its value, read as a
 * string, is then copied into a HashMap. The map goes into a LoadResult for ConfigLoadCallback.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.LoadResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import protection.runtime.support.strings.decoder.StringDecoder;

public class ConfigParser extends BaseParser {
    public ConfigParser(Context context) {
    }

    @Override // com.vivo.unionsdk.request.BaseParser
    public LoadResult parseData(JSONObject json) throws JSONException {
        // The field holds JSON as text, hence the second parse. A missing object or key throws
        // JSONException out of this method.
        String dataString = json.getJSONObject(StringDecoder.decode(new byte[0], 4)).getString(StringDecoder.decode(new byte[0], 169));
        JSONObject dataJson = new JSONObject(dataString);
        Map map = new HashMap();
        Iterator iterator = dataJson.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // JSON object keys are unique, so no map entry is overwritten.
            map.put(key, dataJson.getString(key));
        }
        LoadResult loadResult = new LoadResult();
        loadResult.setData(map);
        return loadResult;
    }
}
