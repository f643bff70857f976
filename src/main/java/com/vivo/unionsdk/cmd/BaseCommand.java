/*
 * Command made of a numeric key, exposed as its decimal string, and a string-to-string parameter
 * map that is serialized to a JSON object for transport. readJsonArg fills the map back in from
 * JSON. doExec does nothing here, and received commands override it.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 与服务应用往来的命令：命令号加一组字符串参数（以 JSON 传输）。
 */
public class BaseCommand {
    private final int commandKey;
    private final HashMap<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return String.valueOf(commandKey);
    }

    public void addParam(String key, String value) {
        // Null keys are skipped, while null values are stored.
        if (key != null) {
            params.put(key, value);
        }
    }

    public void addParams(Map params) {
        if (params == null) {
            return;
        }
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Keys and values pass through String.valueOf, so an Integer 5 is stored as "5" and a
            // null value stays null.
            addParam(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** 读入 JSON 形式的参数。 */
    public void readJsonArg(String json) {
        try {
            // Null or malformed input throws here, before any key is read, so the existing
            // parameters stay untouched.
            JSONObject jsonObject = new JSONObject(json);
            java.util.Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // This overwrites any existing key; optString gives the value's text form, so 3
                // becomes "3".
                params.put(k, jsonObject.optString(k));
            }
        } catch (Exception e) {
            // 参数不可读时按空参数处理
        }
    }

    /** 命令在本端的执行；发往服务端的命令在本端无事可做。 */
    public void doExec(Context context, boolean remote) {
    }
}
