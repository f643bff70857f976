/*
 * Builds analytics events for an ad id and report type, attaches the caller's context and a nonce
 * parameter, and hands each one to EventReporter.report. reportWithNetwork uses event code 2020001
 * and also adds the device's connection value, read at the moment of the call. reportSimple uses
 * event code 2020002 and sends only the nonce.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.stat.EventReporter;
import com.qq.e.comm.plugin.stat.ReportContext;
import com.qq.e.comm.plugin.stat.ReportEvent;
import com.qq.e.comm.plugin.stat.ReportParams;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public class AdStatReporter {

    /**
     * Both methods set id, type and context the same way; they differ only in the event code and
     * the parameters attached.
     */
    public static void reportWithNetwork(long id, int reportType, String nonce, ReportContext reportctx) {
        ReportEvent report = new ReportEvent(2020001)
            .setId(id).setType(reportType);
        report.setContext(reportctx);
        int network_type = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        // The connection value and the nonce are stored under two keys built by separate string
        // helpers.
        report.setParams(new ReportParams()
                .put(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 117), network_type)
                .put(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 53), nonce));
        EventReporter.report(report);
    }

    public static void reportSimple(long id, int reportType, String nonce, ReportContext reportctx) {
        final ReportEvent report = new ReportEvent(2020002)
            .setId(id).setType(reportType);
        report.setContext(reportctx);
        report.setParams(new ReportParams().put(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 69), nonce));
        EventReporter.report(report);
    }

}
