// Stand-in for the GDT (Tencent) ad SDK's report parameters (a JSON object of key/values).
package com.qq.e.comm.plugin.reporting;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    private final JSONObject json;

    public ReportParams() {
        this(new JSONObject());
    }

    public ReportParams(JSONObject json) {
        this.json = json;
    }

    public ReportParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // null key: the value is dropped
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
