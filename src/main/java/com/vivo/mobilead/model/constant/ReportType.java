package com.vivo.mobilead.model.constant;

/** Kinds of report record ({@code ReportData.setReportType}). */
public class ReportType {
    /** The SDK's own report to its report server. */
    public static final int SDK = 0;
    /** A third-party monitor url of the ad. */
    public static final int THIRD_PARTY = 1;
}
