// Stand-in for the GDT (Tencent) ad SDK's event center: it has no SDK events to dispatch.
package com.qq.e.comm.plugin.event;

public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
