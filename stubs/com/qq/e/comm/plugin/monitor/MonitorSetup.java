// Stand-in for the GDT (Tencent) ad SDK's monitor set-up: no monitor is bundled.
package com.qq.e.comm.plugin.monitor;

public class MonitorSetup {
    public static void setup() {
    }
}
