// Stand-in for the GDT (Tencent) ad SDK's report event (id, type, context and parameters of one event).
package com.qq.e.comm.plugin.stat;

public class ReportEvent {
    private final int eventId;
    private long id;
    private int type;
    private ReportContext context;
    private ReportParams params;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    public ReportEvent setId(long id) {
        this.id = id;
        return this;
    }

    public ReportEvent setType(int type) {
        this.type = type;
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
