/*
 * Static helpers that turn ad lifecycle outcomes into numbered events sent through EventReporter,
 * or hand timing values to ReportScheduler. Most methods choose an event id from an AdType, a
 * boolean or a nullable Boolean, then send it with the caller's ReportContext and, where given, a
 * result code and ReportParams. Error details are packed by buildErrorParams from an exception
 * message and an optional extra string. Methods taking a BaseAdInfo build their context with
 * ReportContext.fromAdInfo. The class keeps no state, so calls need no order.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.error.PluginException;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import util.strings.decode.text.codec.StringDecoder;
import util.strings.decode.text.codec.StringDecoder2;

public class AdReporter {

    /**
     * Each part is added only when non-null, so with both arguments null this returns an empty
     * ReportParams, never null.
     */
    private static ReportParams buildErrorParams(Exception exception, String str) {
        ReportParams reportParams=new ReportParams();
        if (null!=exception) {
            reportParams.put(StringDecoder.pageConfig(new byte[]{}, 106),exception.getMessage());
        }
        if (null!=str) {
            reportParams.put(StringDecoder.pageConfig(new byte[]{}, 212),str);
        }
        return reportParams;
    }

    public static void reportAdError(ReportContext reportContext) {
        // Shares event 1401007 with reportTimeoutError; the two differ only in the code sent, 1001
        // here and 1002 there.
        EventReporter.reportWithCode(1401007,reportContext,1001);
    }

    @Deprecated
    public static void reportErrorWithCode(ReportContext reportContext,int code) {
        // Uses the same event id 1030015 that reportPluginException sends for code 5001.
        EventReporter.reportWithCode(1030015,reportContext,code);
    }

    public static void reportElapsedTime(ReportContext reportContext,long elapsed) {
        // The timing helpers pass their values to ReportScheduler instead of reporting an event
        // directly.
        ReportScheduler.recordElapsedTime(reportContext,elapsed);
    }

    public static void reportTimeRange(ReportContext reportContext,long start,long end) {
        ReportScheduler.recordTimeRange(reportContext,start,end);
    }

    @Deprecated
    public static void reportInterstitialStatus(AdType adType,ReportContext reportContext) {
        int eventId;
        // Only the two unified interstitial types produce an event; any other AdType returns
        // without reporting.
        if (adType == AdType.UNIFIED_INTERSTITIAL) {
            eventId=1031001;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            return;
        } else {
            eventId=1030003;
        }
        EventReporter.report(eventId,reportContext);
    }

    /**
     * For example, UNIFIED_INTERSTITIAL_FULLSCREEN sends 1030027 with the code and params built
     * from the exception and str; other non-interstitial types send nothing.
     */
    public static void reportInterstitialFailure(AdType adType,ReportContext reportContext, String str,int code,Exception exception) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId=1030027;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId=1031006;
        }
        EventReporter.reportWithCode(eventId,reportContext,code,buildErrorParams(exception,str));
    }

    @Deprecated
    public static void reportInterstitialResult(AdType adType,boolean z,int code,ReportContext reportContext) {
        int eventId;
        // This runs before the type check, so event 1401001 carrying the code is sent even when
        // the AdType then causes an early return.
        reportIntValue(reportContext,code);
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId=1030024;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            // z picks between two ids only for UNIFIED_INTERSTITIAL; the fullscreen branch ignores
            // it.
            eventId=z?1031005:1031010;
        }
        EventReporter.reportWithCode(eventId,reportContext,code);
    }

    @Deprecated
    public static void reportInterstitialFlag(AdType adType,boolean z,ReportContext reportContext) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId=1030004;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            // As in reportInterstitialResult, z affects only the UNIFIED_INTERSTITIAL id;
            // fullscreen always sends 1030004.
            eventId=z?1031004:1031009;
        }
        EventReporter.report(eventId,reportContext);
    }

    public static void reportInterstitialError(AdType adType,boolean z,ReportContext reportContext,int code,Exception exception) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId=z?1030009:1030007;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId=z?1031007:1031008;
        }
        // Error params are attached only when z is false; when z is true the exception is ignored
        // and null params are passed.
        EventReporter.reportWithCode(eventId,reportContext,code,!z?buildErrorParams(exception, null) : null);
    }

    public static void reportAdExposure(BaseAdInfo baseAdInfo) {
        EventReporter.report(1130103,ReportContext.fromAdInfo(baseAdInfo));
    }

    public static void reportAdPlayback(BaseAdInfo baseAdInfo,int i,long j,long j2) {
        // i is boxed as an Integer and both longs as Long under three decoded keys.
        EventReporter.report(1130105,ReportContext.fromAdInfo(baseAdInfo),null,null,new ReportParams().put(StringDecoder.pageConfig(new byte[]{},91),Integer.valueOf(i)).put(StringDecoder2.decodeBytes(new byte[]{},114),Long.valueOf(j)).put(StringDecoder2.decodeBytes(new byte[]{},9),Long.valueOf(j2)));
    }

    public static void reportPluginException(PluginException pluginException,ReportContext reportContext) {
        int code=pluginException.getCode();
        // Codes 5018, 5019 and 5013 share event 1030025 and keep their own code in the report.
        if (code==5018 || code==5019 || code==5013) {
            EventReporter.reportWithCode(1030025,reportContext,code);
        } else if (code == 5001) {
            ReportParams reportParams=null;
            try {
                // The exception message is expected to hold a JSON object; if parsing fails the
                // stack trace is printed, params stay null, and the event is still sent with code
                // 0.
                reportParams = new ReportParams(new JSONObject(pluginException.getMessage()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.reportWithCode(1030015,reportContext,0,reportParams);
        } else {
            // Every other code goes to 1030016 with the exception message as the only error param.
            EventReporter.reportWithCode(1030016,reportContext,code,buildErrorParams(pluginException, null));
        }
    }

    public static void reportResultWithError(Boolean success,ReportContext reportContext,int code,Exception exception) {
        int eventId;
        // A null Boolean is a third outcome with its own event. The false branch reports with code
        // and error params itself and returns, so the plain report below is skipped.
        if (success == null) {
            eventId=1030028;
        } else if (success.booleanValue()) {
            eventId=1030010;
        } else {
            EventReporter.reportWithCode(1030011,reportContext,code,buildErrorParams(exception, null));
            return;
        }
        EventReporter.report(eventId,reportContext);
    }

    public static void reportOutcome(Boolean success,ReportContext reportContext,AdLoader.FailureReason failureReason) {
        int eventId;
        ReportParams reportParams;
        if (success == null) {
            eventId=1031013;
            reportParams = null;
        } else if (success.booleanValue()) {
            eventId=1031002;
            reportParams = null;
        } else {
            eventId=1031003;
            // The failure reason is stored as its toString text, and only when one is given;
            // otherwise the failure event carries no params.
            if (failureReason != null) {
                reportParams = new ReportParams();
                reportParams.put(StringDecoder2.decodeBytes(new byte[]{},208),failureReason.toString());
            } else {
                reportParams = null;
            }
        }
        EventReporter.report(eventId,reportContext,null,null,reportParams);
    }

    public static void reportBoolStatus(boolean z,ReportContext reportContext) {
        // true sends 1030023, false sends 1030022, with no code or params.
        EventReporter.report(z?1030023:1030022,reportContext);
    }

    public static void reportBoolStatusWithParams(boolean z,ReportContext reportContext,ReportParams reportParams) {
        EventReporter.report(z?1030020:1030017,reportContext,null,null,reportParams);
    }

    public static void reportTimeoutError(ReportContext reportContext) {
        EventReporter.reportWithCode(1401007,reportContext,1002);
    }

    public static void reportIntValue(ReportContext reportContext,int value) {
        // The value goes in the fourth argument of report rather than in ReportParams.
        EventReporter.report(1401001,reportContext,null,Integer.valueOf(value),null);
    }

    public static void reportStartTime(ReportContext reportContext,long time) {
        ReportScheduler.recordStartTime(reportContext,time);
    }

    public static void reportAdClick(BaseAdInfo baseAdInfo) {
        // A click is always reported with the fixed code 1.
        EventReporter.reportWithCode(1030033,ReportContext.fromAdInfo(baseAdInfo),1);
    }

    public static void reportAdClickDetail(BaseAdInfo baseAdInfo,int i,long j,long j2) {
        // The first key comes from the same decoder call that buildErrorParams uses for the
        // exception message.
        EventReporter.report(1130104,ReportContext.fromAdInfo(baseAdInfo),null,null,new ReportParams().put(StringDecoder.pageConfig(new byte[]{},106),Integer.valueOf(i)).put(StringDecoder.pageConfig(new byte[]{},63),Long.valueOf(j)).put(StringDecoder.pageConfig(new byte[]{},178),Long.valueOf(j2)));
    }

    public static void reportAdClose(BaseAdInfo baseAdInfo) {
        EventReporter.report(1030032,ReportContext.fromAdInfo(baseAdInfo));
    }

    /**
     * Each of these single-event helpers sends its fixed id with only the context, no code or
     * params.
     */
    public static void reportEvent1401005(ReportContext reportContext) {
        EventReporter.report(1401005,reportContext);
    }

    public static void reportEndTime(ReportContext reportContext,long time) {
        ReportScheduler.recordEndTime(reportContext,time);
    }

    public static void reportEvent1030031(ReportContext reportContext) {
        EventReporter.report(1030031,reportContext);
    }

    public static void reportSpan(ReportContext reportContext,long span) {
        ReportScheduler.recordSpan(reportContext,span);
    }

    public static void reportEvent1401000(ReportContext reportContext) {
        EventReporter.report(1401000,reportContext);
    }

    public static void reportEvent1030001(ReportContext reportContext) {
        EventReporter.report(1030001,reportContext);
    }

    public static void reportEvent1031011(ReportContext reportContext) {
        EventReporter.report(1031011,reportContext);
    }

    public static void reportEvent1030002(ReportContext reportContext) {
        EventReporter.report(1030002,reportContext);
    }

    public static void reportEvent1401002(ReportContext reportContext) {
        EventReporter.report(1401002,reportContext);
    }

    public static void reportEvent1030013(ReportContext reportContext) {
        EventReporter.report(1030013,reportContext);
    }
}
