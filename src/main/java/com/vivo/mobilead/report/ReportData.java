package com.vivo.mobilead.report;

import com.vivo.mobilead.cache.AdInfo;

import java.util.Map;

/** A report record ({@link AdInfo}: url and source) with how it is sent: token, ids, retry and third-party flags. */
public class ReportData extends AdInfo {
    /**
     * This AdInfo is com.vivo.mobilead.cache.AdInfo, not the config's model.AdInfo.
     */
    private int retryMode;
    private int thirdPartyFlag;
    private String sourceAppend;
    private int reportType;

    public ReportData(String url, String source) {
        super(url, source);
    }

    /** The url with its macros replaced by the values ({@link AdInfo#replaceParams}). */
    public static String buildUrl(String url, Map<String, String> params) {
        return replaceParams(url, params);
    }

    /**
     * These three setters store into AdInfo's ad token, request id and position id.
     */
    public void setReportToken(String token) {
        setAdToken(token);
    }

    public void setRequestId(String requestId) {
        setReqId(requestId);
    }

    public void setPositionId(String positionId) {
        setPosId(positionId);
    }

    public void setRetryMode(int retryMode) {
        this.retryMode = retryMode;
    }

    public void setThirdPartyFlag(int thirdPartyFlag) {
        this.thirdPartyFlag = thirdPartyFlag;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    /**
     * Takes ReportType.SDK (0) or ReportType.THIRD_PARTY (1). An unset record is 0, the same as
     * SDK.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
