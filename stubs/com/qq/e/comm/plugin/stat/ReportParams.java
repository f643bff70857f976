// Stand-in for the GDT (Tencent) ad SDK's report parameters under this package's name: the same as com.qq.e.comm.plugin.event.ReportParams.
package com.qq.e.comm.plugin.stat;

import org.json.JSONObject;

public class ReportParams extends com.qq.e.comm.plugin.event.ReportParams {
    public ReportParams() {
    }

    public ReportParams(JSONObject json) {
        super(json);
    }

    @Override
    public ReportParams put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
