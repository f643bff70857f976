// Stand-in for the GDT (Tencent) ad SDK's report context under this package's name: the same as com.qq.e.comm.plugin.event.ReportContext.
package com.qq.e.comm.plugin.reporting;

public class ReportContext extends com.qq.e.comm.plugin.event.ReportContext {
}
