// Stand-in for the GDT (Tencent) ad SDK's report parameters under this package's name: the same as com.qq.e.comm.plugin.event.ReportParams.
package com.qq.e.comm.plugin.stat;

public class ReportParams extends com.qq.e.comm.plugin.event.ReportParams {
    @Override
    public ReportParams put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
