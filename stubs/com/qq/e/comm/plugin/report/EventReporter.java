// Stand-in for the GDT (Tencent) ad SDK's event reporter under this package's name: the same as com.qq.e.comm.plugin.event.EventReporter.
package com.qq.e.comm.plugin.report;

public class EventReporter extends com.qq.e.comm.plugin.event.EventReporter {
}
