// Stand-in for the GDT (Tencent) ad SDK's report event (event id, context and parameters of one event; the report log shows no id or type).
package com.qq.e.comm.plugin.stat;

public class ReportEvent {
    private final int eventId;
    private ReportContext context;
    private ReportParams params;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    public ReportEvent setId(long id) {
        return this;
    }

    public ReportEvent setType(int type) {
        return this;
    }

    public void setContext(ReportContext context) {
        this.context = context;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }

    public int getEventId() {
        return eventId;
    }

    public ReportContext getContext() {
        return context;
    }

    public ReportParams getParams() {
        return params;
    }
}
