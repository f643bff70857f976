/*
 * Builds a JSON string that describes a failure, for sending as an error report. It fills an
 * ErrorReport with build and device fields, app id and key from the option captured when the
 * singleton was created, identifiers from DeviceIdStore and the throwable's stack trace.
 * buildErrorReport then puts that report into an outer JSONObject twice, once as plain JSON and
 * once as an IoUtils-encoded payload, next to several fixed entries. The single instance lives in
 * the nested holder class and is reached through getInstance.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ErrorReport;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.util.IoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import util.strings.codec.crypt.decoder.StringDecoder;
import util.strings.codec.crypt.decoder.UsageTracker;

public final class ErrorReporter {
    /**
     * Copied from the static VivoAntiFraud.option once, when the singleton is built, so a later
     * reassignment of that static field is not seen here and may leave this null.
     */
    private VivoAntiFraud.VivoOption option = VivoAntiFraud.option;

    public static final class SingletonHolder {
        /**
         * Built when the holder class is first initialized, which normally happens on the first
         * getInstance call.
         */
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private SingletonHolder() {
        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    private ErrorReport createReport() {
        ErrorReport report = new ErrorReport();
        report.setBrand(UsageTracker.decode(new byte[]{}, 34));
        report.setOsType(UsageTracker.decode(new byte[]{}, 80));
        report.setSdkVersion(UsageTracker.decode(new byte[]{}, 98));
        report.setOsVersion(Build.VERSION.RELEASE);
        report.setModel(Build.MODEL);
        // App id and key are set only when an option exists; otherwise those report fields stay at
        // whatever ErrorReport defaults to.
        VivoAntiFraud.VivoOption option = this.option;
        if (option != null) {
            report.setAppId(option.getAppId());
            report.setAppKey(this.option.getAppKey());
        }
        report.setPackageId(DeviceIdStore.getInstance().getPackageId());
        report.setFileId(DeviceIdStore.getInstance().getFileId());
        report.setAnyId(DeviceIdStore.getInstance().getAnyId());
        return report;
    }

    /**
     * Prints each throwable in the cause chain in turn into one buffer. A null throwable, or any
     * Exception while formatting, gives an empty string instead of failing the report.
     */
    private static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);
            printWriter.close();
            String trace = writer.toString();
            // Keep at most 4096 characters of the trace.
            return trace.length() > 4096 ? trace.substring(0, 4096) : trace;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each stage sits in its own try block, and a failure returns that Throwable's toString
     * instead of JSON, so callers get text back either way.
     */
    public final String buildErrorReport(Throwable throwable) {
        ErrorReport report;
        String payload;
        JSONObject object;
        try {
            report = new ErrorReport();
            report.setBrand(UsageTracker.decode(new byte[]{}, 42));
            report.setOsType(StringDecoder.pageConfig(new byte[]{}, 78));
            report.setSdkVersion(UsageTracker.decode(new byte[]{}, 31));
            report.setOsVersion(Build.VERSION.RELEASE);
            report.setModel(Build.MODEL);
            VivoAntiFraud.VivoOption option = this.option;
            if (option != null) {
                report.setAppId(option.getAppId());
                report.setAppKey(this.option.getAppKey());
            }
            report.setPackageId(DeviceIdStore.getInstance().getPackageId());
            report.setFileId(DeviceIdStore.getInstance().getFileId());
            report.setAnyId(DeviceIdStore.getInstance().getAnyId());
            report.setStackTrace(getStackTraceString(throwable));
            // The report goes to JSON through IoUtils.toJson, then to bytes in the platform
            // default charset, then through IoUtils.encode; this encoded form becomes the payload
            // entry added below.
            payload = IoUtils.encode(IoUtils.toJson(report).toString().getBytes());
            object = new JSONObject();
        } catch (Throwable e) {
            return e.toString();
        }
        String reportKey = UsageTracker.decode(new byte[]{}, 99);
        try {
            // The same report is also stored as a plain JSON object, so the output carries both
            // the readable and the encoded copy.
            object.put(reportKey, report.toJsonObject());
            object.put(UsageTracker.decode(new byte[]{}, 79), StringDecoder.pageConfig(new byte[]{}, 122));
        } catch (Throwable e) {
            return e.toString();
        }
        // The app key entry is added only when an option exists, so a missing option leaves that
        // key out of the object.
        if (this.option != null) {
            String appKeyKey = UsageTracker.decode(new byte[]{}, 244);
            try {
                object.put(appKeyKey, this.option.getAppKey());
            } catch (Throwable e) {
                return e.toString();
            }
        }
        try {
            // The numeric 1 and the two empty-string values are fixed and do not depend on the
            // report.
            object.put(UsageTracker.decode(new byte[]{}, 50), 1);
            object.put(StringDecoder.pageConfig(new byte[]{}, 24), payload);
            object.put(UsageTracker.decode(new byte[]{}, 65), "");
            object.put(UsageTracker.decode(new byte[]{}, 7), "");
            return object.toString();
        } catch (Throwable e) {
            return e.toString();
        }
    }
}
